/*
 * Builds every SDK server endpoint as a compile-time constant by appending a path segment to one
 * shared base address. Because these strings are constant expressions, the compiler inlines them
 * into the classes that use them. Changing the base therefore means recompiling those classes as
 * well.
 */
package com.eltator.mobile.net.service;

/**
 * SDK服务端地址
 */
public class BaseService {
    public static final String BASE_URL = "http://api.sdk-server.example/sdk/";
    public static final String INIT_URL = BASE_URL + "init";
    public static final String LOGIN_URL = BASE_URL + "login";
    public static final String REGISTER_URL = BASE_URL + "register";
    public static final String FAST_REGISTER_URL = BASE_URL + "fastRegister";
    public static final String UPGRADE_URL = BASE_URL + "upgrade";
    public static final String THIRD_LOGIN_URL = BASE_URL + "thirdLogin";
    public static final String USER_INFO_URL = BASE_URL + "userInfo";
    public static final String LOGOUT_URL = BASE_URL + "logout";
    public static final String BIND_INFO_URL = BASE_URL + "bindInfo";
    public static final String ROLE_URL = BASE_URL + "role";
    public static final String LOG_URL = BASE_URL + "log";
    public static final String EVENT_URL = BASE_URL + "event";
    public static final String ORDER_URL = BASE_URL + "order";
    /**
     * The two purchase-check endpoints; PayService.getGoogleResult takes its target url as a
     * parameter, so either one can be passed to it.
     */
    public static final String GOOGLE_PAY_URL = BASE_URL + "googlePay";
    public static final String HUAWEI_PAY_URL = BASE_URL + "huaweiPay";
}

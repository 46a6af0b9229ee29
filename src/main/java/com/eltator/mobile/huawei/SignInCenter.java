/*
 * Lazily created holder for the last Huawei account passed to updateAuthHuaweiId; each call
 * replaces the previous value.
 */
package com.eltator.mobile.huawei;

import com.huawei.hms.support.hwid.result.AuthHuaweiId;

/**
 * 保存登录成功的华为帐号
 */
public class SignInCenter {
    private static SignInCenter instance;
    private AuthHuaweiId authHuaweiId;

    public static SignInCenter get() {
        if (instance == null) {
            instance = new SignInCenter();
        }
        return instance;
    }

    public void updateAuthHuaweiId(AuthHuaweiId authHuaweiId) {
        this.authHuaweiId = authHuaweiId;
    }
}

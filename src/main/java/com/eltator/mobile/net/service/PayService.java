/*
 * Sends a store purchase to the SDK server for verification and returns the raw response to the
 * caller on the main thread. It starts from the shared request parameters of TwHttpRequestCenter,
 * then adds the app id, a signature and the purchase data. It posts them to the given url and
 * re-posts the reply through a main-looper Handler.
 */
package com.eltator.mobile.net.service;

import android.os.Handler;
import android.os.Looper;

import com.eltator.mobile.HttpRequestCallBack;
import com.eltator.mobile.TwHttpRequestCenter;
import com.eltator.mobile.net.utilss.MD5;

import java.util.Map;

public class PayService {
    private static PayService instance;

    public static PayService getInstance() {
        if (instance == null) {
            instance = new PayService();
        }
        return instance;
    }

    /**
     * 把商店的购买数据交给服务端验证
     */
    public void getGoogleResult(String appId, String appKey, String orderId, String signedData, String signature, String url, final HttpRequestCallBack callBack) {
        Map<String, String> params = TwHttpRequestCenter.getInstance().params();
        params.put("appid", appId);
        // The signature is the MD5 of the app key followed by the time entry read from the map
        // that params() returned, so it depends on that call coming first; e.g. key "k" and time
        // "100" hash the string "k100".
        params.put("sign", MD5.getMD5String(appKey + params.get("time")));
        params.put("order_id", orderId);
        params.put("signedData", signedData);
        params.put("signature", signature);
        final Handler main = new Handler(Looper.getMainLooper()); // 结果交回主线程: 华为的 OrderTask 在后台线程请求
        // The reply arrives on whatever thread TwHttpRequestCenter uses; this wrapper passes res
        // on without inspecting it.
        TwHttpRequestCenter.getInstance().post(url, params, new HttpRequestCallBack() {
            @Override
            public void httpRequestCallBackListener(final String res) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.httpRequestCallBackListener(res);
                    }
                });
            }
        });
    }
}

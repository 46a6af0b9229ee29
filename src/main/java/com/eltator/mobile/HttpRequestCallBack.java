/*
 * Receives a request's raw answer text once TwHttpRequestCenter.post completes.
 */
package com.eltator.mobile;

/**
 * 网络请求回调, 请求失败时res为空串
 */
public interface HttpRequestCallBack {
    void httpRequestCallBackListener(String res);
}

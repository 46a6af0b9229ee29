package com.eltator.mobile.huawei;

/**
 * Success or failure callback that receives the outcome of a Huawei IAP task.
 */
public interface IapApiCallback<T> {
    void onSuccess(T result);

    void onFail(Exception e);
}

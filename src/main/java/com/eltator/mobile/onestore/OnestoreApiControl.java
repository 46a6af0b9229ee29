/*
 * Forwards two store calls to OnestorePlayControl by method name and parameter types, using the
 * shared reflective invoke in HuaweiApiControl.
 */
package com.eltator.mobile.onestore;

import android.app.Activity;

import com.eltator.mobile.huawei.HuaweiApiControl;

/**
 * 经反射调用 OneStore 部分, 本包没有时只记日志
 */
public class OnestoreApiControl {
    private static OnestoreApiControl instance;

    public static OnestoreApiControl getInstance() {
        if (instance == null) {
            instance = new OnestoreApiControl();
        }
        return instance;
    }

    public void invokeInitOnestore(Activity activity) {
        call("initOnestore", new Class[]{Activity.class}, activity);
    }

    public void consumeAsyncInApp() {
        // An empty type array matches the no-argument method, and the varargs then pass no values.
        call("consumeAsyncInApp", new Class[0]);
    }

    private void call(String name, Class<?>[] types, Object... args) {
        // The name and types must match the target's declared signature exactly, or no method will
        // match.
        HuaweiApiControl.invoke("com.eltator.mobile.onestore.OnestorePlayControl", name, types, args);
    }
}

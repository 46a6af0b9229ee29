/*
 * Calls Huawei code through reflection, so this code compiles and runs without the Huawei billing
 * class. Each public method names a method on HuaweiPlayControl along with its exact parameter
 * types. invoke loads the class, calls its static getInstance, and then calls the named method on
 * that instance. It logs instead of throwing when the class is missing or the call fails.
 */
package com.eltator.mobile.huawei;

import android.app.Activity;
import android.content.Intent;

import com.eltator.mobile.log.Log;

import java.lang.reflect.Method;

/**
 * 经反射调用 HuaweiPlayControl, 没有华为部分时只记日志
 */
public class HuaweiApiControl {
    private static HuaweiApiControl instance;

    public static HuaweiApiControl getInstance() {
        if (instance == null) {
            instance = new HuaweiApiControl();
        }
        return instance;
    }

    public void invokeInit(Activity activity) {
        call("initHuawei", new Class[]{Activity.class}, activity);
    }

    public void invokeOaidMethod(Activity activity, OaidCallback callback) {
        call("getOaid", new Class[]{Activity.class, OaidCallback.class}, activity, callback);
    }

    public void invokeOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        call("onActivityResult", new Class[]{Activity.class, int.class, int.class, Intent.class}, activity, requestCode, resultCode, data);
    }

    public void invokeQueryPurchases(Activity activity, String continuationToken) {
        call("queryPurchases", new Class[]{Activity.class, String.class}, activity, continuationToken);
    }

    private void call(String name, Class<?>[] types, Object... args) {
        // The class name is fixed here; renaming HuaweiPlayControl breaks every call that passes
        // through this method, with only a log line as a sign.
        invoke("com.eltator.mobile.huawei.HuaweiPlayControl", name, types, args);
    }

    /**
     * 经反射调用 className.getInstance().name(args), 没有这个类时只记日志
     */
    public static void invoke(String className, String name, Class<?>[] types, Object... args) {
        try {
            Class<?> cls = Class.forName(className);
            // getDeclaredMethod needs the exact parameter types, so int.class must match a
            // primitive int parameter; a mismatch ends in the general catch.
            Method method = cls.getDeclaredMethod(name, types);
            method.setAccessible(true);
            // The static getInstance is invoked with a null receiver, and the method then runs on
            // the instance it returns.
            method.invoke(cls.getMethod("getInstance").invoke(null), args);
        } catch (ClassNotFoundException e) {
            Log.i("eltator", className + " missing, " + name + " skipped");
        } catch (Exception e) {
            // Logs the wrapped cause when reflection wraps an exception thrown by the target
            // method.
            Log.e("eltator", className + " " + name + " failed: " + (e.getCause() != null ? e.getCause() : e));
        }
    }
}

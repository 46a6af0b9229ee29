package com.eltator.mobile.onestore;

import android.app.Activity;

import com.eltator.mobile.log.Log;

import java.lang.reflect.Method;

// 经反射调用 OneStore 部分, 本包没有时只记日志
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
        call("consumeAsyncInApp", new Class[0]);
    }

    private void call(String name, Class<?>[] types, Object... args) {
        try {
            Class<?> c = Class.forName("com.eltator.mobile.onestore.OnestorePlayControl");
            Method m = c.getDeclaredMethod(name, types);
            m.setAccessible(true);
            m.invoke(c.getMethod("getInstance").invoke(null), args);
        } catch (ClassNotFoundException e) {
            Log.i("eltator", "no onestore part, " + name + " skipped");
        } catch (Exception e) {
            Log.e("eltator", "onestore " + name + " failed: " + (e.getCause() != null ? e.getCause() : e));
        }
    }
}

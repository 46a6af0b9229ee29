/*
 * Logging front that drops every message unless UtilCom.isDebug is true, checked on each call.
 */
package com.eltator.mobile.log;

import com.eltator.mobile.utils.UtilCom;

/**
 * SDK日志, 只在调试开关打开时输出
 */
public class Log {
    private static final String TAG = "eltator";

    /**
     * Uses the fixed "eltator" tag.
     */
    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (UtilCom.isDebug) android.util.Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        if (UtilCom.isDebug) android.util.Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        if (UtilCom.isDebug) android.util.Log.e(tag, msg);
    }
}

/*
 * Reports whether calls come within a given interval of each other, sharing one timestamp across
 * all callers.
 */
package com.eltator.mobile.utils;

public class IsFastClickUtils {
    private static long lastClickTime;

    /**
     * 距上次调用不到ms毫秒时返回true
     */
    public static boolean isFastClick(long ms) {
        long time = android.os.SystemClock.elapsedRealtime();
        boolean fast = time - lastClickTime < ms;
        lastClickTime = time;
        return fast;
    }
}

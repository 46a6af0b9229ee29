/*
 * Reads values from the app's manifest meta-data and offers a shared double-click guard.
 */
package com.eltator.mobile.statistics.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class Util {
    /**
     * Returns an empty Bundle when the package is not found or has no meta-data, so the getters
     * give 0 or "" instead of throwing.
     */
    private static Bundle metaData(Activity activity) {
        try {
            Bundle data = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA).metaData;
            return data != null ? data : new Bundle();
        } catch (PackageManager.NameNotFoundException e) {
            return new Bundle();
        }
    }

    public static int getIntFromMateData(Activity activity, String key) {
        return metaData(activity).getInt(key);
    }

    public static String getStringFromMateData(Activity activity, String key) {
        return metaData(activity).getString(key, "");
    }

    /**
     * Shared by every caller, so any call within 500 ms of another call, from anywhere, counts as
     * fast.
     */
    private static long lastClickTime;

    /**
     * 防重复点击: 距上次调用不到500毫秒时返回true
     */
    public static boolean isFastDoubleClick(Context context) {
        // elapsedRealtime counts from boot and ignores wall-clock changes; with lastClickTime at
        // 0, the first call is fast only within 500 ms of boot.
        long time = android.os.SystemClock.elapsedRealtime();
        boolean fast = time - lastClickTime < 500;
        lastClickTime = time;
        return fast;
    }
}

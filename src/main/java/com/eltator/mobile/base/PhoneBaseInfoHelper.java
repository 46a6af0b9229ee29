/*
 * Classifies the active network connection as a small number.
 */
package com.eltator.mobile.base;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class PhoneBaseInfoHelper {
    /**
     * 网络类型: 0 无网络, 1 wifi, 2 移动网络
     */
    public static int getNetWorkType(Activity activity) {
        NetworkInfo info = ((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (info == null || !info.isConnected()) return 0;
        // Any connected type other than wifi, not only cellular, returns 2.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
    }
}

/*
 * Small helpers: a network check that toasts when the device is offline, and readers for manifest
 * meta-data values through the stored activity.
 */
package com.eltator.mobile.base;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.eltator.mobile.statistics.util.ToastUtils;
import com.eltator.mobile.statistics.util.Util;
import com.eltator.mobile.utils.UtilCom;

public class CommonFunctionUtils {

    /**
     * Returns true only for an active, connected network; otherwise it toasts before returning
     * false.
     */
    public static boolean isNetWorkAvailable(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            return true;
        }
        ToastUtils.toastShow(context, "网络不可用");
        return false;
    }

    private static String meta(String key) {
        // Before any app info has been set, this returns "" without reading meta-data.
        return UtilCom.getInfo() == null ? "" : Util.getStringFromMateData(UtilCom.getInfo().getActivity(), key);
    }

    public static String getAgentId() {
        return meta("TW_AGENT_ID");
    }

    public static String getPlaceId() {
        return meta("TW_PLACE_ID");
    }

    public static String getCorpsId() {
        return meta("TW_CORPS_ID");
    }

    /**
     * OneStore流水, 本版本没有OneStore部分
     */
    public static String getOnestoreData(Activity activity) {
        return "";
    }
}

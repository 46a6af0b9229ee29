/*
 * Process-wide static SDK settings: the app context, app id and key, SDK version, an
 * account-creation flag and a login-error flag.
 */
package com.eltator.mobile.net.status;

import android.content.Context;

import com.eltator.mobile.log.Log;

public class TwBaseInfo {
    public static Context gContext;
    public static String gAppId = "";
    public static String gAppKey = "";
    public static String gsdkVersion = "";
    public static String createAccount = "1";
    public static boolean isLoginError = false;

    public static void paramOut() {
        Log.i("eltator", "appId=" + gAppId + ", appKey=" + gAppKey + ", sdkVersion=" + gsdkVersion);
    }
}

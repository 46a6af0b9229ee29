/*
 * Static holder for app-wide device and build data: the TwAppInfo, resource lookups by name,
 * advertising ids, a phone id read once permission allows, the app version, locale, model and OS
 * fields, plus debug flags. Most getters read static fields that are set elsewhere, so they return
 * "" until a setter or other code fills them.
 */
package com.eltator.mobile.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.eltator.mobile.base.TwAppInfo;
import com.eltator.mobile.net.context.ApplicationContext;
import com.eltator.mobile.net.status.TwBaseInfo;

import java.util.Locale;

public class UtilCom {
    public static boolean isDebug = false;
    public static boolean isOpenBuglyLog = false;
    public static String gaid = "";
    public static String oaid = "";
    private static String imei = "";
    private static TwAppInfo info;

    public static TwAppInfo getInfo() {
        return info;
    }

    public static void setInfo(TwAppInfo appInfo) {
        info = appInfo;
    }

    /**
     * 按名字查找资源id
     */
    public static int getIdByName(Context context, String type, String name) {
        // getIdentifier returns 0 when no resource of that type and name exists; e.g. type
        // "layout" with name "missing" gives 0.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getIdByName(String type, String name) {
        // Resolves against the context of the stored TwAppInfo when one is set, else against
        // TwBaseInfo.gContext, so one of the two must be set before this is used.
        return getIdByName(info != null ? info.getCtx() : TwBaseInfo.gContext, type, name);
    }

    public static String getGaid() {
        return gaid;
    }

    public static String getOaid() {
        return oaid;
    }

    public static String getIMEI() {
        return imei;
    }

    public static void setIMEI(Context context) {
        try {
            // Below API 23 permissions are granted at install, so the runtime check is skipped;
            // otherwise the id is read only if READ_PHONE_STATE is granted, and imei keeps its
            // earlier value if it is not.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            }
        } catch (Exception e) {
            imei = "";
        }
    }

    public static String getVersionName(Activity activity) {
        try {
            // versionName may be null if the manifest sets none.
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getSystemLang() {
        return Locale.getDefault().getLanguage();
    }

    public static String getPhoneModel() {
        return Build.MODEL;
    }

    public static String getPhoneMANUFACTURER() {
        return Build.MANUFACTURER;
    }

    public static String getOSVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getOnlyDevice() {
        return ApplicationContext.shareContext().getUdid();
    }

    public static void setIsDebug(boolean debug) {
        isDebug = debug;
    }

    public static void setIsOpenBuglyLog(boolean open) {
        isOpenBuglyLog = open;
    }
}

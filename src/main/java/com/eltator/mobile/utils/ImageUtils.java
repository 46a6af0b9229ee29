/*
 * Reads and writes string and boolean values in one private preferences file, returning "" or
 * false for absent keys. It also keeps the path of an images folder under the app's external files
 * directory. setImageFilePath must run before getImageFilePath, which otherwise returns an empty
 * string.
 */
package com.eltator.mobile.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;

/**
 * 本地保存: SDK的偏好设置和图片目录
 */
public class ImageUtils {
    private static final String SP_NAME = "eltator_sdk";
    private static String imageFilePath = "";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static String getStringKeyForValue(Context context, String key) {
        return sp(context).getString(key, "");
    }

    public static boolean getStringKeyForBoolValue(Context context, String key) {
        return sp(context).getBoolean(key, false);
    }

    public static void setSharePreferences(Context context, String key, String value) {
        // apply updates the in-memory values at once and writes to disk later, so an immediate
        // read sees the new value.
        sp(context).edit().putString(key, value).apply();
    }

    public static void setSharePreferences(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static void setImageFilePath(Context context) {
        File dir = new File(context.getExternalFilesDir(null), "images");
        dir.mkdirs();
        // The path ends with a slash so callers can append a file name directly.
        imageFilePath = dir.getPath() + "/";
    }

    public static String getImageFilePath() {
        return imageFilePath;
    }
}

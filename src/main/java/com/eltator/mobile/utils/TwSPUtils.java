/*
 * Writes and removes entries in a private preferences file of its own.
 */
package com.eltator.mobile.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class TwSPUtils {
    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences("tw_sp", Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = sp(context).edit();
        // Only Integer keeps its type; any other value, Long or Boolean included, is stored as its
        // String.valueOf text, so null is stored as the string "null".
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }

    public static void remove(Context context, String key) {
        sp(context).edit().remove(key).apply();
    }
}

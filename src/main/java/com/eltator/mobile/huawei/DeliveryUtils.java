/*
 * Remembers purchase tokens in a private preferences file and reports whether each one was seen
 * before.
 */
package com.eltator.mobile.huawei;

import android.content.Context;
import android.content.SharedPreferences;

public class DeliveryUtils {
    /**
     * 已见过的 purchaseToken 返回 true; 首次见到时记下
     */
    public static boolean isDelivered(Context context, String purchaseToken) {
        SharedPreferences sp = context.getSharedPreferences("eltator_huawei_delivered", Context.MODE_PRIVATE);
        // The first call with a token returns false and records it, so a second call with the same
        // token returns true.
        if (sp.getBoolean(purchaseToken, false)) {
            return true;
        }
        sp.edit().putBoolean(purchaseToken, true).apply();
        return false;
    }
}

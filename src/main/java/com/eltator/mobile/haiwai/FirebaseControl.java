/*
 * Thin singleton over Firebase Analytics. It sets the user id and user properties on the global
 * TwBaseInfo.gContext, and logs a purchase event from a payment verification reply.
 */
package com.eltator.mobile.haiwai;

import android.app.Activity;
import android.os.Bundle;

import com.eltator.mobile.net.status.TwBaseInfo;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.json.JSONObject;

public class FirebaseControl {
    private static FirebaseControl instance;

    public static FirebaseControl getInstance() {
        if (instance == null) {
            instance = new FirebaseControl();
        }
        return instance;
    }

    public void setUserId(String uid) {
        FirebaseAnalytics.getInstance(TwBaseInfo.gContext).setUserId(uid);
    }

    public void setUserProperty(String name, String value) {
        FirebaseAnalytics.getInstance(TwBaseInfo.gContext).setUserProperty(name, value);
    }

    /**
     * 支付验证成功的上报, answer 是服务器的应答 (data: order_id, product_id)
     */
    public void purchaseEvent(Activity activity, JSONObject answer) {
        // Nothing is logged when the reply has no "data" object; a missing order_id or product_id
        // becomes an empty string through optString.
        JSONObject data = answer.optJSONObject("data");
        if (data == null) return;
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.TRANSACTION_ID, data.optString("order_id"));
        params.putString(FirebaseAnalytics.Param.ITEM_ID, data.optString("product_id"));
        // Uses the passed activity instead of the global context; both lead to the same app-wide
        // analytics instance.
        FirebaseAnalytics.getInstance(activity).logEvent(FirebaseAnalytics.Event.PURCHASE, params);
    }
}

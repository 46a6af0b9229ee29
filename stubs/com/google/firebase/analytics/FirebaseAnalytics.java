// Stand-in for Firebase Analytics (logs each call, keeps nothing); not the real library.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

public class FirebaseAnalytics {
    public static class Event { public static final String PURCHASE = "purchase"; }
    public static class Param { public static final String ITEM_ID = "item_id", TRANSACTION_ID = "transaction_id"; }

    public static FirebaseAnalytics getInstance(Context context) { return new FirebaseAnalytics(); }
    public void setUserId(String id) { System.out.println("Firebase userId " + id); }
    public void setUserProperty(String name, String value) { System.out.println("Firebase " + name + "=" + value); }
    /**
     * This only prints, while the real library records the event and uploads it.
     */
    public void logEvent(String name, Bundle params) { System.out.println("Firebase event " + name + " " + params); }
}

// Stand-in for AppsFlyer (logs each event, keeps nothing; a random id per process); not the real library.
package com.appsflyer;

import android.content.Context;

import java.util.Map;
import java.util.UUID;

public class AppsFlyerLib {
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();
    private static final String UID = UUID.randomUUID().toString();
    public static AppsFlyerLib getInstance() { return INSTANCE; }
    public void logEvent(Context context, String event, Map<String, Object> values) { System.out.println("AppsFlyer " + event + " " + values); }
    public String getAppsFlyerUID(Context context) { return UID; }
}

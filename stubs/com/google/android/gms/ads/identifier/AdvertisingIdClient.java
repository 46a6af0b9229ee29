// Stand-in for the Google advertising id (a random UUID made once per process); not the real library.
package com.google.android.gms.ads.identifier;

import android.content.Context;

import java.util.UUID;

public class AdvertisingIdClient {
    private static final String ID = UUID.randomUUID().toString();
    public static Info getAdvertisingIdInfo(Context context) { return new Info(); }

    public static class Info {
        public String getId() { return ID; }
        public boolean isLimitAdTrackingEnabled() { return false; }
    }
}

// Stand-in for the HMS OAID (a random UUID made once per install); not the real library.
package com.huawei.hms.ads.identifier;
import android.content.Context;
import android.content.SharedPreferences;
import java.io.IOException;
import java.util.UUID;

public class AdvertisingIdClient {
    public static Info getAdvertisingIdInfo(Context c) throws IOException {
        SharedPreferences sp = c.getSharedPreferences("hms_oaid", 0);
        Info i = new Info();
        i.id = sp.getString("oaid", null);
        if (i.id == null) sp.edit().putString("oaid", i.id = UUID.randomUUID().toString()).apply();
        return i;
    }

    public static class Info {
        String id;
        public String getId() { return id; }
        public boolean isLimitAdTrackingEnabled() { return false; }
    }
}

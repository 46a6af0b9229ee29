/*
 * Lazily created singleton that sends events to AppsFlyer and reads its device id. Each call is
 * gated on TwPlatform's isOpenAppsFLyer flag, so nothing reaches the library while it is switched
 * off.
 */
package com.eltator.mobile.haiwai;

import android.content.Context;

import com.appsflyer.AppsFlyerLib;
import com.eltator.mobile.TwPlatform;
import com.eltator.mobile.net.status.TwBaseInfo;

import java.util.HashMap;
import java.util.Map;

public class AppsFlyerControl {
    private static AppsFlyerControl instance;

    public static AppsFlyerControl getInstance() {
        if (instance == null) {
            instance = new AppsFlyerControl();
        }
        return instance;
    }

    public void onTrackEvent(Context context, String eventName, Map<String, Object> eventValue) {
        // When the flag is false, the event is dropped without notice.
        if (TwPlatform.getInstance().isOpenAppsFLyer) {
            AppsFlyerLib.getInstance().logEvent(context, eventName, eventValue);
        }
    }

    public void onTrackLoginEvent(Context context) {
        onTrackEvent(context, "af_login", new HashMap<>());
    }

    /**
     * AppsFlyer 设备 id, 随每个请求上报
     */
    public String getTrack_appsflyerId() {
        // Returns an empty string when AppsFlyer is off, and uses the global TwBaseInfo.gContext
        // rather than a caller's context.
        return TwPlatform.getInstance().isOpenAppsFLyer ? AppsFlyerLib.getInstance().getAppsFlyerUID(TwBaseInfo.gContext) : "";
    }
}

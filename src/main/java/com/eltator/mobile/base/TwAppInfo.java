/*
 * Holds the app settings passed to TwControlCenter.inital, along with the current activity and
 * context that setContext stores.
 */
package com.eltator.mobile.base;

import android.app.Activity;
import android.content.Context;

public class TwAppInfo {
    /**
     * Activity used to open pages, dialogs and meta-data reads; each setContext call replaces it.
     */
    private Activity activity;
    private Context ctx;
    private String appId;
    private String appKey;
    private String appChannel;
    private String sdkVersion;

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public Context getCtx() {
        return ctx;
    }

    public void setCtx(Context ctx) {
        this.ctx = ctx;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setAppChannel(String appChannel) {
        this.appChannel = appChannel;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }
}

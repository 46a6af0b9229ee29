/*
 * Keeps a device id in a lazily created singleton. setUdid loads the id from preferences, or
 * creates and saves a random UUID, and getUdid returns it.
 */
package com.eltator.mobile.net.context;

import android.content.Context;

import com.eltator.mobile.utils.ImageUtils;

import java.util.UUID;

/**
 * 设备标识, 首次生成后保存在本地
 */
public class ApplicationContext {
    private static ApplicationContext instance;
    private String udid = "";

    public static ApplicationContext shareContext() {
        if (instance == null) {
            instance = new ApplicationContext();
        }
        return instance;
    }

    public void setUdid(Context context) {
        udid = ImageUtils.getStringKeyForValue(context, "eltator_udid");
        // If the stored value is empty, a new UUID is generated and saved, so later calls load the
        // same id.
        if (udid.isEmpty()) {
            udid = UUID.randomUUID().toString();
            ImageUtils.setSharePreferences(context, "eltator_udid", udid);
        }
    }

    /**
     * Returns "" until setUdid has run.
     */
    public String getUdid() {
        return udid;
    }
}

/*
 * Reports free and total bytes of the data partition, building a fresh StatFs on each call so the
 * values are current.
 */
package com.game.core;

import android.os.Environment;
import android.os.StatFs;

/**
 * 应用存储空间 (data 分区)
 */
public class ApiForCocos2d {
    private static ApiForCocos2d instance;

    public static ApiForCocos2d getInstance() {
        if (instance == null) instance = new ApiForCocos2d();
        return instance;
    }

    public long freeSpace() {
        // Available bytes count only the space the app can use, which can be less than the
        // partition's raw free space.
        return new StatFs(Environment.getDataDirectory().getPath()).getAvailableBytes();
    }

    public long totalSpace() {
        return new StatFs(Environment.getDataDirectory().getPath()).getTotalBytes();
    }
}

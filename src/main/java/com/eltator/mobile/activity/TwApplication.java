/*
 * Saves the application context in TwBaseInfo.gContext when the process starts, before any
 * activity exists.
 */
package com.eltator.mobile.activity;

import android.app.Application;

import com.eltator.mobile.net.status.TwBaseInfo;

public class TwApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        TwBaseInfo.gContext = this;
    }
}

/*
 * Switches an activity to immersive full screen, either drawing into the display cutout or keeping
 * clear of it. Both public methods share fullScreen. It sets the fullscreen window flag and
 * applies the cutout mode only on Android P and later. It then hides the status and navigation
 * bars with sticky immersive flags.
 */
package com.eltator.mobile.liuhai;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.eltator.mobile.liuhai.core.NotchProperty;
import com.eltator.mobile.liuhai.core.OnNotchCallBack;

/**
 * 全屏 (刘海屏适配)
 */
public class NotchTools {
    private static NotchTools instance;

    public static NotchTools getFullScreenTools() {
        if (instance == null) {
            instance = new NotchTools();
        }
        return instance;
    }

    private void fullScreen(Activity activity, int cutoutMode) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // layoutInDisplayCutoutMode exists from API 28, so older devices get only the window flag
        // and the system UI changes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.layoutInDisplayCutoutMode = cutoutMode;
            window.setAttributes(lp);
        }
        // With IMMERSIVE_STICKY, a swipe shows the bars briefly without leaving full screen.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /**
     * 全屏, 内容画进状态栏/刘海区域
     */
    public void fullScreenUseStatusForActivityOnCreate(Activity activity, OnNotchCallBack callBack) {
        fullScreen(activity, WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES);
        // The callback receives a new, empty NotchProperty.
        callBack.onNotchPropertyCallback(new NotchProperty());
    }

    /**
     * 全屏, 不使用刘海区域
     */
    public void fullScreenDontUseStatusForActivityOnCreate(Activity activity) {
        fullScreen(activity, WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER);
    }
}

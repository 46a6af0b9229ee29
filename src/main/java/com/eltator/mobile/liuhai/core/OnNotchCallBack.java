/*
 * Receives notch details after full screen has been applied.
 */
package com.eltator.mobile.liuhai.core;

public interface OnNotchCallBack {
    void onNotchPropertyCallback(NotchProperty notchProperty);
}

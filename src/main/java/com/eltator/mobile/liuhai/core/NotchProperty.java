package com.eltator.mobile.liuhai.core;

/**
 * 刘海信息: 是否有刘海, 刘海高度 (px)
 */
public class NotchProperty {
    public boolean notch;
    public int notchHeight;
}

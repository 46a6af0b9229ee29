package com.eltator.mobile.liuhai.core;

/**
 * 刘海信息, 交给 OnNotchCallBack
 */
public class NotchProperty {
}

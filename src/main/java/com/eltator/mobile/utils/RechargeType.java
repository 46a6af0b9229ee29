/*
 * Stores the current recharge type as a static int, starting at GOOGLE_TYPE (1).
 */
package com.eltator.mobile.utils;

public class RechargeType {
    public static final int GOOGLE_TYPE = 1;
    private static int type = GOOGLE_TYPE;

    public static void setType(int t) {
        type = t;
    }
}

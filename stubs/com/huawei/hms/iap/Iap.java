// Stand-in for HMS IAP (unpaid unless a test sets testPaid); not the real library.
package com.huawei.hms.iap;
import android.app.Activity;

public class Iap {
    public static boolean testPaid;
    public static IapClient getIapClient(Activity a) { return new IapClient(); }
}

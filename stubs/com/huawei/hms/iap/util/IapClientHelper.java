// Stand-in for HMS IAP's helper (code from a result Intent); not the real library.
package com.huawei.hms.iap.util;
import android.content.Intent;

public class IapClientHelper {
    public static int parseRespCodeFromIntent(Intent d) { return d == null ? -1 : d.getIntExtra("returnCode", 0); }
}

// Stand-in for HMS IAP's pay screen result (unsigned); not the real library.
package com.huawei.hms.iap.entity;

public class PurchaseResultInfo {
    final int code;
    final String data;
    public PurchaseResultInfo(int c, String d) { code = c; data = d; }
    public int getReturnCode() { return code; }
    public String getInAppPurchaseData() { return data; }
    public String getInAppDataSignature() { return data == null ? null : ""; }
}

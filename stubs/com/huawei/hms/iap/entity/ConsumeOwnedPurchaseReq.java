// Stand-in for HMS IAP's consume request; not the real library.
package com.huawei.hms.iap.entity;

public class ConsumeOwnedPurchaseReq {
    String token;
    public void setPurchaseToken(String t) { token = t; }
    public String getPurchaseToken() { return token; }
}

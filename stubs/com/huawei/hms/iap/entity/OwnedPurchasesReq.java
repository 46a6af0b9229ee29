// Stand-in for HMS IAP's owned-purchases request (one page); not the real library.
package com.huawei.hms.iap.entity;

public class OwnedPurchasesReq {
    public void setPriceType(int t) { }
    public void setContinuationToken(String t) { }
}

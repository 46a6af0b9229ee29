// Stand-in for HMS IAP's purchase request; not the real library.
package com.huawei.hms.iap.entity;

public class PurchaseIntentReq {
    String productId;
    public void setProductId(String p) { productId = p; }
    public String getProductId() { return productId; }
    public void setPriceType(int t) { }
}

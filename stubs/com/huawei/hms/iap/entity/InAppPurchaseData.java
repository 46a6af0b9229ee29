// Stand-in for HMS IAP's purchase data; not the real library.
package com.huawei.hms.iap.entity;
import org.json.JSONException;
import org.json.JSONObject;

public class InAppPurchaseData {
    final JSONObject json;
    public InAppPurchaseData(String data) throws JSONException { json = new JSONObject(data); }
    public int getPurchaseState() { return json.optInt("purchaseState", -1); }
    public String getPurchaseToken() { return json.optString("purchaseToken"); }
    public String getProductId() { return json.optString("productId"); }
}

// Stand-in for HMS IAP's owned purchases (one page, unsigned); not the real library.
package com.huawei.hms.iap.entity;
import java.util.Collections;
import java.util.List;

public class OwnedPurchasesResult {
    final List<String> data;
    public OwnedPurchasesResult(List<String> d) { data = d; }
    public List<String> getInAppPurchaseDataList() { return data; }
    public List<String> getInAppSignature() { return Collections.nCopies(data.size(), ""); }
    public String getContinuationToken() { return null; }
}

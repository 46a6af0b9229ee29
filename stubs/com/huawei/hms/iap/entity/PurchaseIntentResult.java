// Stand-in for HMS IAP's purchase intent result; not the real library.
package com.huawei.hms.iap.entity;
import com.huawei.hms.support.api.client.Status;

public class PurchaseIntentResult {
    final Status status;
    public PurchaseIntentResult(Status s) { status = s; }
    public Status getStatus() { return status; }
}

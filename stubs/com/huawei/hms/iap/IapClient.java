// Stand-in for HMS IAP's client (purchases in memory); not the real library.
package com.huawei.hms.iap;
import android.content.Intent;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.iap.entity.*;
import com.huawei.hms.support.api.client.Status;
import java.util.*;

/**
 * Purchases live in a static in-memory list shared by all clients, not on the IAP service.
 */
public class IapClient {
    public interface PriceType { int IN_APP_CONSUMABLE = 0; }
    public static final List<String> owned = new ArrayList<>();
    static String paying;
    public Task<IsEnvReadyResult> isEnvReady() { return new Task<>(new IsEnvReadyResult(), null); }
    public Task<PurchaseIntentResult> createPurchaseIntent(PurchaseIntentReq req) {
        paying = req.getProductId();
        Intent pay = new Intent("com.huawei.hms.iap.PAY").putExtra("productId", paying);
        return new Task<>(new PurchaseIntentResult(new Status(0, pay)), null);
    }
    public PurchaseResultInfo parsePurchaseResultInfoFromIntent(Intent data) {
        // Ignores the Intent; success depends only on Iap.testPaid.
        if (!Iap.testPaid || paying == null) return new PurchaseResultInfo(OrderStatusCode.ORDER_STATE_CANCEL, null);
        String p = "{\"productId\":\"" + paying + "\",\"orderId\":\"" + UUID.randomUUID()
                + "\",\"purchaseToken\":\"" + UUID.randomUUID() + "\",\"purchaseState\":0}";
        paying = null;
        owned.add(p);
        return new PurchaseResultInfo(OrderStatusCode.ORDER_STATE_SUCCESS, p);
    }
    public Task<OwnedPurchasesResult> obtainOwnedPurchases(OwnedPurchasesReq req) {
        return new Task<>(new OwnedPurchasesResult(new ArrayList<>(owned)), null);
    }
    public Task<ConsumeOwnedPurchaseResult> consumeOwnedPurchase(ConsumeOwnedPurchaseReq req) {
        owned.removeIf(p -> p.contains("\"" + req.getPurchaseToken() + "\""));
        return new Task<>(new ConsumeOwnedPurchaseResult(), null);
    }
}

package com.eltator.mobile.huawei;

import android.app.Activity;
import android.content.IntentSender;

import com.eltator.mobile.log.Log;
import com.huawei.hms.iap.IapClient;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.IsEnvReadyResult;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.support.api.client.Status;

// 华为 IAP 请求
public class IapRequestHelper {
    private static final String TAG = "eltator";

    public static void createPurchaseIntent(IapClient client, String productId, int priceType, IapApiCallback<PurchaseIntentResult> callback) {
        PurchaseIntentReq req = new PurchaseIntentReq();
        req.setProductId(productId);
        req.setPriceType(priceType);
        client.createPurchaseIntent(req).addOnSuccessListener(callback::onSuccess).addOnFailureListener(callback::onFail);
    }

    public static void isEnvReady(IapClient client, IapApiCallback<IsEnvReadyResult> callback) {
        client.isEnvReady().addOnSuccessListener(callback::onSuccess).addOnFailureListener(callback::onFail);
    }

    public static void obtainOwnedPurchases(IapClient client, int priceType, String continuationToken, IapApiCallback<OwnedPurchasesResult> callback) {
        OwnedPurchasesReq req = new OwnedPurchasesReq();
        req.setPriceType(priceType);
        req.setContinuationToken(continuationToken);
        client.obtainOwnedPurchases(req).addOnSuccessListener(callback::onSuccess).addOnFailureListener(callback::onFail);
    }

    public static void consumeOwnedPurchase(IapClient client, String purchaseToken) {
        ConsumeOwnedPurchaseReq req = new ConsumeOwnedPurchaseReq();
        req.setPurchaseToken(purchaseToken);
        client.consumeOwnedPurchase(req)
                .addOnSuccessListener(result -> Log.i(TAG, "consumeOwnedPurchase success"))
                .addOnFailureListener(e -> Log.e(TAG, "consumeOwnedPurchase fail: " + e.getMessage()));
    }

    // 拉起支付等页面
    public static void startResolutionForResult(Activity activity, Status status, int requestCode) {
        if (status == null || !status.hasResolution()) {
            Log.e(TAG, "status has no resolution");
            return;
        }
        try {
            status.startResolutionForResult(activity, requestCode);
        } catch (IntentSender.SendIntentException e) {
            Log.e(TAG, "startResolutionForResult: " + e.getMessage());
        }
    }
}

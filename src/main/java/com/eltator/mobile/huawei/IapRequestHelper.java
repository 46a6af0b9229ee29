/*
 * Builds Huawei IAP requests and connects each returned Task to an IapApiCallback through listen,
 * so callers handle results without touching the task API. Purchase intent, environment check and
 * owned-purchase queries hand their results to the caller. Consuming a purchase only logs the
 * outcome. startResolutionForResult launches the page carried by a Status, and the result returns
 * through the activity's result handling under the given request code.
 */
package com.eltator.mobile.huawei;

import android.app.Activity;
import android.content.IntentSender;

import com.eltator.mobile.log.Log;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.iap.IapClient;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult;
import com.huawei.hms.iap.entity.IsEnvReadyResult;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.support.api.client.Status;

/**
 * 华为 IAP 请求
 */
public class IapRequestHelper {
    private static final String TAG = "eltator";

    /**
     * 把 task 的结果交给 callback
     */
    private static <T> void listen(Task<T> task, final IapApiCallback<T> callback) {
        // Both listeners are attached to the same task, so one of onSuccess or onFail runs for its
        // outcome.
        task.addOnSuccessListener(new OnSuccessListener<T>() {
            @Override
            public void onSuccess(T result) {
                callback.onSuccess(result);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                callback.onFail(e);
            }
        });
    }

    public static void createPurchaseIntent(IapClient client, String productId, int priceType, IapApiCallback<PurchaseIntentResult> callback) {
        PurchaseIntentReq req = new PurchaseIntentReq();
        req.setProductId(productId);
        // priceType is passed through unchanged and must match the product's type on the Huawei
        // side.
        req.setPriceType(priceType);
        listen(client.createPurchaseIntent(req), callback);
    }

    public static void isEnvReady(IapClient client, IapApiCallback<IsEnvReadyResult> callback) {
        listen(client.isEnvReady(), callback);
    }

    public static void obtainOwnedPurchases(IapClient client, int priceType, String continuationToken, IapApiCallback<OwnedPurchasesResult> callback) {
        OwnedPurchasesReq req = new OwnedPurchasesReq();
        req.setPriceType(priceType);
        // Null asks for the first page; a later call passes the token from the previous result to
        // get the next page.
        req.setContinuationToken(continuationToken);
        listen(client.obtainOwnedPurchases(req), callback);
    }

    public static void consumeOwnedPurchase(IapClient client, String purchaseToken) {
        ConsumeOwnedPurchaseReq req = new ConsumeOwnedPurchaseReq();
        req.setPurchaseToken(purchaseToken);
        // Callers get no result from this method; success and failure are only logged.
        listen(client.consumeOwnedPurchase(req), new IapApiCallback<ConsumeOwnedPurchaseResult>() {
            @Override
            public void onSuccess(ConsumeOwnedPurchaseResult result) {
                Log.i(TAG, "consumeOwnedPurchase success");
            }

            @Override
            public void onFail(Exception e) {
                Log.e(TAG, "consumeOwnedPurchase fail: " + e.getMessage());
            }
        });
    }

    /**
     * 拉起支付等页面
     */
    public static void startResolutionForResult(Activity activity, Status status, int requestCode) {
        // Without a resolution there is nothing to launch, so the call logs and returns.
        if (status == null || !status.hasResolution()) {
            Log.e(TAG, "status has no resolution");
            return;
        }
        try {
            // The result returns to the activity's onActivityResult with this requestCode.
            status.startResolutionForResult(activity, requestCode);
        } catch (IntentSender.SendIntentException e) {
            Log.e(TAG, "startResolutionForResult: " + e.getMessage());
        }
    }
}

/*
 * Runs Google Play in-app purchases. initGoogle creates and connects the billing client; pay looks
 * up the product and launches the purchase flow tagged with the order id; onPurchasesUpdated sends
 * each completed purchase to verify. verify posts the purchase JSON and signature to the server
 * through PayService, consumes the purchase only on a code-200 answer and, for live payments,
 * reports the result and a Firebase purchase event. consumeAsyncInApp verifies purchases that are
 * still owned again without reporting to the game, and payEnd resets TwPlatform's payment flags
 * before every result callback.
 */
package com.eltator.mobile.billing;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.eltator.mobile.HttpRequestCallBack;
import com.eltator.mobile.TwPlatform;
import com.eltator.mobile.haiwai.FirebaseControl;
import com.eltator.mobile.haiwai.TwCallBack;
import com.eltator.mobile.log.Log;
import com.eltator.mobile.net.service.BaseService;
import com.eltator.mobile.net.service.PayService;
import com.eltator.mobile.net.status.TwBaseInfo;

import org.json.JSONObject;

import java.util.Collections;
import java.util.List;

/**
 * Google Play 支付: 订单号作为 obfuscatedAccountId 随购买返回, 服务器验证通过才消耗
 */
public class GooglePlay implements PurchasesUpdatedListener {
    private static final String TAG = "eltator";
    private static GooglePlay instance;
    /**
     * Created by initGoogle; pay and consumeAsyncInApp use it, so initGoogle must run first.
     */
    private BillingClient billingClient;
    /**
     * Last activity passed to initGoogle or pay; it is also the context for the Firebase purchase
     * event.
     */
    private Activity activity;

    public static GooglePlay getInstance() {
        if (instance == null) {
            instance = new GooglePlay();
        }
        return instance;
    }

    public void initGoogle(Activity activity) {
        this.activity = activity;
        billingClient = BillingClient.newBuilder(activity).setListener(this).enablePendingPurchases().build();
        // The connection outcome is only logged.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult result) {
                Log.i(TAG, "billing setup " + result.getResponseCode());
            }

            @Override
            public void onBillingServiceDisconnected() {
                Log.i(TAG, "billing disconnected");
            }
        });
    }

    public void onDestroy(Activity activity) {
        if (billingClient != null) billingClient.endConnection();
    }

    public void pay(final Activity activity, String productId, final String orderId) {
        this.activity = activity;
        QueryProductDetailsParams.Product product = QueryProductDetailsParams.Product.newBuilder()
                .setProductId(productId).setProductType(BillingClient.ProductType.INAPP).build();
        billingClient.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(Collections.singletonList(product)).build(), new ProductDetailsResponseListener() {
            @Override
            public void onProductDetailsResponse(BillingResult result, List<ProductDetails> details) {
                // A failed query or an unknown product ends the payment with -62.
                if (result.getResponseCode() != BillingResponseCode.OK || details.isEmpty()) {
                    payEnd(-62);
                    return;
                }
                BillingFlowParams.ProductDetailsParams item = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details.get(0)).build();
                BillingFlowParams flow = BillingFlowParams.newBuilder().setProductDetailsParamsList(Collections.singletonList(item))
                        .setObfuscatedAccountId(orderId).build();
                // Only a launch failure is reported here; otherwise the outcome arrives in
                // onPurchasesUpdated.
                if (billingClient.launchBillingFlow(activity, flow).getResponseCode() != BillingResponseCode.OK) {
                    payEnd(-62);
                }
            }
        });
    }

    @Override
    public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        // Example: OK with a null list falls to the else branch and, not being a cancel, reports
        // -62.
        if (result.getResponseCode() == BillingResponseCode.OK && purchases != null) {
            for (Purchase purchase : purchases) verify(purchase, true);
        } else {
            // A user cancel reports -61; any other failure reports -62.
            payEnd(result.getResponseCode() == BillingResponseCode.USER_CANCELED ? -61 : -62);
        }
    }

    /**
     * 补单: 已购未消耗的商品重新验证并消耗
     */
    public void consumeAsyncInApp() {
        QueryPurchasesParams params = QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build();
        billingClient.queryPurchasesAsync(params, new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(BillingResult result, List<Purchase> purchases) {
                // paying is false here, so nothing is reported to the game; a verified purchase is
                // only consumed.
                for (Purchase purchase : purchases) verify(purchase, false);
            }
        });
    }

    private void verify(final Purchase purchase, final boolean paying) {
        String json = purchase.getOriginalJson();
        // Reads the order id back from the purchase JSON where pay placed it.
        String orderId = parse(json).optString("obfuscatedAccountId");
        PayService.getInstance().getGoogleResult(TwBaseInfo.gAppId, TwBaseInfo.gAppKey, orderId, json, purchase.getSignature(), BaseService.GOOGLE_PAY_URL, new HttpRequestCallBack() {
            @Override
            public void httpRequestCallBackListener(String res) {
                Log.i(TAG, "pay verify " + res);
                JSONObject answer = parse(res);
                // An empty or unparseable answer parses to {} with code 0, so the purchase stays
                // unconsumed and a later consumeAsyncInApp retries it.
                boolean ok = answer.optInt("code") == 200;
                // Live payments report -63 once verified and -62 otherwise.
                if (paying) payEnd(ok ? -63 : -62);
                if (ok) {
                    // Consuming by purchase token lets the product be bought again; the consume
                    // result is only logged.
                    billingClient.consumeAsync(ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build(), new ConsumeResponseListener() {
                        @Override
                        public void onConsumeResponse(BillingResult result, String token) {
                            Log.i(TAG, "consume " + result.getResponseCode());
                        }
                    });
                    if (paying) FirebaseControl.getInstance().purchaseEvent(activity, answer);
                }
            }
        });
    }

    /**
     * Yields an empty object for text that is not JSON, so callers need no null checks.
     */
    private static JSONObject parse(String text) {
        try {
            return new JSONObject(text);
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    /**
     * Marks the payment and order request as finished in TwPlatform before telling the game the
     * code.
     */
    private void payEnd(int code) {
        TwPlatform.PAY_STUTE = TwPlatform.PAY_END;
        TwPlatform.GETORDER_STATU = TwPlatform.GETORDER_END;
        TwCallBack.getInstance().getCallBackListener().onPayResult(code);
    }
}

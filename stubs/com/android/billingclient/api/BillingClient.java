// Stand-in for Google Play Billing (unpaid: the user cancels, unless a test sets testPaid); not the real library.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class BillingClient {
    public static boolean testPaid;
    public static final List<Purchase> owned = new ArrayList<>(); // bought, not yet consumed
    private PurchasesUpdatedListener listener;

    public interface BillingResponseCode { int OK = 0, USER_CANCELED = 1; }

    public interface ProductType { String INAPP = "inapp"; }

    public static Builder newBuilder(Context context) { return new Builder(); }

    public static class Builder {
        private final BillingClient c = new BillingClient();
        public Builder setListener(PurchasesUpdatedListener l) { c.listener = l; return this; }
        public Builder enablePendingPurchases() { return this; }
        public BillingClient build() { return c; }
    }

    private static void post(Runnable r) { new Handler(Looper.getMainLooper()).post(r); }
    private static BillingResult ok() { return new BillingResult(BillingResponseCode.OK); }

    public void startConnection(BillingClientStateListener l) {
        // Setup always reports OK here, while the real client can fail to reach Google Play.
        post(() -> l.onBillingSetupFinished(ok()));
    }

    public void endConnection() {}

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener l) {
        List<ProductDetails> list = new ArrayList<>();
        for (QueryProductDetailsParams.Product p : params.products) list.add(new ProductDetails(p.id));
        post(() -> l.onProductDetailsResponse(ok(), list));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        Runnable answer = () -> listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED), null);
        if (testPaid) {
            String token = UUID.randomUUID().toString();
            String json = "{\"productId\":\"" + params.productId + "\",\"obfuscatedAccountId\":\"" + params.accountId
                    + "\",\"purchaseToken\":\"" + token + "\"}";
            // The signature is fixed text, not one Google Play signs, so a check against the app's
            // public key would fail.
            Purchase p = new Purchase(json, "test-signature", token);
            owned.add(p);
            answer = () -> listener.onPurchasesUpdated(ok(), Collections.singletonList(p));
        }
        post(answer);
        return ok();
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener l) {
        // An unknown token still gets OK here, where the real library answers with an error code.
        owned.removeIf(p -> p.getPurchaseToken().equals(params.token));
        post(() -> l.onConsumeResponse(ok(), params.token));
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener l) {
        List<Purchase> list = new ArrayList<>(owned);
        post(() -> l.onQueryPurchasesResponse(ok(), list));
    }
}

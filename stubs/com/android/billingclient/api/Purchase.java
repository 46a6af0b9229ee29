// Stand-in for Google Play Billing (a purchase; its JSON names product, order and token); not the real library.
package com.android.billingclient.api;

public class Purchase {
    private final String json, signature, token;

    Purchase(String json, String signature, String token) {
        this.json = json;
        this.signature = signature;
        this.token = token;
    }

    public String getOriginalJson() { return json; }
    public String getSignature() { return signature; }
    public String getPurchaseToken() { return token; }
}

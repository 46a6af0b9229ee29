// Stand-in for Google Play Billing (a call's response code); not the real library.
package com.android.billingclient.api;

public class BillingResult {
    private final int code;
    BillingResult(int code) { this.code = code; }
    public int getResponseCode() { return code; }
}

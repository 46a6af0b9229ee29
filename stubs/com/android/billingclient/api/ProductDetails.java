// Stand-in for Google Play Billing (a product on sale); not the real library.
package com.android.billingclient.api;

public class ProductDetails {
    final String id;
    ProductDetails(String id) { this.id = id; }
}

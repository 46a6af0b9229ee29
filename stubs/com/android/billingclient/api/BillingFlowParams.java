// Stand-in for Google Play Billing (what to buy, for which account id); not the real library.
package com.android.billingclient.api;

import java.util.List;

public class BillingFlowParams {
    String productId, accountId;
    public static Builder newBuilder() { return new Builder(); }

    public static class Builder {
        private final BillingFlowParams p = new BillingFlowParams();
        /**
         * Only the first entry's product id is kept, while the real builder keeps the whole list.
         */
        public Builder setProductDetailsParamsList(List<ProductDetailsParams> l) { p.productId = l.get(0).details.id; return this; }
        public Builder setObfuscatedAccountId(String id) { p.accountId = id; return this; }
        public BillingFlowParams build() { return p; }
    }

    public static class ProductDetailsParams {
        ProductDetails details;
        public static Builder newBuilder() { return new Builder(); }

        public static class Builder {
            private final ProductDetailsParams p = new ProductDetailsParams();
            public Builder setProductDetails(ProductDetails d) { p.details = d; return this; }
            public ProductDetailsParams build() { return p; }
        }
    }
}

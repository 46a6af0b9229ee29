// Stand-in for Google Play Billing (which products to look up); not the real library.
package com.android.billingclient.api;

import java.util.List;

public class QueryProductDetailsParams {
    List<Product> products;
    public static Builder newBuilder() { return new Builder(); }

    public static class Builder {
        private final QueryProductDetailsParams p = new QueryProductDetailsParams();
        public Builder setProductList(List<Product> products) { p.products = products; return this; }
        public QueryProductDetailsParams build() { return p; }
    }

    public static class Product {
        String id;
        public static Builder newBuilder() { return new Builder(); }

        public static class Builder {
            private final Product p = new Product();
            public Builder setProductId(String id) { p.id = id; return this; }
            /**
             * The type is ignored here, unlike the real builder, which needs it to find the
             * product.
             */
            public Builder setProductType(String type) { return this; }
            public Product build() { return p; }
        }
    }
}

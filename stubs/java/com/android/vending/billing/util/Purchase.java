/*
 * Stand-in for a purchase of the in-app billing service, part of the billing stand-in (see
 * IabHelper).
 */
package com.android.vending.billing.util;

public class Purchase {
    private final String sku;

    public Purchase(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }
}

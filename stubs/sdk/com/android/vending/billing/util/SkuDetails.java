// Stand-in for the in-app billing helper's product details (Play billing is not available on this host).
package com.android.vending.billing.util;

/**
 * A product as the store lists it: a() SKU, b() formatted price, c() currency code, d() price in
 * micros. Without a store no details are ever listed, so Inventory hands out none.
 */
public class SkuDetails {
    private final String sku;
    private final String price;
    private final String currency;
    private final long priceMicros;

    SkuDetails(String sku, String price, String currency, long priceMicros) {
        this.sku = sku;
        this.price = price;
        this.currency = currency;
        this.priceMicros = priceMicros;
    }

    public String a() {
        return sku;
    }

    public String b() {
        return price;
    }

    public String c() {
        return currency;
    }

    public long d() {
        return priceMicros;
    }

    @Override
    public String toString() {
        return "SkuDetails:" + sku + " " + price + " " + currency;
    }
}

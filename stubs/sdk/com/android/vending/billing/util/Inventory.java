// Stand-in for the in-app billing helper's inventory (Play billing is not available on this host).
package com.android.vending.billing.util;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * What a query found: a() the owned SKUs, b(sku) the purchase, a(sku) the product details, of
 * which there are none without a store.
 */
public class Inventory {
    private final Map<String, Purchase> purchases = new LinkedHashMap<>();

    void addPurchase(Purchase purchase) {
        purchases.put(purchase.c(), purchase);
    }

    public List<String> a() {
        return new ArrayList<>(purchases.keySet());
    }

    public SkuDetails a(String sku) {
        return null;
    }

    public SkuDetails getSkuDetails(String sku) {
        return a(sku);
    }

    public Purchase b(String sku) {
        return purchases.get(sku);
    }
}

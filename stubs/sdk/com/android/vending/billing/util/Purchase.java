// Stand-in for the in-app billing helper's purchase record (Play billing is not available on this host).
package com.android.vending.billing.util;

import org.json.JSONException;
import org.json.JSONObject;

/** An owned item: b() order id, c() SKU, d() purchase token, e() the purchase as JSON. */
public class Purchase {
    private final String orderId;
    private final String sku;
    private final String token;

    Purchase(String orderId, String sku, String token) {
        this.orderId = orderId;
        this.sku = sku;
        this.token = token;
    }

    public String b() {
        return orderId;
    }

    public String c() {
        return sku;
    }

    public String d() {
        return token;
    }

    public String e() {
        try {
            return new JSONObject().put("orderId", orderId).put("productId", sku).put("purchaseToken", token).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}

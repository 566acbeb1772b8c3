/*
 * Inventory callback that, after a successful purchase, looks up the bought SKU's details and
 * records the sale in Facebook, the app's own event log and the analytics tracker.
 */
package com.calrevel.ui.activity;

import com.android.vending.billing.util.IabHelper;
import com.android.vending.billing.util.IabResult;
import com.android.vending.billing.util.Inventory;
import com.android.vending.billing.util.Purchase;
import com.android.vending.billing.util.SkuDetails;
import com.google.android.gms.analytics.HitBuilders;
import com.calrevel.JellyApp;
import com.calrevel.utils.ErrorLogger;

import java.text.NumberFormat;

class BaseActivity$5 implements IabHelper.QueryInventoryFinishedListener {
    final BaseActivity activity;
    final Purchase purchase;

    BaseActivity$5(BaseActivity baseActivity,  Purchase purchase) {
        this.activity = baseActivity;
        this.purchase = purchase;
    }

    @Override
    public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
        if (result.c()) {
            SkuDetails details = inventory.a(this.purchase.c());
            // With no details for the SKU there is no price, so nothing is logged.
            if (details != null) {
                try {
                    // The price string is parsed with the device's default-locale currency format;
                    // for example under a US locale "$4.99" becomes 4.99, while a string in
                    // another currency style throws ParseException.
                    double price = NumberFormat.getCurrencyInstance().parse(details.b()).doubleValue();
                    BaseActivity.logFacebookPurchase(this.purchase.c(), price, details.c(), this.activity);
                    JellyApp.logPurchase(this.activity, this.purchase.c(), this.purchase.b(), price, details.c());
                    JellyApp.getTracker(this.activity).send(new HitBuilders.ItemBuilder().setTransactionId(this.purchase.b()).setName(this.purchase.c()).setSku(this.purchase.c()).setCurrencyCode(details.c()).setPrice(price).setQuantity(1).build());
                } catch (Exception e) {
                    ErrorLogger.log(e);
                }
            }
        }
    }
}

/*
 * Inventory callback that runs once billing setup has succeeded: it stores the owned SKUs and then
 * has the activity report any unreported monthly premium purchases.
 */
package com.calrevel.ui.activity;

import com.android.vending.billing.util.IabHelper;
import com.android.vending.billing.util.IabResult;
import com.android.vending.billing.util.Inventory;
import com.calrevel.utils.PremiumStore;

class BaseActivity$3 implements IabHelper.QueryInventoryFinishedListener {
    final BaseActivity activity;

    BaseActivity$3(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    @Override
    public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
        // A failed query is ignored, so neither the stored SKUs nor the backend are touched.
        if (result.c()) {
            // Saved before the purchase report, so the local premium state is updated even if
            // reporting does nothing.
            PremiumStore.saveSkus(this.activity, inventory.a());
            BaseActivity.accessUpdatePremiumPurchases(this.activity, inventory);
        }
    }
}

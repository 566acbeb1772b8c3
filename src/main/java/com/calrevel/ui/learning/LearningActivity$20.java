/*
 * Callback for the inventory query: when result.c() returns true it gets the SkuDetails of the
 * plan chosen by PremiumStore.pickPremiumPlan and passes them to updatePremiumButtonText;
 * otherwise it leaves the button text unchanged.
 */
package com.calrevel.ui.learning;

import com.android.vending.billing.util.IabHelper;
import com.android.vending.billing.util.IabResult;
import com.android.vending.billing.util.Inventory;
import com.android.vending.billing.util.SkuDetails;
import com.calrevel.utils.PremiumStore;

class LearningActivity$20 implements IabHelper.QueryInventoryFinishedListener {
    final LearningActivity activity;

    LearningActivity$20(LearningActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
        if (result.c()) {
            SkuDetails skuDetails = inventory.getSkuDetails(PremiumStore.pickPremiumPlan(this.activity));
            this.activity.updatePremiumButtonText(skuDetails);
        }
    }
}

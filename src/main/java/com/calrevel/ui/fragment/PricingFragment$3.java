/*
 * The inventory-query callback that queryInventory passes to the billing helper. When result.c()
 * is true and the fragment is still attached, it looks up the SKU details for the plan from
 * PremiumStore.pickPremiumPlan and hands them to updatePriceButton.
 */
package com.calrevel.ui.fragment;

import com.android.vending.billing.util.IabHelper;
import com.android.vending.billing.util.IabResult;
import com.android.vending.billing.util.Inventory;
import com.android.vending.billing.util.SkuDetails;
import com.calrevel.utils.PremiumStore;

class PricingFragment$3 implements IabHelper.QueryInventoryFinishedListener {

    final PricingFragment fragment;

    public void onQueryInventoryFinished(IabResult result, Inventory inventory) {

        if (result.c()) {


            // The fragment may have been detached or removed since queryInventory started the
            // query, and updatePriceButton needs its activity.
            if (!fragment.isDetached() && fragment.isAdded()) {
                // If this lookup gives null, updatePriceButton does nothing.
                final SkuDetails sku = inventory.a(PremiumStore.pickPremiumPlan(fragment.getActivity()));
                fragment.updatePriceButton(sku);
            }
        }
    }

    PricingFragment$3(PricingFragment fragment) {
        super();
        this.fragment = fragment;
    }
}

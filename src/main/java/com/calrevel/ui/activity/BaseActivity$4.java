/*
 * Inventory callback that sends each owned subscription purchase, with its SKU details, to the
 * backend premium service under the signed-in user's id.
 */
package com.calrevel.ui.activity;

import com.android.vending.billing.util.IabHelper;
import com.android.vending.billing.util.IabResult;
import com.android.vending.billing.util.Inventory;
import com.android.vending.billing.util.Purchase;
import com.android.vending.billing.util.SkuDetails;
import com.calrevel.auth.AuthHelper;

class BaseActivity$4 implements IabHelper.QueryInventoryFinishedListener {
    final BaseActivity activity;

    BaseActivity$4(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    @Override
    public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
        // Only the inventory is checked, not the result, so a partly failed query still reports
        // whatever inventory it returned.
        if (inventory != null) {
            for (String sku : inventory.a()) {
                Purchase purchase = inventory.b(sku);
                // Details may be null when the query did not include this SKU; they are passed on
                // as they are.
                SkuDetails details = inventory.a(sku);
                // Only the five subscription SKUs are reported; for example an owned "ads_blocker"
                // or "golden_pack" purchase is skipped.
                if (purchase != null && (purchase.c().equals("premium_one_month") || purchase.c().equals("premium_one_year") || purchase.c().equals("premium_one_month_5") || purchase.c().equals("premium_one_month_8") || purchase.c().equals("premium_one_month_with_free_trial"))) {
                    this.activity.premiumManager.sendPurchase(AuthHelper.getUserId(this.activity), purchase, details);
                }
            }
        }
    }
}

// Stand-in for the in-app billing helper: there is no Play billing service on this host, so it answers unpaid.
package com.android.vending.billing.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Billing as on a device without the store: setup fails with "Billing unavailable", a purchase
 * fails at once, and an inventory query reports failure with an empty inventory. Results arrive
 * on the main looper, as the service's replies would. a() (or isInitialized()) tells whether
 * setup succeeded, d() whether a query is running, b() disposes of the helper and
 * b(activity, sku, code, listener) (or launchPurchase) buys.
 */
public class IabHelper {
    private static final String UNAVAILABLE = "Billing unavailable";

    /** Owned SKUs while a test has set them; null (no store) otherwise. */
    private static Set<String> testOwnedSkus;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean setupDone;
    private boolean asyncInProgress;
    private boolean disposed;

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inventory);
    }

    /** The key is handed on to the store; without one it is not used. */
    public IabHelper(Context context, String base64PublicKey) {
    }

    /**
     * For tests only: makes helpers set up after this call answer as a store where these SKUs are
     * owned and purchases succeed. null goes back to no store.
     */
    public static void setOwnedSkusForTest(String... skus) {
        testOwnedSkus = skus == null ? null : new LinkedHashSet<>(Arrays.asList(skus));
    }

    private static boolean storeAvailable() {
        return testOwnedSkus != null;
    }

    public void startSetup(final OnIabSetupFinishedListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (disposed) {
                    return;
                }
                setupDone = storeAvailable();
                listener.onIabSetupFinished(new IabResult(setupDone, setupDone ? "Setup successful." : UNAVAILABLE));
            }
        });
    }

    public boolean a() {
        return setupDone;
    }

    public boolean isInitialized() {
        return a();
    }

    public boolean d() {
        return asyncInProgress;
    }

    /** Disposes of the helper: nothing is reported after this. */
    public void b() {
        disposed = true;
        setupDone = false;
    }

    public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
        queryInventoryAsync(true, null, listener);
    }

    public void queryInventoryAsync(boolean querySkuDetails, QueryInventoryFinishedListener listener) {
        queryInventoryAsync(querySkuDetails, null, listener);
    }

    public void a(boolean querySkuDetails, List<String> moreSkus, QueryInventoryFinishedListener listener) {
        queryInventoryAsync(querySkuDetails, moreSkus, listener);
    }

    public void queryInventoryAsync(boolean querySkuDetails, List<String> moreSkus, final QueryInventoryFinishedListener listener) {
        asyncInProgress = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                asyncInProgress = false;
                if (disposed) {
                    return;
                }
                Inventory inventory = new Inventory();
                boolean success = setupDone && storeAvailable();
                if (success) {
                    for (String sku : testOwnedSkus) {
                        inventory.addPurchase(purchaseOf(sku));
                    }
                }
                listener.onQueryInventoryFinished(new IabResult(success, success ? "Inventory refresh successful." : UNAVAILABLE), inventory);
            }
        });
    }

    public void b(Activity activity, String sku, int requestCode, OnIabPurchaseFinishedListener listener) {
        if (setupDone && storeAvailable()) {
            testOwnedSkus.add(sku);
            listener.onIabPurchaseFinished(new IabResult(true, "Success"), purchaseOf(sku));
        } else {
            listener.onIabPurchaseFinished(new IabResult(false, UNAVAILABLE), null);
        }
    }

    public void launchPurchase(Activity activity, String sku, int requestCode, OnIabPurchaseFinishedListener listener) {
        b(activity, sku, requestCode, listener);
    }

    /** No purchase flow is ever left pending, so no activity result belongs to the helper. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    private static Purchase purchaseOf(String sku) {
        return new Purchase("order." + sku, sku, "token." + sku);
    }
}

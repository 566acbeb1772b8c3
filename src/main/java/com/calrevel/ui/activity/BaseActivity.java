/*
 * Base screen that other activities extend for two shared jobs: styling the action bar title and
 * running in-app billing. The title path is applyTitleSpans, called from onCreate,
 * setSupportActionBar and setTitle. It gives a title containing "Jelly" two fonts, a blue colour
 * and a bouncing animation on its first five letters. The billing path starts in onCreate: the
 * helper is built with a key derived from the app's signing certificate, and a successful setup
 * triggers an inventory query. That query stores SKUs and reports unreported monthly purchases to
 * PremiumService. Purchase results then drive logging, event-bus posts and dialogs. The helper is
 * disposed in onDestroy.
 */
package com.calrevel.ui.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Property;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.BounceInterpolator;

import com.android.vending.billing.util.Base64;
import com.android.vending.billing.util.IabHelper;
import com.android.vending.billing.util.IabResult;
import com.android.vending.billing.util.Inventory;
import com.android.vending.billing.util.Purchase;
import com.android.vending.billing.util.SkuDetails;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.analytics.HitBuilders;
import com.calrevel.JellyApp;
import com.calrevel.auth.AuthHelper;
import com.calrevel.bass.R;
import com.calrevel.bus.BusProvider;
import com.calrevel.events.AdsBlockerEvent;
import com.calrevel.events.BecomePremiumEvent;
import com.calrevel.rest.service.PremiumService;
import com.calrevel.ui.fragment.PricingFragment;
import com.calrevel.utils.ErrorLogger;
import com.calrevel.utils.FretlightManager;
import com.calrevel.utils.HexUtils;
import com.calrevel.utils.PremiumStore;
import com.calrevel.utils.SyncScheduler;
import com.calrevel.utils.TextScaleSpan;

import java.math.BigDecimal;
import java.security.MessageDigest;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Currency;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;
import uk.co.chrisjenx.calligraphy.CalligraphyTypefaceSpan;
import uk.co.chrisjenx.calligraphy.TypefaceUtils;

public class BaseActivity extends AppCompatActivity implements IabHelper.OnIabPurchaseFinishedListener, IabHelper.OnIabSetupFinishedListener {

    /**
     * Drives each TextScaleSpan's scale from animateTitleLetters; the name string is only the
     * property's label.
     */
    private static final Property<TextScaleSpan, Float> progressProperty = new Property<TextScaleSpan, Float>(Float.class, "FIREWORKS_GROUP_PROGRESS_PROPERTY") {
        @Override
        public Float get(TextScaleSpan span) {
            return span.getScale();
        }

        @Override
        public void set(TextScaleSpan object, Float value) {
            object.setScale(value);
        }
    };
    /**
     * Created in onCreate and set to null by onDestroy; queryPurchaseDetails, refreshPurchases and
     * onActivityResult call it without a null check, so they must run between those two points.
     */
    private IabHelper iabHelper;
    /**
     * Records whether the last billing setup reported success.
     */
    boolean setupSucceeded;
    PremiumService premiumManager;
    /**
     * Styled copy of the action bar title; applyTitleSpans creates it when it is null, and
     * setTitle resets it so a new title is styled from scratch.
     */
    SpannableString titleText;
    /**
     * One scale span per letter for the first five characters, in order, so animateTitleLetters
     * can stagger them by index.
     */
    ArrayList<TextScaleSpan> letterViews = new ArrayList<>();
    /**
     * Every span attached to titleText, so a later restyle can detach them before adding new ones.
     */
    ArrayList<Object> titleSpans = new ArrayList<>();

    /**
     * Precondition: titleText is non-null whenever this list holds spans.
     */
    private void clearTitleSpans() {
        for (Object span : titleSpans) {
            titleText.removeSpan(span);
        }
    }

    /**
     * Runs only for a signed-in user who is not yet premium. Each of the three monthly SKUs found
     * in the inventory is sent to the backend with its details. The yearly and free-trial SKUs are
     * not checked here, unlike refreshPurchases.
     */
    private void updatePremiumPurchases(Inventory inventory) {
        Purchase oldPremiumPurchase = inventory.b("premium_one_month");
        Purchase premiumPurchase8 = inventory.b("premium_one_month_8");
        Purchase premiumPurchase5 = inventory.b("premium_one_month_5");
        if (AuthHelper.hasAccount(this)) {
            if (!AuthHelper.isPremium(this)) {
                if (oldPremiumPurchase != null) {
                    SkuDetails skuDetails = inventory.a(oldPremiumPurchase.c());
                    premiumManager.sendPurchase(AuthHelper.getUserId(this), oldPremiumPurchase, skuDetails);
                }
                if (premiumPurchase8 != null) {
                    SkuDetails skuDetails = inventory.a(premiumPurchase8.c());
                    premiumManager.sendPurchase(AuthHelper.getUserId(this), premiumPurchase8, skuDetails);
                }
                if (premiumPurchase5 != null) {
                    SkuDetails skuDetails = inventory.a(premiumPurchase5.c());
                    premiumManager.sendPurchase(AuthHelper.getUserId(this), premiumPurchase5, skuDetails);
                }
            }
        }
    }

    /**
     * Static bridge so the separate listener classes can reach this private method.
     */
    static void accessShowCongratsDialog(BaseActivity activity) {
        activity.showCongratsDialog();
    }

    /**
     * Static bridge used by the inventory listener class to reach the private update method.
     */
    static void accessUpdatePremiumPurchases(BaseActivity activity, Inventory inventory) {
        activity.updatePremiumPurchases(inventory);
    }

    /**
     * Currency.getInstance throws IllegalArgumentException for an unknown code; the callers in
     * this document call it inside a try block that logs the error.
     */
    public static void logFacebookPurchase(String sku, double price, String currency, Context context) {
        AppEventsLogger logger = AppEventsLogger.newLogger(context);
        logger.logPurchase(BigDecimal.valueOf(price), Currency.getInstance(currency));
    }
    /**
     * Records a Facebook initiated-checkout event with the SKU under "pack".
     */
    public static void logCheckoutStarted(String sku, Context context) {
        AppEventsLogger logger = AppEventsLogger.newLogger(context);
        Bundle params = new Bundle();
        params.putString("pack", sku);
        logger.logEvent("fb_mobile_initiated_checkout", params);
    }
    public static void logPurchaseCanceled(Context context) {
        AppEventsLogger logger = AppEventsLogger.newLogger(context);
        logger.logEvent("Purchase Canceled");
    }

    /**
     * Worked cases. For "Jelly Bass" (length 10) the split is 5, so the first font covers [0,5),
     * the second font [5,10), and the blue colour and five scale spans cover the first five
     * letters, which then animate. For "Songs" the split stays at 5 = length, so the whole title
     * gets the first font, the second span is empty and nothing animates. For "Jelly" alone the
     * split also equals the length, so it is not animated either.
     */
    private void applyTitleSpans() {
        if (getSupportActionBar() != null) {
            if (getSupportActionBar().getTitle() != null) {
                // Only the first call copies the action bar title; later calls restyle the same
                // text after removing the old spans.
                if (titleText == null) {
                    String title = getSupportActionBar().getTitle().toString();
                    titleText = new SpannableString(title);
                } else {
                    clearTitleSpans();
                }
                // Default split: the whole title in the first font.
                int splitIndex = titleText.length();
                CalligraphyTypefaceSpan firstTitleSpan = new CalligraphyTypefaceSpan(TypefaceUtils.load(getAssets(), getString(R.string.font_calrevel_jelly)));
                CalligraphyTypefaceSpan secondTitleSpan = new CalligraphyTypefaceSpan(TypefaceUtils.load(getAssets(), getString(R.string.font_calrevel)));
                // contains checks anywhere in the title, but the colour and letter spans always
                // cover indices 0 to 4; any title containing "Jelly" has at least five characters,
                // so those indices stay in range.
                if (titleText.toString().contains("Jelly")) {
                    splitIndex = 5;
                }
                titleText.setSpan(firstTitleSpan, 0, splitIndex , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                titleSpans.add(firstTitleSpan);
                titleText.setSpan(secondTitleSpan, splitIndex , titleText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                titleSpans.add(secondTitleSpan);
                int titleBlueColor = ContextCompat.getColor(this, R.color.blue_calrevel_dark);
                // Colour and animation apply only when the title actually continues past the
                // split.
                if (splitIndex != titleText.length()) {
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(titleBlueColor);
                    titleSpans.add(colorSpan);
                    titleText.setSpan(colorSpan, 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // Cleared so the list holds exactly the five new spans that
                    // animateTitleLetters reads by index.
                    letterViews.clear();
                    for (int i = 0; i <= 4; i++) {
                        // Letters start at scale 0 and are made visible by the animation.
                        TextScaleSpan firstLetterSpan = new TextScaleSpan(0.0f);
                        letterViews.add(firstLetterSpan);
                        titleSpans.add(firstLetterSpan);
                        titleText.setSpan(firstLetterSpan, i, i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    animateTitleLetters();
                }
                // The action bar is given the styled text so the spans take effect.
                getSupportActionBar().setTitle(titleText);
            }
        }
    }

    /**
     * Precondition: letterViews holds at least five spans, as applyTitleSpans ensures just before
     * calling. Each letter bounces from scale 0 to 1.1 over 800 ms, and letter i starts after
     * i×100 ms. So letter 0 starts at once, letter 4 starts at 400 ms, and the whole effect ends
     * at 1200 ms.
     */
    private void animateTitleLetters() {
        for (int i = 0; i <= 4; i++) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(letterViews.get(i), progressProperty, 0f, 1.1f);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Re-setting the title on every frame makes the toolbar show the current
                    // scales.
                    if (getSupportActionBar() != null)
                    getSupportActionBar().setTitle(titleText);
                }
            });
            animator.setInterpolator(new BounceInterpolator());
            animator.setDuration(800);
            animator.setStartDelay(i * 100);
            animator.start();
        }
    }

    // The embedded key contains the Base64 of the signing certificate hash; removing it yields the real key
    private String getLicenseKey() {
        // Hex SHA-1 digests of every signing certificate, joined together.
        String sig = getSignatureHash();
        // Base64 of the joined hex string's bytes, encoded with the platform default charset.
        String sigHash = Base64.a(sig.getBytes());
        // Padding characters are removed before matching.
        String sigHashCleared = sigHash.replace("=", "");
        // Both cases of this letter are removed as well, so the matched text contains neither.
        String signature = sigHashCleared.replace("z", "");
        signature = signature.replace("Z", "");
        // replace removes every occurrence of the derived text; if it does not occur, the literal
        // is returned unchanged.
        return "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA1fOGVfHLx4AloIi1hGcmUa103gyZjrcp/SDimD86MwRrjuRHXsAh1kGV4kldBiWBUMoktwNTVZiM5ovHQWQ3ed64G3piBMIbkY2M3MTQ3NjkMGM1MDEMTU5ODg3jYwTE0MjdlYTdhYTk5Y2JlNA2YGG+jJv3OmkvWF8wliXjE7X6OLT1z3EIQEC5u4oyJk556xOwL+CjG2ziCDWpm/ocPEccJDW5Jui+aerUlEUc3HVg+/VdV4muJUqCeIx0U7Z1pAvnmodaeLlYqdF1oPNkSoiUrUvmRlCxmT30fRQX+a+ffNc1unTXWyOMALm3BfRsVsE/1t8vzSkG1TnE0JcQbrMtxFamz9CJu7zkVhJbOLvUhNvxu/zvTUtVYyJcmfZrhTiJPt6wIDAQAB".replace(signature, "");
    }

    @SuppressLint("PackageManagerGetSignatures")
    private String getSignatureHash() {
        // One digest per signature, appended in the order the package manager lists them.
        StringBuilder builder = new StringBuilder();
        try {
            PackageInfo info = getPackageManager().getPackageInfo(
                    getPackageName(),
                    PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA-1");
                md.update(signature.toByteArray());
                builder.append(HexUtils.bytesToHex(md.digest()));
            }
        } catch (Exception e) {}
        return builder.toString();
    }

    /**
     * Started only from a successful setup callback. On success it saves the owned SKUs first and
     * then reports unreported monthly purchases; a failed query changes nothing.
     */
    private void queryInventory() {
        iabHelper.queryInventoryAsync(new IabHelper.QueryInventoryFinishedListener() {
            @Override
            public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
                if (result.c()) {
                    PremiumStore.saveSkus(BaseActivity.this, inventory.a());
                    updatePremiumPurchases(inventory);
                }
            }
        });
    }

    /**
     * After this, iabHelper is null, so the billing methods that use it without a check must not
     * run again.
     */
    private void disposeIabHelper() {
        if (iabHelper != null) {
            iabHelper.b();
        }
        iabHelper = null;
    }

    /**
     * Shown after a premium purchase by a user with no account. OK logs the event and opens login;
     * "No thanks" still shows the congratulations dialog.
     */
    private void showLoginDialog() {
        new AlertDialog.Builder(BaseActivity.this)
                .setTitle(R.string.You_should_login_for_premium)
                .setMessage(R.string.to_use_premium_features_you_should_login)
                .setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        JellyApp.logEvent(BaseActivity.this, "view login", new String[][]{{"from", "after premium"}});
                        AuthActivity.start(BaseActivity.this);
                    }
                })
                .setNegativeButton(R.string.No_thanks, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showCongratsDialog();
                    }
                })
                .show();
    }
    private void showCongratsDialog() {
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated with no parent because the dialog supplies the container for the view.
        View premiumMessageView = inflater.inflate(R.layout.premium_congrats_layout, null);
        new AlertDialog.Builder(BaseActivity.this)
                .setTitle(R.string.Congrats)
                .setView(premiumMessageView)
                .setPositiveButton(R.string.OK, null)
                .show();
    }

    private void dismissPricingFragment() {
        // Looks the fragment up by tag; the cast assumes whatever is stored under
        // "PricingFragment" is a PricingFragment.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("PricingFragment");
        if (fragment != null) {
            ((PricingFragment) fragment).dismiss();
        }
    }

    /**
     * Callback from startSetup in onCreate; only a successful setup goes on to query the
     * inventory.
     */
    @Override
    public void onIabSetupFinished(IabResult result) {
        if (result.c()) {
            setupSucceeded = true;
            queryInventory();
        } else {
            setupSucceeded = false;
        }
    }

    /**
     * On success the purchased SKU decides the follow-up. For a monthly SKU with an account, for
     * example "premium_one_month_5", a BecomePremiumEvent is posted, the congratulations dialog is
     * shown, purchases are refreshed and a one-off sync is scheduled. Without an account the login
     * dialog is shown instead. "ads_blocker" posts AdsBlockerEvent and shows the no-ads dialog.
     * Any other SKU, such as "premium_one_year", only gets the shared storing and logging. After
     * the switch, the user properties are recomputed from PremiumStore.
     */
    @Override
    public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
        if (result.c()) {
            // The price lookup is asynchronous, so it runs in the background while the rest of
            // this method continues.
            queryPurchaseDetails(purchase);
            dismissPricingFragment();
            String sku = purchase.c();
            // Stored before the user properties below are computed, so those flags already include
            // this purchase.
            PremiumStore.saveSku(this, sku);
            JellyApp.logEvent(this, "payment pack", new String[][]{{"purchased item", sku}});
            JellyApp.logEvent(this, "payment successful", new String[][]{{"purchased item", sku}});
            switch (sku) {
                case "premium_one_month":
                case "premium_one_month_8":
                case "premium_one_month_5":
                    BusProvider.getInstance().post(new BecomePremiumEvent());
                    if (AuthHelper.hasAccount(this)) {
                        showCongratsDialog();
                        refreshPurchases();
                        SyncScheduler.scheduleOneOffSync(this);
                    } else {
                        showLoginDialog();
                    }
                    break;
                case "ads_blocker":
                    BusProvider.getInstance().post(new AdsBlockerEvent());
                    showNoMoreAdsDialog();
                    break;
            }
            // Each flag becomes the text "true" or "false" through string concatenation.
            JellyApp.setUserProperties(this, new String[][]{{"isPremium", "" + PremiumStore.hasPaidAccess(this)},
                    {"hasGoldenPack", "" + PremiumStore.hasPremium(this)},
                    {"hasAdsBlocker", "" + PremiumStore.hasAdsBlockerAccess(this)}
            });
            JellyApp.getTracker(this).send(new HitBuilders.AppViewBuilder()
                    .setCustomDimension(5, PremiumStore.hasPremium(this) + ""  )
                    .build());
        } else {
            // Any unsuccessful result, including one the user cancelled, is logged as a
            // cancellation plus a failure event carrying result.b().
            BaseActivity.logPurchaseCanceled(this);
            JellyApp.logEvent(this, "payment pack fail",
                    new String[][]{{"result", "ERROR"}, {"error", result.b()}});
        }

    }
    /**
     * Queries details for the seven known SKUs so the bought one has a price. On success the
     * localized price is parsed with the default-locale currency format and logged to Facebook,
     * the app log and the tracker, in that order. A parse or logging failure is sent to
     * ErrorLogger; a failed query or missing details logs nothing.
     */
    public void queryPurchaseDetails(final Purchase purchase) {
        List additionalSkuList = Arrays.asList("golden_pack",
                "premium_one_year",
                "premium_one_month_with_free_trial",
                "premium_one_month_8",
                "premium_one_month_5",
                "premium_one_month",
                "ads_blocker");
        iabHelper.queryInventoryAsync(true, additionalSkuList,
                new IabHelper.QueryInventoryFinishedListener() {
                    @Override
                    public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
                        if (result.c()) {
                            SkuDetails details = inventory.a(purchase.c());
                            if (details != null) {
                                try {
                                    NumberFormat format = NumberFormat.getCurrencyInstance();
                                    Number number = format.parse(details.b());
                                    double price = number.doubleValue();
                                    BaseActivity.logFacebookPurchase(purchase.c(), price, details.c(), BaseActivity.this);
                                    JellyApp.logPurchase(BaseActivity.this, purchase.c(), purchase.b(), price, details.c());
                                    JellyApp.getTracker(BaseActivity.this).send(new HitBuilders.ItemBuilder()
                                            .setTransactionId(purchase.b())
                                            .setName(purchase.c())
                                            .setSku(purchase.c())
                                            .setCurrencyCode(details.c())
                                            .setPrice(price)
                                            .setQuantity(1)
                                            .build());
                                } catch (Exception e) {
                                    ErrorLogger.log(e);
                                }
                            }
                        }
                    }
                });
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the context lets Calligraphy apply its fonts to views inflated by this
        // activity.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * Returns null once onDestroy has run.
     */
    public IabHelper getIabHelper() {
        return iabHelper;
    }

    /**
     * Re-reads the inventory and sends each owned subscription purchase (all five subscription
     * SKUs) to the backend. Only a non-null inventory is checked, not the result, and other SKUs
     * are skipped.
     */
    public void refreshPurchases() {
        iabHelper.queryInventoryAsync(true,new IabHelper.QueryInventoryFinishedListener() {
            @Override
            public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
                if (inventory != null) {
                    for (String sku : inventory.a()) {
                        Purchase purchase = inventory.b(sku);
                        SkuDetails details = inventory.a(sku);
                        if (purchase != null) {
                            if (purchase.c().equals("premium_one_month") ||
                                    purchase.c().equals("premium_one_year") ||
                                    purchase.c().equals("premium_one_month_5") ||
                                    purchase.c().equals("premium_one_month_8") ||
                                    purchase.c().equals("premium_one_month_with_free_trial")) {
                                premiumManager.sendPurchase(AuthHelper.getUserId(BaseActivity.this), purchase, details);
                            }
                        }
                    }
                }
            }
        });
    }

    public void showNoMoreAdsDialog() {
        new AlertDialog.Builder(BaseActivity.this)
                .setTitle(R.string.Congrats)
                .setMessage(getString(R.string.You_can_use_with_nomore_ads))
                .setPositiveButton(R.string.OK, null)
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed to the billing helper first so its pending purchase flow can
        // finish.
        iabHelper.handleActivityResult(requestCode, resultCode, data);
        // Only an OK result for request code 76 refreshes purchases and shows the congratulations
        // dialog.
        if (resultCode == RESULT_OK && requestCode == 76) {
            refreshPurchases();
            showCongratsDialog();
        }
    }

    /**
     * The title is styled only if an action bar already exists; activities that set a toolbar
     * later are styled by the setSupportActionBar override. The helper must exist before
     * startSetup, whose callback starts the inventory query.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setElevation(0);
            applyTitleSpans();
        }
        iabHelper = new IabHelper(this, getLicenseKey());
        iabHelper.startSetup(this);
        premiumManager = new PremiumService(this);
    }

    @Override
    protected void onDestroy() {
        disposeIabHelper();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with activateApp in onResume so Facebook sees when the app is in the foreground.
        AppEventsLogger.deactivateApp(this);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        FretlightManager manager = FretlightManager.getInstance(this);
        manager.onPermissionResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppEventsLogger.activateApp(this);
    }

    @Override
    public void setSupportActionBar(Toolbar toolbar) {
        super.setSupportActionBar(toolbar);
        // A newly attached toolbar gets the same title styling.
        applyTitleSpans();
    }

    @Override
    public void setTitle(CharSequence title) {
        // Discards the old styled text so the new title is styled from scratch; without an action
        // bar only the framework title changes.
        super.setTitle(title);
        if (getSupportActionBar() != null) {
            clearTitleSpans();
            titleText = null;
            getSupportActionBar().setTitle(title);
            applyTitleSpans();
        }
    }
}

/*
 * A premium offer dialog that the user can't cancel. It holds a two-page pager with previous and
 * next buttons and an indicator, plus a one-month purchase button whose price text comes from the
 * billing inventory. onAttach takes the billing helper from the host BaseActivity, and onDetach
 * sets it to null. onCreateDialog builds the views and calls queryInventory, which retries every
 * 500 ms while the helper is null or fails its checks, and sends results to updatePriceButton
 * through PricingFragment$3. Callers open the dialog through showPopup, which also logs analytics
 * events.
 */
package com.calrevel.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.text.style.SubscriptSpan;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.vending.billing.util.IabHelper;
import com.android.vending.billing.util.SkuDetails;
import com.calrevel.JellyApp;
import com.calrevel.bass.R;
import com.calrevel.ui.activity.BaseActivity;
import com.calrevel.ui.view.CirclePageIndicator;
import com.calrevel.utils.DimensionUtils;
import com.calrevel.utils.PremiumStore;

import java.util.Arrays;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyTypefaceSpan;
import uk.co.chrisjenx.calligraphy.TypefaceUtils;

public class PricingFragment extends DialogFragment {

    @Bind(R.id.buttonPrevious) ImageButton imageButtonPrevious;
    @Bind(R.id.buttonNext) ImageButton imageButtonNext;
    @Bind(R.id.viewPager) ViewPager viewPager;
    @Bind(R.id.viewPagerIndicator) CirclePageIndicator circlePageIndicator;
    @Bind(R.id.buttonPremiumOneMonth) Button buttonPremiumOneMonth;

    View contentView;
    /**
     * The label of where the popup was opened. showPopup sets it before show.
     */
    String source;
    IabHelper iabHelper;
    /**
     * Read back from saved state under "inappValid" in onCreateDialog. onSaveInstanceState writes
     * it from iabHelper.a().
     */
    boolean inAppValid;

    /**
     * A public constructor with no arguments, which the framework needs to recreate the fragment.
     */
    public PricingFragment() {
    }

    /**
     * Turns a string resource into the source label and hands off to showPopup.
     */
    public static void showPopupForResource(Context context, FragmentManager fragmentManager,
                                            int resId) {
        String source = context.getString(resId);
        showPopup(context, fragmentManager, source);
    }

    public static void showPopup(Context context, FragmentManager fragmentManager, String source) {
        JellyApp.logView(context, "pop_up_premium");
        DialogFragment dialog = new PricingFragment();
        ((PricingFragment) dialog).source = source;
        JellyApp.logEvent(context, "premium", source);
        // The default event key. Only the two plan ids in the switch replace it; for example
        // "premium_one_month_5" logs under "premium popup 5".
        String key = "premium popup";
        switch (PremiumStore.pickPremiumPlan(context)) {
            case "premium_one_month_8":
                key = "premium popup 8";
                break;

            case "premium_one_month_5":
                key = "premium popup 5";
                break;
        }
        JellyApp.logEvent(context, "popup", key, "popup from " + source);
        JellyApp.logEvent(context, key, new String[][]{{"from", source}});
        dialog.show(fragmentManager, "PricingFragment");
    }

    /**
     * Called from the inventory callback. It does nothing when the optional button is missing or
     * no details were found.
     */
    final void updatePriceButton(SkuDetails details) {
        if (buttonPremiumOneMonth != null && details != null) {

            final String price = details.b();
            // The spans below need the formatted text to contain "|", the price and "/". indexOf
            // gives -1 for a missing one, and setSpan rejects that.
            final String templateText = String.format(getActivity().getString(R.string.premium_month_button_text), price);


            SpannableString result = new SpannableString(templateText);


            // Example: the text "1 | 4.99 / month" with price "4.99" gives dividerStart 2,
            // priceStart 4 and slashStart 9. The divider becomes bold at 1.5x, the price 1.5x in
            // the custom font, and "/ month" 0.7x and subscript.
            int dividerStart = templateText.indexOf("|");
            int priceStart = templateText.indexOf(price);
            int slashStart = templateText.indexOf("/");

            result.setSpan(new StyleSpan(Typeface.BOLD), dividerStart, dividerStart + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            result.setSpan(new RelativeSizeSpan(1.5f), dividerStart, dividerStart + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            Typeface font = TypefaceUtils.load(getActivity().getAssets(), getString(R.string.font_calrevel_jelly));
            result.setSpan(new CalligraphyTypefaceSpan(font), priceStart, priceStart + price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            result.setSpan(new RelativeSizeSpan(0.7f), slashStart, templateText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            result.setSpan(new RelativeSizeSpan(1.5f), priceStart, priceStart + price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            result.setSpan(new SubscriptSpan(), slashStart, templateText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


            buttonPremiumOneMonth.setText(result);
        }
    }

    final void queryInventory() {
        // Both plan ids from showPopup's switch plus "premium_one_month". The callback looks up
        // whichever one pickPremiumPlan returns.
        final List<String> productsList = Arrays.asList(
                "premium_one_month", "premium_one_month_8",
                "premium_one_month_5");
        // Billing helper not ready yet: try again later
        if (iabHelper == null || !iabHelper.a() || iabHelper.d()) {
            // The Handler posts to this thread's looper and calls queryInventory again 500 ms
            // later, until the condition above is false.
            final Handler handler = new Handler();
            handler.postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            queryInventory();
                        }
                    }
                    , 500);
            return;
        }

        // Passes true, the product list and a PricingFragment$3 that updates the price button.
        iabHelper.a(
                true,
                productsList,
                new PricingFragment$3(this)
        );
    }

    private void launchPurchase() {
        // The host activity is passed twice, the second time cast to BaseActivity for the last
        // parameter, so the host must be a BaseActivity.
        iabHelper.b(getActivity(), PremiumStore.pickPremiumPlan(getActivity()), 3290, (BaseActivity) getActivity());
    }

    @OnClick(R.id.buttonPremiumOneMonth)
    public void onButtonPremiumOneMonthClick() {


        // When iabHelper.a() returns false, a long toast is shown and no purchase starts.
        if (iabHelper.a()) {
            launchPurchase();
        } else {
            Toast.makeText(getActivity(), getString(R.string.in_app_is_not_initialized_yet), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The full display size in pixels from the default display, used for the tablet dialog size.
     */
    public Point getDisplaySize() {
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a BaseActivity or this cast fails. The helper is the activity's own,
        // taken here and not created.
        iabHelper = ((BaseActivity) activity).getIabHelper();
    }

    @OnClick(R.id.buttonNext)
    public void onButtonNextClick() {
        // Wraps around: on the last page (index 1 of 2), Next goes to 0. Otherwise it goes one
        // page forward, with smooth scrolling.
        viewPager.setCurrentItem(viewPager.getCurrentItem() == viewPager.getAdapter().getCount() - 1 ? 0 : viewPager.getCurrentItem() + 1, true);
    }

    @OnClick(R.id.buttonPrevious)
    public void onButtonPreviousClick() {
        // Previous from page 0 wraps to the last page, getCount() - 1.
        viewPager.setCurrentItem(viewPager.getCurrentItem() == 0 ? viewPager.getAdapter().getCount() - 1 : viewPager.getCurrentItem() - 1, true);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Example: a 1200x1920 tablet display gives an 800x1280 dialog window.
        if (DimensionUtils.isTablet(getActivity())) {
            Point displaySize = getDisplaySize();
            getDialog().getWindow().setLayout((int) (displaySize.x / 1.5f), (int) (displaySize.y / 1.5));
        }
        // A new adapter is set after the next layout pass so the pages are rebuilt at the new
        // size. The listener removes itself, so this runs once per change.
        viewPager.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    public void onGlobalLayout() {
                        viewPager.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        PremiumPagerAdapter adapter = new PremiumPagerAdapter(PricingFragment.this);
                        viewPager.setAdapter(adapter);
                    }
                });
    }

    @SuppressLint("InflateParams")
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // On restore, the saved flag is read back and the helper is fetched from the host activity
        // again.
        if (savedInstanceState != null) {
            inAppValid = savedInstanceState.getBoolean("inappValid");
            iabHelper = ((BaseActivity) getActivity()).getIabHelper();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.JellyDialog_NoTitle);

        // Inflated with no parent, because the dialog attaches it through setView.
        contentView = LayoutInflater.from(getActivity()).inflate(R.layout.pricing_fragment_content_view_premium, null);

        // Binding must happen before the @Bind fields below are used.
        ButterKnife.bind(this, contentView);

        PremiumPagerAdapter premiumPagerAdapter = new PremiumPagerAdapter(this);
        viewPager.setAdapter(premiumPagerAdapter);
        circlePageIndicator.setViewPager(viewPager);

        // With the fixed two pages, the indicator and both arrows show. They would hide only if
        // there were one page.
        circlePageIndicator.setVisibility(premiumPagerAdapter.getCount() > 1 ? View.VISIBLE : View.GONE);
        imageButtonNext.setVisibility(premiumPagerAdapter.getCount() > 1 ? View.VISIBLE : View.GONE);
        imageButtonPrevious.setVisibility(premiumPagerAdapter.getCount() > 1 ? View.VISIBLE : View.GONE);

        // Starts the price lookup before the dialog is built. A later callback fills
        // buttonPremiumOneMonth.
        queryInventory();
        builder.setView(contentView);

        AlertDialog alertDialog = builder.create();
        // Neither a touch outside nor the back key closes the dialog.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setCancelable(false);

        alertDialog.setOnShowListener(
                new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialog) {
                        // getActivity is null if the fragment was detached before the dialog
                        // showed.
                        if (getActivity() != null)
                            if (DimensionUtils.isTablet(getActivity())) {
                                Point displaySize = getDisplaySize();
                                getDialog().getWindow().setLayout((int) (displaySize.x / 1.5f), (int) (displaySize.y / 1.5));
                            }
                    }
                }
        );
        return alertDialog;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // queryInventory treats a null helper as not ready.
        iabHelper = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putBoolean("inappValid", iabHelper.a());
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog d = getDialog();
        if (d != null) {
            // Full size on every start, or two thirds of the display on tablets. The show listener
            // and configuration changes also apply the tablet sizing.
            if (DimensionUtils.isTablet(getActivity())) {
                Point displaySize = getDisplaySize();
                d.getWindow().setLayout((int) (displaySize.x / 1.5f), (int) (displaySize.y / 1.5));
            } else {
                d.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            }
        }
    }
}

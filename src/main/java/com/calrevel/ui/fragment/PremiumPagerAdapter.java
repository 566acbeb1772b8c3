/*
 * A pager adapter for a two-page premium offer shown in PricingFragment. Page 0 inflates the first
 * layout. If its title contains "JellyPlayer", that word gets the app's blue color, and a custom
 * font span is laid from the same start. Page 1 inflates the second layout as it is. Each page
 * view is added to the container and also returned as the page key, so isViewFromObject compares
 * by identity and destroyItem removes the key as a view.
 */
package com.calrevel.ui.fragment;

import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calrevel.bass.R;

import uk.co.chrisjenx.calligraphy.CalligraphyTypefaceSpan;
import uk.co.chrisjenx.calligraphy.TypefaceUtils;

public class PremiumPagerAdapter extends PagerAdapter {

    final PricingFragment fragment;

    public PremiumPagerAdapter(PricingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return 2;
    }

    /**
     * Any position other than 0 or 1 leaves view null, which addView rejects. getCount limits
     * positions to those two.
     */
    private Object createPage(ViewGroup container, int position) {

        View view = null;
        switch (position) {
            case 0:
                view = LayoutInflater.from(container.getContext()).inflate(R.layout.premium_pack_layout, container, false);

                TextView tv = ButterKnife.findById(view, R.id.title);
                CharSequence text = tv.getText();
                String textString = text.toString();

                // start is taken before the contains check. When the word is missing it is -1, but
                // the span block is then skipped.
                int start = textString.indexOf("JellyPlayer");
                if (textString.toString().contains("JellyPlayer")) {
                    SpannableString ss = new SpannableString(text);
                    // Example: the title "Get JellyPlayer Premium" gives start 4, so the color
                    // spans indices 4 to 15.
                    ss.setSpan(new ForegroundColorSpan(fragment.getResources().getColor(R.color.blue_calrevel)), start, start + "JellyPlayer".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    // Loading the font needs the fragment's activity, so the fragment must be
                    // attached when pages are built.
                    Typeface font = TypefaceUtils.load(fragment.getActivity().getAssets(), fragment.getString(R.string.font_calrevel_jelly));
                    ss.setSpan(new CalligraphyTypefaceSpan(font), start, start + 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    tv.setText(ss);
                }
                break;

            case 1:
                view = LayoutInflater.from(container.getContext()).inflate(R.layout.premium_pack_layout_second, container, false);
                break;
        }
        // Index 0 makes the new page the first child of the container.
        container.addView(view, 0);
        return view;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return createPage(container, position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity works here because createPage returns the page view itself as the key.
        return view == object;
    }
}

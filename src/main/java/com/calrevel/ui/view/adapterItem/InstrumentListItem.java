/*
 * A checkable list row for one FacetValue. Its label is coloured by the value's active state, and
 * the terms of any sub-facets follow it in parentheses. setFacetValue stores the value and
 * redraws. Tapping the check frame flips the value's active flag, redraws, logs an analytics event
 * and then notifies the InstrumentChangeListener. The row works directly on the FacetValue it was
 * given, so the toggle changes that shared object.
 */
package com.calrevel.ui.view.adapterItem;

import android.content.Context;
import android.content.res.Resources;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.calrevel.JellyApp;
import com.calrevel.bass.R;
import com.calrevel.model.FacetValue;
import com.calrevel.ui.view.CheckableFrameLayout;
import com.calrevel.utils.CheckableIconAnimator;

import java.util.Collections;
import java.util.List;

public class InstrumentListItem extends RelativeLayout {

    @Bind(R.id.access)
    ImageView imageViewAccess;
    @Bind(R.id.valid)
    CheckableFrameLayout addThingFrameLayout;
    @Bind(R.id.text)
    TextView textView;

    InstrumentChangeListener listener;
    FacetValue facetValue;

    public InstrumentListItem(Context context) {
        super(context);
    }

    public InstrumentListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InstrumentListItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Joins the sub-facet term list into one bracketed string: ["Slap", "Pick"] gives "(Slap,
     * Pick)". The result is null when there are no sub-facets or the list is empty, and updateView
     * then shows the label alone.
     */
    private String getActiveSubInstrumentsAsString() {
        // Leaf values carry no sub-facet at all.
        List<String> list = facetValue.hasSubFacets() ? facetValue.getSubFacets().getTermList() : Collections.<String>emptyList();
        if (list.isEmpty()) {
            return null;
        }

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("(");
        int i = 0;
        for (String elem : list) {
            // Every element except the first gets a ", " before it, so no comma is left after the
            // last term.
            if (i >= 1) {
                elem = ", " + elem;
            }
            stringBuilder.append(elem);

            i++;
        }
        stringBuilder.append(")");
        return stringBuilder.toString();
    }

    /**
     * Requires a FacetValue from setFacetValue and views bound in onFinishInflate. The access
     * arrow shows only when sub-facets exist, and both the frame and its icon follow the active
     * flag.
     */
    public void updateView() {
        imageViewAccess.setVisibility(facetValue.hasSubFacets() ? VISIBLE : INVISIBLE);
        addThingFrameLayout.setChecked(facetValue.isActive(), true);
        CheckableIconAnimator.create(getContext())
                .setChecked((ImageView) addThingFrameLayout.findViewById(R.id.add_schedule_icon),
                        facetValue.isActive(), true);

        String subInstruments = getActiveSubInstrumentsAsString();

        Resources resources = getResources();
        Spannable wordtoSpan = new SpannableString(subInstruments == null ? facetValue.getLabel() :
                facetValue.getLabel() + " " + subInstruments);
        // The label is blue when active and black otherwise. For the label "Bass" with "(Slap)",
        // this span covers 0 to 4.
        wordtoSpan.setSpan(new ForegroundColorSpan(facetValue.isActive() ? resources.getColor(R.color.blue_calrevel) : resources.getColor(android.R.color.black)),
                0,
                facetValue.getLabel().length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (subInstruments != null) {
            // The +1 skips the space, so for "Bass (Slap)" the blue span covers 5 to 11 and the
            // space at index 4 stays uncoloured.
            wordtoSpan.setSpan(new ForegroundColorSpan(resources.getColor(R.color.blue_calrevel)),
                    facetValue.getLabel().length() + 1,
                    facetValue.getLabel().length() + 1 + subInstruments.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(wordtoSpan);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
        addThingFrameLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is flipped before the event is logged, so the check or uncheck action
                // recorded is the new state. The listener is called last and sees the updated
                // value.
                facetValue.setActive(!facetValue.isActive());
                updateView();

                JellyApp.trackEvent(getContext(),
                        R.string.category_event_button,
                        facetValue.isActive() ? R.string.action_check : R.string.action_uncheck,
                        R.string.event_search_instrument_item);

                if (listener != null) {
                    listener.onInstrumentChanged();
                }
            }
        });
    }

    /**
     * Redraws at once, so this must be called after inflation.
     */
    public void setFacetValue(FacetValue facetValue) {
        this.facetValue = facetValue;
        updateView();
    }

    public void setListener(InstrumentChangeListener listener) {
        this.listener = listener;
    }
}

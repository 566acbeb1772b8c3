/*
 * A button tied to one Filter. Tapping it flips the filter's active state, logs the check or
 * uncheck, refreshes the text and cross icon, and then notifies the listener. Taps do nothing
 * until setListener has been called, and onClick relies on setFilter having already been called.
 */
package com.calrevel.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.calrevel.JellyApp;
import com.calrevel.bass.R;
import com.calrevel.model.Filter;

/**
 * Widget used to display filter/tag with an 'x' button next to when it is selected
 */
public class TagView extends Button implements View.OnClickListener {

    Filter filter;
    FilterListener listener;

    public TagView(Context context) {
        this(context, null);
    }

    public TagView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Without a listener, the tap neither toggles the filter nor logs anything.
        if (listener != null) {
            filter.setActive(!filter.isActive());
            JellyApp.trackEvent(getContext(), R.string.category_event_button,
                            filter.isActive() ? R.string.action_check : R.string.action_uncheck,
                            R.string.event_search_genre);
            // Re-applying the toggled filter brings the text and selected state up to date before
            // the listener reacts.
            setFilter(filter);
            listener.onFilterSelected(filter);
        }
    }

    public void setFilter(Filter filter) {
        this.filter = filter;

        setText(filter.getName());
        // Goes through the setSelected override below, so the cross icon follows the filter's
        // active state.
        setSelected(filter.isActive());
    }

    public void setListener(FilterListener listener) {
        this.listener = listener;
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // The cross drawable sits at the end (right) position only while the view is selected;
        // otherwise no compound drawable is shown.
        setCompoundDrawablesWithIntrinsicBounds(null, null, selected ? getResources().getDrawable(R.drawable.ic_cross_tag_view) : null, null);
    }
}

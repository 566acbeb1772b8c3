/*
 * A list adapter with three fixed rows, Beginner, Intermediate and Expert, each showing its label
 * and a matching icon at the start of the text. Rows use the platform's simple_list_item_1 layout.
 * A view the list passes back is reused, and only its text and icon are replaced.
 */
package com.calrevel.ui.fragment;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calrevel.bass.R;
import com.calrevel.utils.DimensionUtils;

public class InstrumentDifficultyAdapter extends BaseAdapter {

    /**
     * The owning dialog fragment, set once in the constructor.
     */
    final InstrumentUserDialogFragment fragment;

    public InstrumentDifficultyAdapter(InstrumentUserDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override public int getCount() {
        // Fixed at three to match the cases in getView. Any other position would keep the text of
        // a reused view and get a null icon.
        return 3;
    }

    @Override public Object getItem(int position) {
        // No item objects back the rows. Every row returns null and id 0, so callers must work
        // from the position.
        return null;
    }

    @Override public long getItemId(int position) {
        return 0;
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView;
        if (convertView == null) {
            textView = (TextView) LayoutInflater.from(parent.getContext())
                    .inflate(android.R.layout.simple_list_item_1, parent, false);
            // The icon padding is set only when a view is first inflated. Reused views already
            // have it.
            textView.setCompoundDrawablePadding(DimensionUtils.dpToPx(15));
        } else {
            textView = (TextView) convertView;
        }

        Drawable drawable = null;
        switch (position) {
            case 0:
                textView.setText(parent.getContext().getString(R.string.Beginner));
                drawable = ContextCompat.getDrawable(parent.getContext(), R.drawable.icon_easy);
                break;
            case 1:
                textView.setText(parent.getContext().getString(R.string.Intermediate));
                drawable = ContextCompat.getDrawable(parent.getContext(), R.drawable.icon_medium);
                break;
            case 2:
                textView.setText(parent.getContext().getString(R.string.Expert));
                drawable = ContextCompat.getDrawable(parent.getContext(), R.drawable.icon_hard);
                break;
        }
        // The icon chosen in the switch goes on the left at its own size, which replaces any icon
        // left on a reused view.
        textView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);

        return textView;
    }
}

/*
 * Holds the views of one instrument row and fills them from a FacetValue. For group rows, bind
 * shows the indicator only when the value has sub values and turns it 90 degrees while the group
 * is expanded; child rows always hide it. The row's chosen level is read from the fragment's
 * levels map through the adapter. A missing level is passed to the icon as -1 and paints the text
 * and icon with the dark color resource, while a chosen level uses the plain one.
 */
package com.calrevel.ui.fragment;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.calrevel.bass.R;
import com.calrevel.model.FacetValue;
import com.calrevel.ui.view.InstrumentIconView;

public class InstrumentUserDialogFragment$InstrumentLevelAdapter$InstrumentLevelHolder {
        final InstrumentUserDialogFragment$InstrumentLevelAdapter adapter;
        View itemView;
        @Bind(R.id.indicator)
        View indicator;
        @Bind(R.id.instrumentName)
        TextView textViewInstrument;
        @Bind(R.id.instrumentIconView)
        InstrumentIconView instrumentIconView;

        public InstrumentUserDialogFragment$InstrumentLevelAdapter$InstrumentLevelHolder(InstrumentUserDialogFragment$InstrumentLevelAdapter adapter, View view) {
            this.adapter = adapter;
            itemView = view;
            ButterKnife.bind(this, view);
        }

        public void bind(FacetValue facetValue, boolean isGroup, boolean isExpanded) {
            if (isGroup) {
                indicator.setVisibility(facetValue.hasSubFacets() ? View.VISIBLE : View.INVISIBLE);
                indicator.setRotation(isExpanded ? 90 : 0);
            } else {
                indicator.setVisibility(View.INVISIBLE);
            }
            textViewInstrument.setText(facetValue.getLabel());
            // The map is read on every bind, so a level picked in the popup shows once the adapter
            // is notified and the rows are redrawn.
            Integer level = adapter.fragment.levels.get(facetValue);
            instrumentIconView.setFacetValue(facetValue, level == null ? -1 : level);
            textViewInstrument.setTextColor(level == null
                    ? ContextCompat.getColor(itemView.getContext(), R.color.blue_calrevel_dark)
                    : ContextCompat.getColor(itemView.getContext(), R.color.blue_calrevel));
            instrumentIconView.setDrawingColor(level == null
                    ? ContextCompat.getColor(itemView.getContext(), R.color.blue_calrevel_dark)
                    : ContextCompat.getColor(itemView.getContext(), R.color.blue_calrevel));
        }
    }

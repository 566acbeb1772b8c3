/*
 * Holds one instrument facet row. The constructor binds its icon and name views, and bind shows a
 * facet value's icon and label. Click handling is attached by the adapter, not here.
 */
package com.calrevel.ui.adapter;

import android.support.v7.widget.RecyclerView.ViewHolder;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.calrevel.bass.R;
import com.calrevel.model.FacetValue;
import com.calrevel.ui.view.InstrumentIconView;

public class AuthInstrumentAdapter$InstrumentHolder extends ViewHolder {

    @Bind(R.id.instrumentIconView)
    InstrumentIconView instrumentIconView;
    @Bind(R.id.textViewName) TextView textView;

    public AuthInstrumentAdapter$InstrumentHolder(AuthInstrumentAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        ButterKnife.bind(this, itemView);
    }

    public void bind(FacetValue facetValue) {
        instrumentIconView.setFacetValue(facetValue, 0);
        textView.setText(facetValue.getLabel());
    }

    final AuthInstrumentAdapter adapter;
}

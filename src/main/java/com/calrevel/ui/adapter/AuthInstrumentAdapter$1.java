package com.calrevel.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Reports a tap on a facet row, passing its icon view and the facet value at the position captured
 * at bind time.
 */
class AuthInstrumentAdapter$1
  implements View.OnClickListener
{
  public void onClick(View v) {

      if (adapter.listener != null)
          adapter.listener.onFacetClick(((AuthInstrumentAdapter$InstrumentHolder) holder).instrumentIconView,
                  adapter.facetValues.get(position));
  }

    final AuthInstrumentAdapter adapter;
    final RecyclerView.ViewHolder holder;
    final int position;

    AuthInstrumentAdapter$1(AuthInstrumentAdapter adapter, RecyclerView.ViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }
}

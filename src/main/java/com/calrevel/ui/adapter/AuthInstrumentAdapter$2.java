package com.calrevel.ui.adapter;

import android.view.View;

/**
 * The "more" row: a tap expands the list to show every facet.
 */
class AuthInstrumentAdapter$2
  implements View.OnClickListener
{
  public void onClick(View v) {
      adapter.setShowAll(true);
  }

    final AuthInstrumentAdapter adapter;

    AuthInstrumentAdapter$2(AuthInstrumentAdapter adapter) {
        this.adapter = adapter;
    }
}

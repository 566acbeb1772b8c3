/*
 * Shows one instrument row. When the adapter has a filter, the first case-insensitive occurrence
 * of the filter in the name is coloured blue. A tap passes the instrument to the adapter's
 * OnInstrumentSelectListener.
 */
package com.calrevel.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.calrevel.bass.R;
import com.calrevel.model.soundfont.Instrument;

import java.util.Locale;

class InstrumentViewHolder extends RecyclerView.ViewHolder{
        final InstrumentAdapter adapter;
        Instrument instrument;
        public InstrumentViewHolder(InstrumentAdapter adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;
        }

        /**
         * The filter is read from the adapter at bind time, so rows change their highlight only
         * when rebound after setFilter.
         */
        public void bind(final Instrument instrument){
            this.instrument = instrument;
            if(TextUtils.isEmpty(adapter.filter))
                ((TextView)itemView).setText(instrument.getName());
            else {
                SpannableStringBuilder builder = new SpannableStringBuilder();
                builder.append(instrument.getName());
                ForegroundColorSpan span = new ForegroundColorSpan(itemView.getResources().getColor(R.color.blue_calrevel));
                // Example: name "Grand Piano" with filter "pia" gives index 6, so the span covers
                // characters 6 to 9, "Pia".
                int index = instrument.getName().toLowerCase(Locale.US).indexOf(adapter.filter.toLowerCase(Locale.US));
                // With no match the name is shown without colour.
                if(index >= 0)
                    builder.setSpan(span, index, index + adapter.filter.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ((TextView)itemView).setText(builder, TextView.BufferType.SPANNABLE);
            }
            // The listener is read at click time, so one set after binding still receives the tap.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (adapter.listener != null) {
                        adapter.listener.onInstrumentSelected(instrument);
                    }
                }
            });

        }

    }

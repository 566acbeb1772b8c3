/*
 * Shows one instrument level in a profile edit list: the instrument name as text, the level drawn
 * by an InstrumentIconView, and a delete button that reports the item to an
 * InstrumentLevelListener. The level can be set before or after inflation. Both setInstrumentLevel
 * and onFinishInflate call refreshContent, which fills the views once both the bound views and the
 * level exist.
 */
package com.calrevel.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calrevel.bass.R;
import com.calrevel.model.InstrumentLevel;

public class EditProfileInstrumentLevelItemView extends RelativeLayout {

    @Bind(R.id.textView)
    TextView textViewName;

    @Bind(R.id.instrumentIconView)
    InstrumentIconView instrumentIconView;

    InstrumentLevel instrumentLevel;

    InstrumentLevelListener listener;

    public EditProfileInstrumentLevelItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditProfileInstrumentLevelItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public EditProfileInstrumentLevelItemView(Context context) {
        super(context);
    }

    private void refreshContent() {
        // The textViewName check covers setInstrumentLevel running before onFinishInflate has
        // bound the views; the content is then applied when binding finishes.
        if (textViewName != null && instrumentLevel != null){
            textViewName.setText(instrumentLevel.getInstrumentName());
            instrumentIconView.setInstrumentLevel(instrumentLevel);
        }
    }

    @OnClick(R.id.buttonDelete)
    public void onButtonDeleteClick(){
        if (listener != null){
            // The listener receives both this item view and its level, and the level is null if
            // none was ever set.
            listener.onDeleteInstrumentLevel(this, instrumentLevel);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
        refreshContent();
    }

    public void setInstrumentLevel(InstrumentLevel instrumentLevel) {
        this.instrumentLevel = instrumentLevel;
        refreshContent();
    }

    public void setListener(InstrumentLevelListener listener) {
        this.listener = listener;
    }
}

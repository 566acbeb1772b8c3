/*
 * A popup that lets the user pick guitar, ukulele or piano. The constructor inflates the layout,
 * binds the buttons and their click methods with ButterKnife, and sizes the window. Each click
 * method reports the choice to the InstrumentChoiceListener and then dismisses the popup.
 */
package com.calrevel.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calrevel.bass.R;

public class PopupTabChoice extends PopupWindow {

    @Bind(R.id.buttonGuitar)
    Button buttonGuitar;
    @Bind(R.id.buttonPiano)
    Button buttonPiano;
    @Bind(R.id.buttonUkulele)
    Button buttonUkulele;

    InstrumentChoiceListener listener;

    @SuppressLint("InflateParams")
    public PopupTabChoice(Context context) {
        super(context);

        // Inflated without a parent, so the root's layout parameters are not applied; the window's
        // width and height are set below instead.
        View view = LayoutInflater.from(context).inflate(R.layout.popup_tab_choice_layout, null);

        // Fills the three button fields and attaches the click methods.
        ButterKnife.bind(this, view);

        setContentView(view);
        setWidth(context.getResources().getDimensionPixelSize(R.dimen.tempo_layout_width));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setListener(InstrumentChoiceListener instrumentChoiceListener) {
        this.listener = instrumentChoiceListener;
    }

    @OnClick(R.id.buttonGuitar)
    public void onButtonGuitarClick() {
        // Without a listener the click does nothing, not even dismissing the popup.
        if (listener != null) {
            listener.onGuitarSelected();

            dismiss();
        }
    }

    @OnClick(R.id.buttonPiano)
    public void onButtonPianoClick() {
        if (listener != null) {
            listener.onPianoSelected();

            dismiss();
        }
    }

    @OnClick(R.id.buttonUkulele)
    public void onButtonUkuleleClick() {
        if (listener != null) {
            listener.onUkuleleSelected();

            dismiss();
        }
    }
}

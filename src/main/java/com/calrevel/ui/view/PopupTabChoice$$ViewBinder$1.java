package com.calrevel.ui.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click listener for the guitar button. Being a DebouncingOnClickListener, it ignores clicks that
 * arrive immediately after another.
 */
class PopupTabChoice$$ViewBinder$1 extends DebouncingOnClickListener {
    final PopupTabChoice$$ViewBinder binder;
    final PopupTabChoice target;

    PopupTabChoice$$ViewBinder$1(PopupTabChoice$$ViewBinder binder, PopupTabChoice choice) {
        this.binder = binder;
        this.target = choice;
    }

    @Override
    public void doClick(View view) {
        this.target.onButtonGuitarClick();
    }
}

/*
 * Connects the popup's three buttons to its fields and click listeners. bind looks up each
 * required view by id in the inflated layout, casts it to Button, stores it and attaches a
 * listener. unbind clears the fields.
 */
package com.calrevel.ui.view;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.calrevel.bass.R;

public class PopupTabChoice$$ViewBinder<T extends PopupTabChoice> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView throws when the id is absent; the text names the field and method for
        // that error.
        View button1 = (View) finder.findRequiredView(source, R.id.buttonGuitar, "field 'buttonGuitar' and method 'onButtonGuitarClick'");
        target.buttonGuitar = (Button) finder.castView(button1, R.id.buttonGuitar, "field 'buttonGuitar'");
        button1.setOnClickListener(new PopupTabChoice$$ViewBinder$1(this, target));
        View button2 = (View) finder.findRequiredView(source, R.id.buttonUkulele, "field 'buttonUkulele' and method 'onButtonUkuleleClick'");
        target.buttonUkulele = (Button) finder.castView(button2, R.id.buttonUkulele, "field 'buttonUkulele'");
        button2.setOnClickListener(new PopupTabChoice$$ViewBinder$2(this, target));
        // button2 is reused here for the piano button.
        button2 = (View) finder.findRequiredView(source, R.id.buttonPiano, "field 'buttonPiano' and method 'onButtonPianoClick'");
        target.buttonPiano = (Button) finder.castView(button2, R.id.buttonPiano, "field 'buttonPiano'");
        button2.setOnClickListener(new PopupTabChoice$$ViewBinder$3(this, target));
    }

    @Override
    public void unbind(T target) {
        target.buttonGuitar = null;
        target.buttonUkulele = null;
        target.buttonPiano = null;
    }
}

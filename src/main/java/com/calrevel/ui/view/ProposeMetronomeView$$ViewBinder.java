/*
 * Connects the three buttons of a ProposeMetronomeView to its click handlers. Each button is
 * looked up by id as a required view and gets a debouncing listener that calls one handler method,
 * so quick repeated taps are dropped.
 */
package com.calrevel.ui.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calrevel.bass.R;

public class ProposeMetronomeView$$ViewBinder<T extends ProposeMetronomeView> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T view, Object source) {
        // findRequiredView fails with an error if the id is missing from the layout; the string
        // names the target method for that error message.
        View button1 = finder.findRequiredView(source, R.id.buttonDownload, "method 'onButtonDownloadClick'");
        button1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                view.onButtonDownloadClick();
            }
        });
        View button2 = finder.findRequiredView(source, R.id.buttonLater, "method 'onButtonLaterClick'");
        button2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                view.onButtonLaterClick();
            }
        });
        View button3 = finder.findRequiredView(source, R.id.buttonNever, "method 'onButtonNeverClick'");
        button3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                view.onButtonNeverClick();
            }
        });
    }

    /**
     * Releases nothing; the listeners stay on the buttons for as long as the views exist.
     */
    @Override
    public void unbind(T target) {

    }
}

/*
 * Connects a MoreAppsItem to its layout for ButterKnife. bind finds the image, the title text, the
 * action button and the name text as required views and stores each in its field. It also sends
 * button taps to onButtonActionClick through a debouncing listener that drops repeat taps in quick
 * succession. unbind sets the four fields back to null. A missing id makes binding fail.
 */
package com.calrevel.ui.view.adapterItem;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.calrevel.bass.R;

public class MoreAppsItem$$ViewBinder<T extends MoreAppsItem> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imageView, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.imageView, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.title, "field 'textView'");
    target.textView = finder.castView(view, R.id.title, "field 'textView'");
    // This lookup serves two purposes: it fills the buttonAction field and it receives the click
    // listener set below.
    view = finder.findRequiredView(source, R.id.buttonAction, "field 'buttonAction' and method 'onButtonActionClick'");
    target.buttonAction = finder.castView(view, R.id.buttonAction, "field 'buttonAction'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onButtonActionClick();
        }
      });
    view = finder.findRequiredView(source, R.id.name, "field 'textViewName'");
    target.textViewName = finder.castView(view, R.id.name, "field 'textViewName'");
  }

  @Override public void unbind(T target) {
    target.imageView = null;
    target.textView = null;
    target.buttonAction = null;
    target.textViewName = null;
  }
}

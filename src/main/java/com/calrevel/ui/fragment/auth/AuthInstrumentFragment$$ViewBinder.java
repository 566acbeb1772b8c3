/*
 * Generated view binding for the instrument-level screen. bind looks up each view by id in the
 * source, casts it to the field's type, and wires the three level icons so that a click calls the
 * matching handler on the fragment. unbind later nulls every field that bind set, so the
 * fragment's views are usable only between the two calls.
 */
package com.calrevel.ui.fragment.auth;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.calrevel.bass.R;

/**
 * Binds AuthInstrumentFragment's list, level container and the three level icons with their
 * click handlers. Every view is required.
 */
public class AuthInstrumentFragment$$ViewBinder<T extends com.calrevel.ui.fragment.auth.AuthInstrumentFragment> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    // The description string is what the error names if the id is missing or the view has the
    // wrong type.
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    // levelContainer and the three containers are kept as plain Views, so they need no cast.
    target.levelContainer = finder.findRequiredView(source, R.id.levelContainer, "field 'levelContainer'");
    view = finder.findRequiredView(source, R.id.imageViewAvatar, "field 'imageViewAvatar'");
    target.imageViewAvatar = finder.castView(view, R.id.imageViewAvatar, "field 'imageViewAvatar'");
    view = finder.findRequiredView(source, R.id.iconBeginner, "field 'iconBeginner' and method 'onButtonBeginnerClick'");
    target.iconBeginner = finder.castView(view, R.id.iconBeginner, "field 'iconBeginner'");
    // The debouncing listener ignores a click that follows another too closely, so a quick double
    // tap reaches the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButtonBeginnerClick();
      }
    });
    // The local view variable is reused, but each listener captures target rather than view, so
    // reassigning it leaves earlier listeners unchanged.
    view = finder.findRequiredView(source, R.id.iconIntermediaire, "field 'iconIntermediaire' and method 'onButtonIntermediaireClick'");
    target.iconIntermediaire = finder.castView(view, R.id.iconIntermediaire, "field 'iconIntermediaire'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButtonIntermediaireClick();
      }
    });
    view = finder.findRequiredView(source, R.id.iconExpert, "field 'iconExpert' and method 'onButtonExpertClick'");
    target.iconExpert = finder.castView(view, R.id.iconExpert, "field 'iconExpert'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButtonExpertClick();
      }
    });
    target.containerIntermediaire = finder.findRequiredView(source, R.id.containerIntermediaire, "field 'containerIntermediaire'");
    target.containerBeginner = finder.findRequiredView(source, R.id.containerBeginner, "field 'containerBeginner'");
    target.containerExpert = finder.findRequiredView(source, R.id.containerExpert, "field 'containerExpert'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields lets the old view tree be collected while the fragment itself lives on.
    target.recyclerView = null;
    target.levelContainer = null;
    target.imageViewAvatar = null;
    target.iconBeginner = null;
    target.iconIntermediaire = null;
    target.iconExpert = null;
    target.containerIntermediaire = null;
    target.containerBeginner = null;
    target.containerExpert = null;
  }
}

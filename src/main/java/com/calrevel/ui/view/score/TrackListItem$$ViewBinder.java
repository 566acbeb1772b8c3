/*
 * Wires a TrackListItem to its layout. Each field is looked up by id and cast to its declared
 * type. Clicks on the mute, solo, preview and sound font buttons are routed to the item's handler
 * methods through debouncing listeners that drop rapid repeat clicks. The title, instrument icon,
 * checkbox, mute button and solo button are required, and a missing one makes binding throw,
 * naming the description string. The preview button and the seek bar are optional, so their fields
 * may stay null. The preview and sound font listeners are attached only when those views exist.
 * unbind clears every stored field but leaves the listeners in place.
 */
package com.calrevel.ui.view.score;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.calrevel.bass.R;

public class TrackListItem$$ViewBinder<T extends TrackListItem> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'textView'");
    target.textView = finder.castView(view, R.id.title, "field 'textView'");
    view = finder.findRequiredView(source, R.id.instrumentView, "field 'instrumentIconView'");
    target.instrumentIconView = finder.castView(view, R.id.instrumentView, "field 'instrumentIconView'");
    view = finder.findRequiredView(source, android.R.id.checkbox, "field 'checkBox'");
    target.checkBox = finder.castView(view, android.R.id.checkbox, "field 'checkBox'");
    view = finder.findRequiredView(source, R.id.muteButton, "field 'buttonMute' and method 'onButtonMuteClick'");
    target.buttonMute = finder.castView(view, R.id.muteButton, "field 'buttonMute'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onButtonMuteClick(v);
      }
    });
    view = finder.findOptionalView(source, R.id.previewButton, null);
    target.buttonPreview = finder.castView(view, R.id.previewButton, "field 'buttonPreview'");
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onButtonPreviewClick(v);
        }
      });
    }
    view = finder.findOptionalView(source, R.id.seekbar, null);
    target.seekbarVolume = finder.castView(view, R.id.seekbar, "field 'seekbarVolume'");
    view = finder.findRequiredView(source, R.id.buttonSolo, "field 'buttonSolo' and method 'onButtonSoloClick'");
    target.buttonSolo = finder.castView(view, R.id.buttonSolo, "field 'buttonSolo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onButtonSoloClick(v);
      }
    });
    // No field holds this button; it is looked up only so that its click handler can be attached.
    view = finder.findOptionalView(source, R.id.changeSoundFontButton, null);
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onButtonChangeSoundfont();
        }
      });
    }
  }

  @Override public void unbind(T target) {
    target.textView = null;
    target.instrumentIconView = null;
    target.checkBox = null;
    target.buttonMute = null;
    target.buttonPreview = null;
    target.seekbarVolume = null;
    target.buttonSolo = null;
  }
}

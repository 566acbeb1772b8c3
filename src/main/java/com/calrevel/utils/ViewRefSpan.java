/*
 * Weak reference to a view that can sit on text as a span; as a NoCopySpan it is not copied with
 * the text.
 */
package com.calrevel.utils;

import android.text.NoCopySpan;
import android.view.View;

import java.lang.ref.WeakReference;

class ViewRefSpan extends WeakReference<View> implements NoCopySpan {
  public ViewRefSpan(View view) {
    super(view);
  }
}

/*
 * A span that is also a Handler and removes itself from its text when run; as an UpdateLayout
 * span, its removal makes the text lay out again.
 */
package com.calrevel.utils;

import android.os.Handler;
import android.text.Spannable;
import android.text.style.UpdateLayout;

class SelfRemovingSpan extends Handler implements UpdateLayout, Runnable {
  NoteGlyphTransform transform;
  private Spannable spannable;

  @Override
  public void run() {
    spannable.removeSpan(this);
  }
}

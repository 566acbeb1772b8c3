/*
 * TransformationMethod that shows a view's text as note glyphs through NoteGlyphSequence. On each
 * transformation it removes old view references and self-removing spans, then tags the text with a
 * weak ViewRefSpan to the view. Losing focus also removes the self-removing spans, masking again
 * every character they had revealed.
 */
package com.calrevel.utils;

import android.graphics.Rect;
import android.text.NoCopySpan;
import android.text.Spannable;
import android.text.method.TransformationMethod;
import android.view.View;

/**
 * Displays every character as a note glyph, except
 * the characters covered by the marker spans.
 */
public class NoteGlyphTransform implements TransformationMethod {
  /**
   * Marker objects used as spans; being NoCopySpan, they are not copied along with the text.
   * NoteGlyphSequence leaves the startMarker range unmasked.
   */
  static final Object startMarker = new NoCopySpan.Concrete();
  static final Object endMarker = new NoCopySpan.Concrete();
  static final Object innerMarker = new NoCopySpan.Concrete();
  static final Object outerMarker = new NoCopySpan.Concrete();
  /**
   * Unicode eighth-note character shown in place of every masked character.
   */
  static char placeholderChar = '\u266a';

  private static void removeNoteSpans(Spannable spannable) {
    SelfRemovingSpan[] spans = spannable.getSpans(0, spannable.length(), SelfRemovingSpan.class);
    for (int i = 0; i < spans.length; i++) {
      spannable.removeSpan(spans[i]);
    }
  }

  @Override
  public CharSequence getTransformation(CharSequence source, View v) {
    if (source instanceof Spannable) {
      Spannable should = (Spannable) source;

      ViewRefSpan[] spans = should.getSpans(0, should.length(), ViewRefSpan.class);
      for (int i = 0; i < spans.length; i++) {
        should.removeSpan(spans[i]);
      }

      removeNoteSpans(should);

      // A zero-length point span at 0 that records the view weakly.
      should.setSpan(new ViewRefSpan(v), 0, 0, Spannable.SPAN_POINT_POINT);
    }

    return new NoteGlyphSequence(source);
  }

  @Override
  public void onFocusChanged(View view, CharSequence sourceText, boolean focused, int direction, Rect previouslyFocusedRect) {
    if (!focused && sourceText instanceof Spannable) {
      removeNoteSpans((Spannable) sourceText);
    }
  }
}

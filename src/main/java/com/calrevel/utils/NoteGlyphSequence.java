/*
 * Presents source text with every character replaced by the note placeholder, except characters
 * inside the startMarker span and inside SelfRemovingSpan ranges whose transform is attached to
 * the text. charAt and getChars apply the same rule to each character, and subSequence and
 * toString build on getChars, so length and positions match the source.
 */
package com.calrevel.utils;

import android.text.GetChars;
import android.text.Spanned;
import android.text.TextUtils;

class NoteGlyphSequence implements GetChars, CharSequence {
  private CharSequence source;

  public NoteGlyphSequence(CharSequence source) {
    this.source = source;
  }

  @Override
  public char charAt(int i) {
    // An unspanned source shows only placeholders.
    if (source instanceof Spanned) {
      Spanned sp = (Spanned) source;

      // Both calls return -1 when the marker is absent, so the range check then fails for every
      // valid index.
      int ostart = sp.getSpanStart(NoteGlyphTransform.startMarker);
      int oend = sp.getSpanEnd(NoteGlyphTransform.startMarker);

      if (i >= ostart && i < oend) {
        return source.charAt(i);
      }

      SelfRemovingSpan[] spans = sp.getSpans(0, sp.length(), SelfRemovingSpan.class);
      for (int j = 0; j < spans.length; j++) {
        // A span counts only while its transform object is itself a span on the text.
        if (sp.getSpanStart(spans[j].transform) >= 0) {
          int start = sp.getSpanStart(spans[j]);
          int end = sp.getSpanEnd(spans[j]);

          if (i >= start && i < end) {
            return source.charAt(i);
          }
        }
      }
    }

    return NoteGlyphTransform.placeholderChar;
  }

  @Override
  public void getChars(int start, int end, char[] dest, int off) {
    int ostart = -1;
    int oend = -1;

    // Copies the real characters first and overwrites only the masked ones afterwards, so revealed
    // ranges keep their source characters.
    TextUtils.getChars(source, start, end, dest, off);

    int disable = 0;
    int[] dstart = null;
    int[] dend = null;

    if (source instanceof Spanned) {
      Spanned sp = (Spanned) source;

      ostart = sp.getSpanStart(NoteGlyphTransform.startMarker);
      oend = sp.getSpanEnd(NoteGlyphTransform.startMarker);

      SelfRemovingSpan[] spans = sp.getSpans(0, sp.length(), SelfRemovingSpan.class);
      disable = spans.length;
      dstart = new int[disable];
      dend = new int[disable];

      // Entries for spans without an attached transform stay at 0..0, an empty range that reveals
      // nothing.
      for (int i = 0; i < disable; i++) {
        if (sp.getSpanStart(spans[i].transform) >= 0) {
          dstart[i] = sp.getSpanStart(spans[i]);
          dend[i] = sp.getSpanEnd(spans[i]);
        }
      }
    }

    for (int i = start; i < end; i++) {
      boolean nogood = false;

      if (i >= ostart && i < oend)
        nogood = true;

      for (int j = 0; j < disable; j++)
        if (i >= dstart[j] && i < dend[j])
          nogood = true;

      if (!nogood) {
        // Source index i lands at dest[i - start + off]; e.g. start 3, off 0 puts index 3 in
        // dest[0].
        dest[i - start + off] = NoteGlyphTransform.placeholderChar;
      }
    }
  }

  @Override
  public int length() {
    return source.length();
  }

  @Override
  public CharSequence subSequence(int start, int end) {
    // Returns a plain String, so spans on the source are not carried over.
    char[] s = new char[end - start];
    getChars(start, end, s, 0);
    return new String(s);
  }

  @Override
  public String toString() {
    return subSequence(0, length()).toString();
  }
}

/*
 * Span that multiplies the paint's current text size by scale for both drawing and measuring, so
 * layout matches what is drawn; e.g. a scale of 1.5 turns 16 px into 24 px.
 */
package com.calrevel.utils;

import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

public class TextScaleSpan extends MetricAffectingSpan {
  private float scale;

  public TextScaleSpan(float scale) {
    this.scale = scale;
  }

  public float getScale() {
    return scale;
  }

  /**
   * A new scale takes effect only in later measure and draw passes.
   */
  public void setScale(float scale) {
    this.scale = scale;
  }

  @Override
  public void updateDrawState(TextPaint tp) {
    tp.setTextSize(tp.getTextSize() * scale);
  }

  @Override
  public void updateMeasureState(TextPaint p) {
    p.setTextSize(p.getTextSize() * scale);
  }
}

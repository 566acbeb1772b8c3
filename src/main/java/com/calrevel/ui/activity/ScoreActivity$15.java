/*
 * Touch handler that calls b() on its stored a_2, then builds a second a_2 around a freshly
 * inflated tip layout. It places that tip relative to the toolbar and attaches a listener so that
 * touching the tip calls b() on the new instance.
 */
package com.calrevel.ui.activity;

import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;

import com.b.a.a_2;
import com.calrevel.bass.R;

class ScoreActivity$15 implements View.OnTouchListener {
  final ScoreActivity activity;
  
  final a_2 prompt;
  
  ScoreActivity$15(ScoreActivity activity, a_2 prompt) {
    this.activity = activity;
    this.prompt = prompt;
  }
  
  @Override
  public boolean onTouch(View view, MotionEvent event) {
    this.prompt.b();
    View tipView = this.activity.getLayoutInflater().inflate(R.layout.layout_tip_menu_button, null);
    // x sits half the toolbar's height in from its right edge and y equals its height; for
    // example, a 1080×168 toolbar gives {996, 168}.
    int[] position = { this.activity.toolbar.getWidth() - this.activity.toolbar.getHeight() / 2, this.activity.toolbar.getHeight() };
    a_2 tip = (new a_2(this.activity)).a(tipView).c(ContextCompat.getColor(this.activity, R.color.blue_calrevel)).a(position).a(1).b(true).b(ContextCompat.getColor(this.activity, R.color.background_color_black)).a(24, 24).a();
    tipView.setOnTouchListener(new ScoreActivity$15$1(this, tip));
    return true;
  }
}

/*
 * Touch listener for an inflated tip view. Any touch event calls b() on the stored a_2 and returns
 * true, consuming the event so it goes no further.
 */
package com.calrevel.ui.activity;

import android.view.MotionEvent;
import android.view.View;

import com.b.a.a_2;

class ScoreActivity$15$1 implements View.OnTouchListener {
  final ScoreActivity$15 parent;
  
  final a_2 prompt;
  
  ScoreActivity$15$1(ScoreActivity$15 parent, a_2 prompt) {
    this.parent = parent;
    this.prompt = prompt;
  }
  
  @Override
  public boolean onTouch(View view, MotionEvent event) {
    this.prompt.b();
    return true;
  }
}

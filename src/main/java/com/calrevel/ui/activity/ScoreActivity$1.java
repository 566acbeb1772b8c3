/*
 * Runs once after layout. It calls access$4900 on the activity with false, hides the share, menu
 * and songbook buttons, and pads recyclerView's bottom by bottomMenu's measured height, then
 * unregisters itself.
 */
package com.calrevel.ui.activity;

import android.view.View;
import android.view.ViewTreeObserver;

class ScoreActivity$1 implements ViewTreeObserver.OnGlobalLayoutListener {
  final ScoreActivity activity;
  
  ScoreActivity$1(ScoreActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onGlobalLayout() {
    ScoreActivity.access$4900(this.activity, false);
    // INVISIBLE, not GONE, so the buttons keep their space in the toolbar.
    this.activity.buttonShare.setVisibility(View.INVISIBLE);
    this.activity.buttonMenu.setVisibility(View.INVISIBLE);
    this.activity.buttonSongbook.setVisibility(View.INVISIBLE);
    // bottomMenu's height is known only after layout, which is why this runs here. For example, a
    // 180 px menu gives 180 px bottom padding, and the other sides keep their values.
    this.activity.recyclerView.setPadding(this.activity.recyclerView.getPaddingLeft(), this.activity.recyclerView.getPaddingTop(), this.activity.recyclerView.getPaddingRight(), this.activity.bottomMenu.getHeight());
    this.activity.bottomMenu.getViewTreeObserver().removeGlobalOnLayoutListener(this);
  }
}

/*
 * Event carrying a LineView reference, which getLineView returns as it was given.
 */
package com.calrevel.events;

import com.calrevel.ui.view.score.LineView;

public class LineViewEvent {

  LineView lineView;

  public LineViewEvent(int position, LineView lineView) {
    this.lineView = lineView;
  }

  public LineView getLineView() {
    return lineView;
  }
}

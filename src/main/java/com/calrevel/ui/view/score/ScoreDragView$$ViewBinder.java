/*
 * Wires a ScoreDragView's two cursor handle fields and its video container field to the views with
 * matching ids in the given source, and sets them back to null on unbind.
 */
package com.calrevel.ui.view.score;

import butterknife.ButterKnife;

import com.calrevel.bass.R;

public class ScoreDragView$$ViewBinder<T extends com.calrevel.ui.view.score.ScoreDragView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.cursorStartView = finder.findRequiredView(source, R.id.cursorBeginView, "field 'cursorStartView'");
    target.cursorEndView = finder.findRequiredView(source, R.id.cursorEndView, "field 'cursorEndView'");
    // castView converts the found view to the FrameLayout type of the field, naming the field if
    // the view is of another type.
    target.youtubeContainer = finder.castView(finder.findRequiredView(source, R.id.fragment_youtube_container, "field 'youtubeContainer'"), R.id.fragment_youtube_container, "field 'youtubeContainer'");
  }

  @Override public void unbind(T target) {
    target.cursorStartView = null;
    target.cursorEndView = null;
    target.youtubeContainer = null;
  }
}

/*
 * A RecyclerView of score lines that installs the sheet-music layout manager on construction. It
 * passes every touch to a gesture detector that reports touch-down and single taps to the
 * listener, and it tracks whether a finger is down. scrollToLine works out a pixel distance from
 * LineAdapter's line heights. It remembers its target so that repeat requests are skipped until
 * scrolling comes to rest.
 */
package com.calrevel.ui.score;

import android.content.Context;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class SheetMusicRecyclerView extends RecyclerView implements GestureDetector.OnGestureListener {

	boolean touching;
	/**
	 * -1 means no scroll is pending; the scroll listener resets it to -1 once the scroll state
	 * returns to idle.
	 */
	int scrollTargetPosition = -1;
	GestureDetectorCompat gestureDetector;
	SheetMusicListener listener;

	public SheetMusicRecyclerView(Context context) {
		super(context);
		setUp();
	}

	public SheetMusicRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setUp();
	}

	public SheetMusicRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setUp();
	}

	private void setUp() {
		setLayoutManager(new SheetMusicLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
		gestureDetector = new GestureDetectorCompat(getContext(), this);
		addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				// 0 is RecyclerView.SCROLL_STATE_IDLE, so a new scrollToLine to the same line is
				// accepted once motion stops.
				if (newState == 0) {
					scrollTargetPosition = -1;
				}
			}
		});
	}

	public void alignToPosition(int position) {
		((LinearLayoutManager) getLayoutManager())
				.scrollToPositionWithOffset(position, 0);
	}

	public boolean isTouching() {
		return touching;
	}

	public void scrollToLine(int line) {
		if (line != 0 && scrollTargetPosition == line) {
			return;
		}
		// The first attached child and its adapter position and top give the current scroll
		// offset. This needs at least one child and a LineAdapter.
		final View lineView = getChildAt(0);
		final int currentPosition = getChildAdapterPosition(lineView);
		LineAdapter adapter = (LineAdapter) getAdapter();
		int totalHeightScrolled = 0;
		int targetOffset = 0;
		// Sums the heights of the lines above the first visible one and above the target. The loop
		// stops once i has passed both indexes.
		for (int i = 0; i < adapter.lineHeights.length; i++) {
			if (i < currentPosition) {
				totalHeightScrolled += adapter.lineHeights[i];
			}

			if (i < line) {
				targetOffset += adapter.lineHeights[i];
			}

			if (i > line && i > currentPosition) {
				break;
			}
		}

		smoothScrollBy(0, targetOffset - getPaddingTop() - (totalHeightScrolled - lineView.getTop()));
		scrollTargetPosition = line;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		if (listener != null) {
			listener.onTouchDown();
		}
		// Returning true lets the detector go on to report a single tap for this gesture.
		return true;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		final View v = findChildViewUnder(e.getX(), e.getY());
		// The tapped line is the adapter position of the child under the touch point; taps are
		// passed on only when the listener allows them.
		final int line = getChildAdapterPosition(v);
		if (listener != null && listener.isTapEnabled()) {
			listener.onLineTapped(line, (int) e.getX(), (int) e.getY());
		}
		return true;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		// Scroll and fling are not consumed here; the RecyclerView's own handling in
		// super.onTouchEvent scrolls the list.
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// The detector sees every event first, and the event is still passed to RecyclerView below
		// so normal scrolling keeps working.
		gestureDetector.onTouchEvent(ev);

		// The raw action is compared without masking, so only the first pointer's down and the
		// final up or cancel change touching.
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				touching = true;
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				touching = false;
				break;
		}
		return super.onTouchEvent(ev);
	}

	public void setListener(SheetMusicListener listener) {
		this.listener = listener;
	}
}

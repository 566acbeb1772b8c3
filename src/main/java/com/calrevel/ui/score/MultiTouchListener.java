/*
 * Keeps the latest x/y of every pointer that is down in a SparseArray keyed by pointer id. Entries
 * are added on down, updated on move, removed on up and cleared on cancel. After each of these
 * actions the map is flattened and posted on the bus as a SamplesEvent. Actions not listed in the
 * switch post nothing.
 */
package com.calrevel.ui.score;

import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

import com.calrevel.bus.BusProvider;
import com.calrevel.events.SamplesEvent;

/**
 * Tracks touch positions keyed by pointer id and posts them on the bus after every event.
 */
public class MultiTouchListener implements View.OnTouchListener {

	/**
	 * Created lazily on the first touch; each value is a two-element {x, y} array that is updated
	 * in place on move.
	 */
	private SparseArray<float[]> pointerPositions;

	private void publishPointers() {
		// Two floats per pointer, in ascending pointer-id order (SparseArray keeps keys sorted).
		// For example, id 0 at (10,20) and id 2 at (30,40) give [10,20,30,40]; with no pointer
		// down an empty array is posted.
		float[] points = new float[pointerPositions.size() * 2];
		int i = 0;
		for (int index = 0; index < pointerPositions.size(); index++) {
			int id = pointerPositions.keyAt(index);
			float[] array = pointerPositions.get(id);
			points[i++] = array[0];
			points[i++] = array[1];
		}
		BusProvider.getBus().post(new SamplesEvent(points));
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (pointerPositions == null) {
			pointerPositions = new SparseArray<>();
		}
		// Masking drops the pointer-index bits, so secondary pointer down and up events match
		// their case labels.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN: {
				// On ACTION_DOWN the only pointer is at index 0.
				int id = event.getPointerId(0);
				float[] current = new float[]{event.getX(), event.getY()};
				pointerPositions.put(id, current);
				publishPointers();
				break;
			}
			case MotionEvent.ACTION_POINTER_DOWN: {
				// The action index tells which pointer just went down; its coordinates must be
				// read at that same index.
				int id = event.getPointerId(event.getActionIndex());
				float[] current = new float[]{event.getX(event.getActionIndex()), event.getY(event.getActionIndex())};
				pointerPositions.put(id, current);
				publishPointers();
				break;
			}
			case MotionEvent.ACTION_MOVE: {
				// Every pointer's entry is updated with its own coordinates. An unknown id is
				// skipped but still published.
				for (int index = 0; index < event.getPointerCount(); index++) {
					float[] current = pointerPositions.get(event.getPointerId(index));
					if (current != null) {
						current[0] = event.getX(index);
						current[1] = event.getY(index);
					}
				}
				publishPointers();
				break;
			}
			case MotionEvent.ACTION_CANCEL: {
				pointerPositions.clear();
				publishPointers();
				break;
			}
			// ACTION_UP is the last pointer lifting and ACTION_POINTER_UP is any other pointer, so
			// both remove the pointer at the action index.
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_POINTER_UP: {
				int id = event.getPointerId(event.getActionIndex());
				float[] current = pointerPositions.get(id);
				// An id that was never recorded is ignored, but the remaining pointers are still
				// published.
				if (current != null) {
					pointerPositions.remove(id);
				}
				publishPointers();
			}
		}
		// Returning true consumes the event, so the view keeps receiving the rest of the gesture.
		return true;
	}
}

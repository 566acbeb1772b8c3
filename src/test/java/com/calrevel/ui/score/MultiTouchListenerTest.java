/*
 * Checks the sample list that MultiTouchListener posts on the shared bus as fingers go down, lift
 * and move. touch() builds a multi-pointer MotionEvent from finger ids and positions and hands it
 * to the listener; the test class subscribes itself to the bus, and onSamples keeps only the
 * latest posted array. Registration in register() and unregister() brackets each test so no stale
 * subscriber stays on the bus.
 */
package com.calrevel.ui.score;

import static org.junit.Assert.assertArrayEquals;

import android.view.MotionEvent;

import com.calrevel.bus.BusProvider;
import com.calrevel.events.SamplesEvent;
import com.squareup.otto.Subscribe;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MultiTouchListenerTest {
    final MultiTouchListener listener = new MultiTouchListener();
    /**
     * Null until the listener posts; each post replaces it, so assertions see only the last
     * event's samples.
     */
    float[] posted;

    @Subscribe
    public void onSamples(SamplesEvent event) {
        posted = event.getSamples();
    }

    @Before
    public void register() {
        BusProvider.getBus().register(this);
    }

    @After
    public void unregister() {
        BusProvider.getBus().unregister(this);
    }

    /** Hands the listener a touch of the fingers with these ids, each at x = y = its position. */
    void touch(int action, int[] ids, float... positions) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[ids.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[ids.length];
        for (int i = 0; i < ids.length; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = ids[i];
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = positions[i];
            coords[i].y = positions[i];
        }
        // Builds the event with metaState 0, buttonState 0, precision 1 on both axes and no
        // device, edge, source or flags.
        MotionEvent event = MotionEvent.obtain(0, 0, action, ids.length, properties, coords, 0, 0, 1f, 1f, 0, 0, 0, 0);
        // The listener is called with a null view.
        listener.onTouch(null, event);
        // The event is recycled right after the call, so the listener must not keep a reference to
        // it.
        event.recycle();
    }

    /** Two fingers down, the first lifts, then the second. */
    @Test
    public void whenTheLastFingerLiftsNoPointerIsLeft() {
        touch(MotionEvent.ACTION_DOWN, new int[]{0}, 10);
        // The pointer index bits put 1 in the action, so the second finger, id 1, is the one going
        // down.
        touch(MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, new int[]{0, 1}, 10, 100);
        // No index bits means pointer index 0, so finger id 0 lifts while id 1 stays down.
        touch(MotionEvent.ACTION_POINTER_UP, new int[]{0, 1}, 10, 100);
        touch(MotionEvent.ACTION_UP, new int[]{1}, 100);
        // An empty array, not null, is expected once no finger is left.
        assertArrayEquals(new float[0], posted, 0);
    }

    /** Two fingers down, the first lifts, then the second moves. */
    @Test
    public void theFingerLeftDownMovesAfterTheFirstLifts() {
        touch(MotionEvent.ACTION_DOWN, new int[]{0}, 10);
        touch(MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, new int[]{0, 1}, 10, 100);
        touch(MotionEvent.ACTION_POINTER_UP, new int[]{0, 1}, 10, 100);
        touch(MotionEvent.ACTION_MOVE, new int[]{1}, 150);
        // Only finger 1 remains, so the sample holds its x and y, both 150.
        assertArrayEquals(new float[]{150, 150}, posted, 0);
    }
}

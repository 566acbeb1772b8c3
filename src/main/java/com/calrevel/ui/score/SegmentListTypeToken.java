/*
 * Subclassing TypeToken keeps ArrayList<Segment> as a runtime type, so Gson can build Segment
 * objects from the native sections JSON.
 */
package com.calrevel.ui.score;

import com.google.gson.reflect.TypeToken;
import com.calrevel.model.Segment;

import java.util.ArrayList;

class SegmentListTypeToken extends TypeToken<ArrayList<Segment>> {
    final JniScoreManager manager;

    SegmentListTypeToken(JniScoreManager manager) {
        this.manager=manager;
    }
}

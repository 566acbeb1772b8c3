/*
 * Tests the sign-up instrument list. Each term becomes a FacetValue whose term and label are
 * equal, and the list is laid out at a fixed size large enough for every row to be a child view.
 * Two values show as two plain rows. With six values, clicking the fourth row expands the list to
 * all six.
 */
package com.calrevel.ui.adapter;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.calrevel.model.FacetValue;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The instrument list of the sign-up, collapsed to three values and "more". */
@RunWith(RobolectricTestRunner.class)
public class AuthInstrumentAdapterTest {
    final Context context = RuntimeEnvironment.getApplication();

    RecyclerView shown(String... terms) {
        ArrayList<FacetValue> values = new ArrayList<>();
        // The term is spliced into the JSON text unescaped, so terms must not contain quotes or
        // backslashes.
        for (String term : terms) values.add(new Gson().fromJson("{\"term\":\"" + term + "\",\"label\":\"" + term + "\"}", FacetValue.class));
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(new AuthInstrumentAdapter(values));
        return laidOut(list);
    }

    static RecyclerView laidOut(RecyclerView list) {
        // Exact 480×4000 specs give room for every row, so getChildCount equals the number of rows
        // shown.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list;
    }

    @Test
    public void twoInstrumentsShowAsTwoRows() {
        assertEquals(2, shown("bass", "guitar").getChildCount());
    }

    @Test
    public void moreShowsEveryInstrument() {
        RecyclerView list = shown("bass", "guitar", "drums", "piano", "ukulele", "voice");
        // Child 3 is the row after the first three values, the one that expands the list.
        list.getChildAt(3).performClick();
        // The expansion is processed on the main looper, and a fresh layout pass is needed before
        // the new rows become children.
        ShadowLooper.idleMainLooper();
        assertEquals(6, laidOut(list).getChildCount());
    }
}

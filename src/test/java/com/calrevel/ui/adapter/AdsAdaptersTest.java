package com.calrevel.ui.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.os.Parcel;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.calrevel.model.History;
import com.calrevel.model.Score;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The lists whose rows mix ads in, appended to while shown. */
@RunWith(RobolectricTestRunner.class)
public class AdsAdaptersTest {
    final Context context = RuntimeEnvironment.getApplication();

    /** Ten histories, then a page of nine: 19 histories and 3 ads, the last history in the last row. */
    @Test
    public void aSecondPageOfHistoriesShowsEveryOneBetweenTheAds() {
        List<History> histories = new ArrayList<>();
        for (int i = 0; i < 19; i++) histories.add(History.CREATOR.createFromParcel(Parcel.obtain()));
        HistoryAdapter adapter = new HistoryAdapter(new ArrayList<>(histories.subList(0, 10)), true);
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
        int width = View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY);
        int height = View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY);
        list.measure(width, height);
        list.layout(0, 0, 480, 20000);
        adapter.addHistories(histories.subList(10, 19));
        // RecyclerView checks here that the rows notified match the adapter's count.
        list.measure(width, height);
        list.layout(0, 0, 480, 20000);
        assertEquals(22, list.getChildCount());
        assertSame(histories.get(18), adapter.getItem(21));
    }

    /** A second page of scores in a grid headed by its ad: the rows notified are the ones the grid gains. */
    @Test
    public void aSecondPageOfScoresIsNotifiedWhereItShows() {
        ScoreAdapter adapter = new ScoreAdapter(new ArrayList<>(Arrays.asList(new Score(), new Score())), true);
        final int[] inserted = new int[2];
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                inserted[0] = start;
                inserted[1] = count;
            }
        });
        adapter.addScores(Arrays.asList(new Score(), new Score()));
        assertEquals(5, adapter.getItemCount());
        assertEquals("first inserted row", 3, inserted[0]);
        assertEquals("rows inserted", 2, inserted[1]);
    }
}

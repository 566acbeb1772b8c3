package com.calrevel.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.calrevel.AppTest;
import com.calrevel.JellyApp;
import com.calrevel.bass.R;
import com.calrevel.ui.adapter.TopFragmentAdapter;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * Opens the home screen's most viewed score (Walking Home, from the backend replacement) as a tap
 * on it does, and waits until its lines show.
 */
public abstract class ScoreScreenTest extends AppTest {
    ActivityController<ScoreActivity> controller;
    ScoreActivity activity;

    @Before
    public void open() throws Exception {
        open(0);
    }

    /** Opens the home screen's score card at that index, 0 being the most viewed. */
    void open(int card) throws Exception {
        if (controller != null) {
            close();
        }
        HomeActivity home = HomeActivityTest.startHome();
        int first = 0;
        while (home.topAdapter.getItemViewType(first) != TopFragmentAdapter.VIEW_TYPE_SCORE_GRID) {
            first++;
        }
        home.recyclerViewTop.findViewHolderForAdapterPosition(first + card).itemView.performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(ScoreActivity.class.getName(), intent.getComponent().getClassName());
        controller = Robolectric.buildActivity(ScoreActivity.class, intent).setup();
        activity = controller.get();
        waitFor("score lines", () -> activity.recyclerView.getChildCount() > 0);
    }

    @After
    public void close() {
        if (controller != null) {
            controller.pause().stop().destroy();
            controller = null;
        }
        JellyApp.currentScore = null;
    }

    /** The preferences where the score manager keeps each score's settings. */
    SharedPreferences managerPrefs() {
        return activity.getSharedPreferences("ScoreManager", 0);
    }

    /** Runs the main looper for that long, with the clock. */
    static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    /** As waitFor, but the clock runs too, so that animations and delayed posts run. */
    static void await(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            idle(50);
            Thread.sleep(20);
        }
    }

    /** Clicks, and lets the bound views' click debouncing settle. */
    static void click(View view) {
        view.performClick();
        idle(0);
    }

    void click(int id) {
        click(activity.findViewById(id));
    }

    /** Opens the tracks and videos panel: the header, then a row per track. */
    void openTrackPanel() throws Exception {
        click(R.id.buttonMenu);
        await("track panel", () -> activity.trackPanel.getVisibility() == View.VISIBLE && activity.trackList.getChildCount() > 1);
    }

    /** The panel's row at that position, scrolled into view. */
    View row(int position) throws Exception {
        activity.trackList.scrollToPosition(position);
        await("row " + position, () -> activity.trackList.findViewHolderForAdapterPosition(position) != null);
        return activity.trackList.findViewHolderForAdapterPosition(position).itemView;
    }
}

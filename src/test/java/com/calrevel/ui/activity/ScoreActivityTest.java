/*
 * Tests the score screen's player and its controls on the score open() shows. Playback runs
 * through activity.scoreManager and is followed on seekBarProgress, whose value the tests read as
 * the current line index. Tests that play set the tempo to 400, so lines pass within await's
 * ten-second limit. Settings are checked both on the manager and in its preferences, under keys
 * prefixed with the score id 101. One test builds a second ScoreActivity from the intent a score
 * with a missing id starts.
 */
package com.calrevel.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.calrevel.bass.R;
import com.calrevel.model.Score;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class ScoreActivityTest extends ScoreScreenTest {

    @Test
    public void playsPausesGoesBackAndEndsThroughTheEngine() throws Exception {
        assertEquals("Walking Home", activity.textViewSong.getText().toString());
        // The default score is drawn as eight lines.
        assertEquals(8, activity.recyclerView.getAdapter().getItemCount());
        activity.scoreManager.changeTempo(400);
        click(R.id.buttonPlay);
        assertTrue(activity.buttonPlayPause.isSelected());
        await("second line", () -> activity.seekBarProgress.getProgress() >= 1);
        click(R.id.buttonPlay);
        assertFalse(activity.buttonPlayPause.isSelected() || activity.scoreManager.isPlaying());

        // Previous goes back to the first line; played from there, the score runs to its end, and
        // play then deselects and the engine stops.
        click(R.id.buttonPrevious);
        click(R.id.buttonPlay);
        await("first line again", () -> activity.seekBarProgress.getProgress() == 0);
        await("end of the score", () -> !activity.buttonPlayPause.isSelected() && !activity.scoreManager.isPlaying());
    }

    @Test
    public void aScoreTheBackendLacksShowsWhyNothingIsDrawn() throws Exception {
        // A score that exists only as this parsed JSON, id 999, starts a new ScoreActivity through
        // openScore.
        Score missing = new Gson().fromJson("{resource_uri: '/api/v1.2/score/999/', score_id: '999', score_type: 0}", Score.class);
        missing.openScore(activity);
        ActivityController<ScoreActivity> other = Robolectric.buildActivity(ScoreActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
        final TextView error = other.get().textViewError;
        waitFor("error", () -> error.getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(R.string.Score_detail_cannot_be_retrieve), error.getText().toString());
        // close() only tears down the main controller, so this second one is destroyed here.
        other.destroy();
    }

    @Test
    public void theTempoPopupChangesTheEngineTempoAndResetsIt() throws Exception {
        click(R.id.buttonTempo);
        View popup = activity.tempoPopup.getContentView();
        // The default score's tempo is 112.
        assertEquals("Tempo : 112", ((TextView) popup.findViewById(R.id.textview_tempo)).getText().toString());
        SeekBar bar = (SeekBar) popup.findViewById(R.id.seekbar_tempo);
        // setProgress alone does not stand for a user's change, so the listener methods are called
        // directly, with fromUser true and in the order a drag ends; progress 80 gives tempo 90.
        bar.setProgress(80);
        activity.tempoPopup.onProgressChanged(bar, 80, true);
        activity.tempoPopup.onStopTrackingTouch(bar);
        assertEquals(90, activity.scoreManager.getCurrentTempo());
        assertEquals(90, managerPrefs().getInt("101-tempo", 0));

        // Reset returns the tempo to the score's 112.
        click(popup.findViewById(R.id.buttonResetTempo));
        assertEquals(112, activity.scoreManager.getCurrentTempo());
    }

    @Test
    public void togglesMetronomeCountInAndRepeat() throws Exception {
        click(R.id.buttonMetronome);
        click(R.id.buttonCountdown);
        click(R.id.buttonRepeat);
        assertTrue(activity.scoreManager.isMetronomeActive() && activity.scoreManager.isCountdownActive() && activity.scoreManager.isRepeatActive());
        assertTrue(activity.buttonMetronome.isSelected() && activity.buttonCountdown.isSelected() && activity.buttonRepeat.isSelected());
        click(R.id.buttonPlay);
        // With count-in on, play first shows "1/4" in the text switcher; the second click stops
        // playback.
        await("count-in", () -> "1/4".equals(((TextView) activity.textSwitcher.getCurrentView()).getText().toString()));
        click(R.id.buttonPlay);
    }

    @Test
    public void loopsTheSectionChosenWithTheCursors() throws Exception {
        click(R.id.buttonSegment);
        assertTrue(activity.dragView.isCursorMode());
        // The end cursor starts on the first line: it is dragged one line down.
        View end = activity.findViewById(R.id.cursorEndView);
        drag(end.getLeft() + end.getWidth() / 2, end.getTop() + end.getHeight() / 2, activity.recyclerView.getChildAt(0).getHeight());
        assertTrue(activity.scoreManager.selectionIsActive());
        click(R.id.buttonOk);
        click(R.id.buttonRepeat);
        activity.scoreManager.changeTempo(400);
        click(R.id.buttonPlay);
        await("second line", () -> activity.seekBarProgress.getProgress() == 1);
        await("the line after", () -> activity.seekBarProgress.getProgress() != 1);
        assertEquals(0, activity.seekBarProgress.getProgress());
        assertTrue(activity.scoreManager.isPlaying());
        click(R.id.buttonPlay);

        // Reopening cursor mode and cancelling clears the selection.
        click(R.id.buttonSegment);
        click(R.id.buttonCancel);
        assertFalse(activity.scoreManager.selectionIsActive());
    }

    /**
     * Sends down, two moves and up at one x, offsetting y by 0, dy/2, dy, dy; for dy 100 that is
     * y, y+50, y+100, y+100. idle(1000) then lets the drag view settle.
     */
    void drag(int x, int y, int dy) {
        int[][] steps = {{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, dy / 2}, {MotionEvent.ACTION_MOVE, dy}, {MotionEvent.ACTION_UP, dy}};
        for (int[] step : steps) {
            activity.dragView.dispatchTouchEvent(MotionEvent.obtain(0, 0, step[0], x, y + step[1], 0));
        }
        idle(1000);
    }
}

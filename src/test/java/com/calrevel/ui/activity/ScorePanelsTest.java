/*
 * Tests the track panel's controls and the instrument popup on the score open() shows. The panel
 * is opened with openTrackPanel and read through row(), with the header at position 0 and a track
 * from position 1. Effects are checked on the Track objects, on scoreManager, and in its
 * preferences under keys such as "101-track1-mute" and "101-tracks". The soundfont test first
 * fails as a free user, then reopens the screen after owning a premium SKU.
 */
package com.calrevel.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.android.vending.billing.util.IabHelper;
import com.calrevel.bass.R;
import com.calrevel.model.Track;
import com.calrevel.ui.fragment.score.ChangeSoundfontFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The score screen's panels: the tracks with their header, and the instrument. */
public class ScorePanelsTest extends ScoreScreenTest {

    @Test
    public void theTrackListMutesSolosAndSelectsTracks() throws Exception {
        openTrackPanel();
        Track bass = activity.scoreManager.getScore().getFirstTrack();
        // Mute sets the track flag and stores it under the score and track key.
        click(row(1).findViewById(R.id.muteButton));
        assertTrue(bass.isMuted() && managerPrefs().getBoolean("101-track1-mute", false));
        // Soloing a muted track unmutes it.
        click(row(1).findViewById(R.id.buttonSolo));
        assertTrue(bass.isSolo() && managerPrefs().getBoolean("101-track1-solo", false));
        assertFalse(bass.isMuted() || managerPrefs().getBoolean("101-track1-mute", true));

        // Clicking the only selected track leaves it selected and shows the at-least-one-track
        // toast.
        click(row(1));
        assertTrue(bass.isSelected());
        assertEquals(activity.getString(R.string.at_least_one_track_must_be_selected), ShadowToast.getTextOfLatestToast());
        // The line height is taken before a second track is added, to compare once two tracks are
        // drawn.
        final int lineHeight = activity.recyclerView.getChildAt(0).getHeight();
        click(row(2));
        assertEquals(2, activity.scoreManager.getScore().countActiveTracks());
        // Active tracks are stored as indexes each followed by a comma: tracks 0 and 1 give
        // "0,1,".
        assertEquals("0,1,", managerPrefs().getString("101-tracks", null));
        await("taller lines", () -> activity.recyclerView.getChildAt(0).getHeight() > lineHeight);
        // A tap on the box itself deselects as a tap on the row does.
        click(row(2).findViewById(android.R.id.checkbox));
        assertEquals(1, activity.scoreManager.getScore().countActiveTracks());
    }

    @Test
    public void aSoundFontChangesOnlyForPremiumUsers() throws Exception {
        // A free user picking an instrument gets the pricing fragment, and no midi preference is
        // written.
        pickSoundFont();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("PricingFragment"));
        assertFalse(managerPrefs().contains("101-track1-midi"));

        // Owning premium_one_month takes effect on the rebuilt screen.
        IabHelper.setOwnedSkusForTest("premium_one_month");
        open();
        pickSoundFont();
        assertTrue(managerPrefs().contains("101-track1-midi"));
    }

    void pickSoundFont() throws Exception {
        openTrackPanel();
        click(row(1).findViewById(R.id.changeSoundFontButton));
        final DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(ChangeSoundfontFragment.class.getName());
        final RecyclerView instruments = (RecyclerView) dialog.getDialog().findViewById(R.id.recyclerView);
        // Waits for more than one instrument row, then picks the second one.
        await("instruments", () -> instruments.getChildCount() > 1);
        click(instruments.getChildAt(1));
    }

    @Test
    public void theHeaderChangesDisplayModePitchAndZoom() throws Exception {
        openTrackPanel();
        // The staff button sets tab staff type 1; pitch plus raises the pitch from 0 to 1 and
        // shows it in the header.
        click(activity.header.findViewById(R.id.bt_staff));
        assertEquals(1, activity.scoreManager.getTabStaffType());
        click(activity.header.findViewById(R.id.buttonPitchPlus));
        assertEquals(1, activity.scoreManager.getCurrentPitch());
        assertEquals("1", ((TextView) activity.header.findViewById(R.id.textViewPitchLevel)).getText().toString());
        click(activity.header.findViewById(R.id.buttonSettings));
        // The settings button opens a list dialog; item 2 sets zoom type 2.
        AlertDialog zoom = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(zoom.getListView()).performItemClick(2);
        assertEquals(2, activity.scoreManager.getZoomType());
    }

    @Test
    public void theInstrumentPopupShowsAndHidesTheInstrumentPanel() throws Exception {
        // Piano sets instrument type 2 and shows the instrument container; None hides the
        // instrument.
        click(R.id.buttonInstrument);
        click(activity.instrumentPopup.getContentView().findViewById(R.id.buttonPiano));
        assertEquals(2, activity.scoreManager.getViewInstrumentType());
        assertEquals(View.VISIBLE, activity.instrumentContainer.getVisibility());
        click(R.id.buttonInstrument);
        click(activity.instrumentPopup.getContentView().findViewById(R.id.buttonNone));
        assertFalse(activity.scoreManager.isInstrumentVisible());
    }
}

/*
 * Shows a song's name and a summary line of its chord and score counts, and greys out both texts
 * when the song is unavailable. Views are bound in onFinishInflate and filled by setSong, which
 * does nothing when given the same Song instance again.
 */
package com.calrevel.ui.view.adapterItem.profile;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.calrevel.bass.R;
import com.calrevel.model.Song;

public class SongListItem extends RelativeLayout {
    @Bind(R.id.textViewTitle)
    TextView textViewName;
    @Bind(R.id.textViewChordsNumber)
    TextView textViewChordCount;
    Song song;

    public SongListItem(Context context) {
        super(context);
    }

    public SongListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SongListItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SongListItem(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
    }

    public void setSong(Song song) {
        if (this.song != song) {
            this.song = song;
            textViewName.setText(song.getName());

            Resources resources = getResources();

            // A count of 0 uses the separate no_chord string instead of the plural form. Any other
            // count picks the plural variant for that quantity and is also passed as its format
            // argument, so a count of 3 selects the plural for 3 and formats 3 into it.
            String chordCountText = song.getChordCount() == 0 ?
                    resources.getString(R.string.no_chord) :
                    resources.getQuantityString(R.plurals.chords, song.getChordCount(), song.getChordCount());

            String scoreCountText = song.getScoreCount() == 0 ?
                    resources.getString(R.string.no_score) :
                    resources.getQuantityString(R.plurals.scores, song.getScoreCount(), song.getScoreCount());

            // The chord text comes first, then " | ", then the score text.
            textViewChordCount.setText(chordCountText + " | " + scoreCountText);

            textViewName.setEnabled(!song.isUnavailable());
            textViewChordCount.setEnabled(!song.isUnavailable());
        }
    }
}

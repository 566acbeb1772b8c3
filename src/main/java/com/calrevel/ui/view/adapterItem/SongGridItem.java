/*
 * Card showing one Song's name, a summary of its chord and score counts, and its image. setSong
 * stores a new instance and refreshes the views. ButterKnife binds those views in onFinishInflate,
 * so setSong must come after inflation.
 */
package com.calrevel.ui.view.adapterItem;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.calrevel.bass.R;
import com.calrevel.model.Song;
import com.nostra13.universalimageloader.core.ImageLoader;

public class SongGridItem extends CardView {
    Song song;

    @Bind(R.id.image)
    ImageView imageView;

    @Bind(R.id.textViewChordsNumber)
    TextView textViewChordCount;

    @Bind(R.id.textViewTitle)
    TextView textViewName;

    public SongGridItem(Context context) {
        super(context);
    }


    public SongGridItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SongGridItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void updateViews(){
        // A null song leaves the views as they were, including the previous image.
        if (song != null){
            textViewName.setText(song.getName());

            Resources res = getResources();

            // Zero uses a separate no-chord or no-score string instead of the plural form. For
            // example, 3 chords and 0 scores give the chords plural for 3, then the separator,
            // then the no-score text.
            final String chordString = song.getChordCount() == 0 ? res.getString(R.string.no_chord) : res.getQuantityString(R.plurals.chords, song.getChordCount(), song.getChordCount());
            final String scoreString = song.getScoreCount() == 0 ? res.getString(R.string.no_score) : res.getQuantityString(R.plurals.scores, song.getScoreCount(), song.getScoreCount());

            textViewChordCount.setText(chordString + " | " + scoreString);

            // Cancelling the pending load and clearing the bitmap first keeps an old image, or a
            // late request, from showing for this song.
            ImageLoader.getInstance().cancelDisplayTask(imageView);
            imageView.setImageBitmap(null);
            ImageLoader.getInstance().displayImage(song.getImageUrl(), imageView);
        }

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
    }


    public void setSong(Song song) {
        // Compares by reference: setting the same instance again does not redraw, even if its
        // fields have changed.
        if (this.song != song) {
            this.song = song;
            updateViews();
        }
    }
}

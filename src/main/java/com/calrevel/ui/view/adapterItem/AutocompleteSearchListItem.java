/*
 * Search suggestion row that shows a Score's song name as its title and the artist name as its
 * subtitle. ButterKnife binds the two TextViews once inflation finishes, so setResultScore must
 * come after that. The row keeps the Score it was last given.
 */
package com.calrevel.ui.view.adapterItem;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.calrevel.bass.R;
import com.calrevel.model.Score;

public class AutocompleteSearchListItem extends RelativeLayout {

    @Bind(R.id.title)
    TextView textViewTitle;

    @Bind(R.id.subtitle)
    TextView textViewArtistName;

    Score score;

    public AutocompleteSearchListItem(Context context) {
        this(context, null);
    }

    public AutocompleteSearchListItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutocompleteSearchListItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
    }

    /**
     * Rebinds on every call, with no check for the same object; a null score throws.
     */
    public void setResultScore(Score score) {
        this.score = score;
        textViewArtistName.setText(score.getArtistName());
        textViewTitle.setText(score.getSongName());
    }
}

/*
 * Row that shows either an arrow image or a circular progress bar, depending on whether its
 * songbook is currently loading scores. setSongbook stores the songbook and updates the two views.
 * updateProgressVisibility can be called again later to reflect a change in loading state.
 */
package com.calrevel.ui.view.adapterItem.profile;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.calrevel.bass.R;
import com.calrevel.model.Songbook;
import com.calrevel.ui.view.CircularProgressBar;

public class SongbookLoaderListItem extends RelativeLayout {
    @Bind(R.id.image)
    ImageView imageViewTriangleMore;

    @Bind(android.R.id.progress)
    CircularProgressBar circularProgressBar;

    Songbook songbook;

    public SongbookLoaderListItem(Context context) {
        super(context);
    }

    public SongbookLoaderListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SongbookLoaderListItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void updateProgressVisibility() {
        // Hidden views are set to INVISIBLE rather than GONE, so they keep their layout space and
        // the row does not reflow when switching.
        final int gone = View.INVISIBLE;
        final int visible = View.VISIBLE;

        imageViewTriangleMore.setVisibility(songbook.isLoadingScore() ? gone : visible);
        circularProgressBar.setVisibility(songbook.isLoadingScore() ? visible: gone);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
    }

    public void setSongbook(Songbook songbook) {
        this.songbook = songbook;

        updateProgressVisibility();
    }
}

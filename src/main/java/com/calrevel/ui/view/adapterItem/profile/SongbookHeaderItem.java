/*
 * Header row for a songbook that shows its name and a pluralised score count. setSongbook fills
 * both texts once onFinishInflate has bound the views.
 */
package com.calrevel.ui.view.adapterItem.profile;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.calrevel.bass.R;
import com.calrevel.model.Songbook;

public class SongbookHeaderItem extends RelativeLayout {
    @Bind(R.id.textViewTitle)
    TextView textViewName;
    @Bind(R.id.textViewScoreCount)
    TextView textViewScoreCount;
    Songbook songbook;

    public SongbookHeaderItem(Context context) {
        super(context);
    }

    public SongbookHeaderItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SongbookHeaderItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SongbookHeaderItem(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
    }

    /**
     * Unlike the list items, there is no same-instance check, so every call rewrites both texts.
     */
    public void setSongbook(Songbook songbook) {
        this.songbook = songbook;
        textViewName.setText(songbook.getName());

        // The count both selects the plural form and fills its format argument. A count of 0 also
        // goes through the plural resource, with no separate empty string as in SongListItem.
        final String text = getResources().getQuantityString(R.plurals.scores, songbook.getScoreCount(), songbook.getScoreCount());

        textViewScoreCount.setText(text);
    }
}

/*
 * ListView adapter for the song dialog's scores. Each row is a ScoreListItemView inflated from a
 * layout, reused when the list passes back a recycled view, and filled with the score at its
 * position. A null list counts as empty.
 */
package com.calrevel.ui.fragment.profile;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.calrevel.bass.R;
import com.calrevel.model.Score;
import com.calrevel.ui.view.adapterItem.profile.ScoreListItemView;

import java.util.List;

class SongScoresAdapter extends BaseAdapter {

    final ProfileSongDialogFragment fragment;
    List<Score> scores;

    /**
     * The raw List is stored as given, so getScores returns the same list the rows display.
     */
    SongScoresAdapter(ProfileSongDialogFragment fragment, List scores) {
        this.fragment = fragment;
        this.scores = scores;
    }

    public Score getScore(int position) {
        return scores.get(position);
    }

    public List<Score> getScores() {
        return scores;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so getView and getItem are never asked for a position.
        return scores == null ? 0 : scores.size();
    }

    @Override
    public Object getItem(int position) {
        return getScore(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so row ids cannot tell items apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as-is and only gets its score replaced.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.score_from_song_list_item, parent, false);
        }
        // The cast assumes the root of the inflated layout is a ScoreListItemView.
        ScoreListItemView scoreListItemView = (ScoreListItemView) convertView;
        scoreListItemView.setScore(getScore(position));
        return convertView;
    }
}

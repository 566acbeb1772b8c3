/*
 * Lays out songbooks as one flat RecyclerView list. Each songbook gets a header row, followed
 * either by one row per score when hasAllScores is true or by a single loader row when it is not.
 * getItemCount, getItemViewType and getItem walk the list with the same running index and must
 * stay in step. onCreateViewHolder picks a layout by type, and onBindViewHolder fills it from
 * getItem. Tapping a loader row hands its songbook to the SongbookClickListener, and binding the
 * last row asks the LoadMoreListener for more.
 */
package com.calrevel.ui.adapter.a;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calrevel.bass.R;
import com.calrevel.model.Score;
import com.calrevel.model.Songbook;
import com.calrevel.ui.view.LoadMoreListener;
import com.calrevel.ui.view.adapterItem.profile.ScoreListItemView;
import com.calrevel.ui.view.adapterItem.profile.SongbookHeaderItem;
import com.calrevel.ui.view.adapterItem.profile.SongbookLoaderListItem;

import java.util.ArrayList;
import java.util.List;

public class SongbookAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    SongbookClickListener songbookClickListener;
    List<Songbook> songbooks;
    LoadMoreListener loadMoreListener;

    public SongbookAdapter(List<Songbook> songbooks) {
        this.songbooks = songbooks;
    }

    /**
     * The loader row maps back to its songbook, just as the header does. Example: S1 with 2 scores
     * loaded and S2 without give S1=0, scores at 1–2, S2=3 and its loader at 4. For position 4,
     * the walk passes S1 (i=3), steps past S2's header (i=4), and returns S2 from the loader
     * check. Scores are picked through toArray, so their order is the collection's iteration
     * order.
     */
    public Object getItem(int position) {
        int i = 0;

        for (int j = 0; j < songbooks.size(); j++) {
            Songbook songbook = songbooks.get(j);
            if(i == position)
                return songbook;
            i++;
            if(songbook.hasAllScores()) {
                if(position < i + songbook.getScores().size()) {
                    return songbook.getScores().toArray()[position - i];
                }else {
                    i += songbook.getScores().size();
                }
            }else {
                if(i == position)
                    return songbook;
                i++;
            }
        }
        return null;
    }

    public List<Songbook> getSongbooks() {
        return songbooks;
    }

    public void setSongbookClickListener(SongbookClickListener songbookClickListener) {
        this.songbookClickListener = songbookClickListener;
    }

    /**
     * Appends to the list, creating it first when none was given.
     */
    public void addSongbooks(List<Songbook> songbooks) {
        if(this.songbooks == null)
            this.songbooks = new ArrayList<>();
        this.songbooks.addAll(songbooks);
    }

    @Override
    public int getItemCount() {
        int i = 0;

        // Each songbook counts a header plus either every score or one loader row.
        for (Songbook songbook : songbooks) {
            i++;
            if(songbook.hasAllScores())
                i += songbook.getScores().size();
            else
                i++;
        }
        return i;
    }

    /**
     * Types are 0 for a header, 1 for a score and 2 for a loader row, following the same walk as
     * getItem. With the getItem example, position 4 yields 2.
     */
    @Override
    public int getItemViewType(int position) {
        int i = 0;

        for (int j = 0; j < songbooks.size(); j++) {
            Songbook songbook = songbooks.get(j);
            if(i == position) {
                return 0;
            }
            i++;

            if(songbook.hasAllScores()) {
                if(position < i + songbook.getScores().size()) {
                    return 1;
                }else {
                    i += songbook.getScores().size();
                }
            }else {
                if(i == position)
                    return 2;
                i++;
            }

        }
        return 0;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Binding the final row is what requests the next page.
        if(position == getItemCount() - 1 && loadMoreListener != null) {
            loadMoreListener.onLoadMore();
        }
        switch(getItemViewType(position)) {
            case 0: {
                Songbook songbook = (Songbook) getItem(position);
                ((SongbookHeaderItem)holder.itemView).setSongbook(songbook);
                break;
            }
            case 1: {
                Score score = (Score) getItem(position);
                ((ScoreListItemView)holder.itemView).setScore(score);
                break;
            }
            case 2: {
                final Songbook songbook = (Songbook) getItem(position);
                ((SongbookLoaderListItem)holder.itemView).setSongbook(songbook);
                // The progress view is refreshed only when a listener took the click, and only
                // after that listener has been given the songbook.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(songbookClickListener != null) {
                            songbookClickListener.onSongbookClick(songbook);
                            ((SongbookLoaderListItem)holder.itemView).updateProgressVisibility();
                        }
                    }
                });
                break;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        // Only types 0, 1 and 2 are handled, matching getItemViewType. Headers also get the
        // profile songbook header background.
        switch (viewType) {
            case 0: {
                View songbookHeaderItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.songbook_header_item, parent, false);
                songbookHeaderItem.setBackgroundResource(R.drawable.profile_songbook_header_bg);
                holder = new SongbookHeaderHolder(this, songbookHeaderItem);
                break;
            }
            case 1: {
                View scoreListItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.score_list_item, parent, false);
                holder = new ScoreHolder(this, scoreListItem);
                break;
            }
            case 2: {
                View songbookLoaderListItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.songbook_loader_list_item, parent, false);
                holder = new SongbookLoaderHolder(this, songbookLoaderListItem);
                break;
            }
        }

        return holder;
    }
}

/*
 * Shows albums as one flat RecyclerView list in which each album gives a header row followed by
 * one row per song. getItemCount, getItemViewType and getItem all walk the album list with the
 * same running index, so they must agree on that layout. onCreateViewHolder inflates a header or
 * song view by type, and onBindViewHolder fills it from getItem. Binding the last row asks the
 * LoadMoreListener for more, and addAlbums appends the results and refreshes the whole list.
 */
package com.calrevel.ui.adapter.a;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calrevel.bass.R;
import com.calrevel.model.Album;
import com.calrevel.model.Song;
import com.calrevel.ui.view.LoadMoreListener;
import com.calrevel.ui.view.adapterItem.profile.AlbumHeaderItem;
import com.calrevel.ui.view.adapterItem.profile.SongListItem;

import java.util.ArrayList;

public class AlbumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    SongClickListener songClickListener;
    ArrayList<Album> albums;
    LoadMoreListener loadMoreListener;

    public AlbumAdapter(ArrayList<Album> albums) {
        this.albums = albums;
    }

    /**
     * Maps a flat position back to an Album or a Song. i is the position of the current album's
     * header, and the next album starts after that album's songs. Example: albums A with 2 songs
     * and B with 1 song give A=0, A's songs at 1–2, B=3 and B's song at 4. For position 2, i
     * becomes 1 after A's header, and 2 < 1+2, so A's song at index 1 is returned. Negative or
     * past-the-end positions give null.
     */
    public Object getItem(int position) {
        if(position >= 0) {
            int i = 0;
            for (int j = 0; j < albums.size(); j++) {
                Album album = albums.get(j);
                if (i == position)
                    return album;
                i++;

                if (position < i + album.getSongs().size())
                    return album.getSongs().get(position - i);
                else {
                    i += album.getSongs().size();
                }

            }
            return null;
        }else
            return null;
    }

    public ArrayList<Album> getAlbums() {
        return albums;
    }

    public void setSongClickListener(SongClickListener songClickListener) {
        this.songClickListener = songClickListener;
    }

    public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * Appends to the existing list, creating it first when none was given, then rebinds every row.
     */
    public void addAlbums(ArrayList<Album> albums) {
        if(this.albums == null)
            this.albums = new ArrayList<>();
        this.albums.addAll(albums);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        int i = 0;

        // Each album counts one header row plus one row per song.
        for (Album album : albums) {
            i++;
            i += album.getSongs().size();
        }

        return i;
    }

    @Override
    public int getItemViewType(int position) {
        int i = 0;
        for (int j = 0; j < albums.size(); j++) {
            Album album = albums.get(j);

            // Type 0 is an album header and type 1 a song row, using the same walk as getItem.
            // Positions beyond the list fall back to 1.
            if(i == position)
                return 0;
            i++;

            if(position < i + album.getSongs().size()) {
                return 1;
            }else {
                i += album.getSongs().size();
            }
        }
        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Binding the last row is what triggers paging in more albums.
        if(position == getItemCount() - 1 && loadMoreListener != null) {
            loadMoreListener.onLoadMore();
        }

        switch(getItemViewType(position)) {
            case 0:
                Album album = (Album) getItem(position);
                ((AlbumHeaderItem)holder.itemView).setAlbum(album);
                break;
            case 1:
                final Song song = (Song) getItem(position);
                ((SongListItem)holder.itemView).setSong(song);
                // The listener is set on every bind because views are recycled, and the captured
                // song is the one for this position.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(songClickListener != null)
                            songClickListener.onSongClick(song);
                    }
                });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;

        // Any type other than 0 gets a song row.
        switch (viewType) {
            case 0:
                View albumItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.album_header_item, parent, false);
                holder = new AlbumHeaderHolder(this, albumItem);
                break;
            default:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.song_list_item, parent, false);
                holder = new SongHolder(this, view);
                break;
        }

        return holder;
    }
}

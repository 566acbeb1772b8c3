/*
 * Album tab of a profile. On view creation it either restores the album list saved in the instance
 * state or asks an AlbumLoader, created in onAttach with this fragment as listener, to fetch
 * albums for the displayer. Results arrive through onAlbumsLoaded or onError; the first batch sets
 * up an AlbumAdapter, and later batches are appended to it. The adapter calls back onLoadMore for
 * paging and onSongClick when a song is picked, which may open a ProfileSongDialogFragment. In
 * onDestroy the fragment detaches itself from the loader.
 */
package com.calrevel.ui.fragment.profile;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.calrevel.bass.R;
import com.calrevel.model.Album;
import com.calrevel.model.Song;
import com.calrevel.rest.api.AlbumListener;
import com.calrevel.rest.api.AlbumLoader;
import com.calrevel.ui.adapter.a.AlbumAdapter;
import com.calrevel.ui.adapter.a.SongClickListener;
import com.calrevel.ui.view.LoadMoreListener;

import java.util.ArrayList;

public class ProfileAlbumsFragment extends BaseProfileFragment implements
        AlbumListener, SongClickListener, LoadMoreListener {


    /**
     * Created in onAttach, so it exists before onViewCreated starts the first load.
     */
    AlbumLoader albumLoader;

    /**
     * The first batch creates the adapter, or shows the empty-state text when there are no albums.
     * Later batches are appended, then the list is scrolled 50 px down to show the new
     * rows.
     */
    private void showAlbums(ArrayList<Album> albums) {
        hideProgress();
        // Ends the bottom progress that onLoadMore may have shown for this page.
        notifyContentFailed();

        if (recyclerView.getAdapter() == null) {
            if (albums == null || albums.size() == 0) {
                // The format string takes the displayer's title.
                String title = displayer.getTitle();
                showText(String.format(getString(R.string.intel_has_no_songs_yet), title));
            } else {
                AlbumAdapter albumAdapter = new AlbumAdapter(albums);
                recyclerView.setAdapter(albumAdapter);
                albumAdapter.setSongClickListener(this);
                albumAdapter.setLoadMoreListener(this);
            }
        } else {
            getAlbumAdapter().addAlbums(albums);
            recyclerView.smoothScrollBy(0, 50);
        }
    }

    private AlbumAdapter getAlbumAdapter() {
        return (AlbumAdapter) recyclerView.getAdapter();
    }

    @Override
    public void onSongClick(Song song) {
        if (song != null) {
            // The checks run in order. A song with no sheet music gets a short toast. Otherwise
            // the dialog opens if the song has scores, a positive score count or a positive
            // similar-score count. A song that matches none of these does nothing, and a null song
            // is ignored.
            if (song.hasNoSheetMusic()) {
                Toast.makeText(getActivity(),
                        getActivity().getString(R.string.This_song_has_no_sheet_music),
                        Toast.LENGTH_SHORT).show();
            } else if (song.hasScores()) {
                // The dialog is shown through the child fragment manager and tagged with its class
                // name.
                ProfileSongDialogFragment.newInstance(song).show(getChildFragmentManager(),
                        ProfileSongDialogFragment.class.getName());
            } else if (song.getScoreCount() > 0) {
                ProfileSongDialogFragment.newInstance(song).show(getChildFragmentManager(),
                        ProfileSongDialogFragment.class.getName());
            } else if (song.getSimilarScoreCount() > 0) {
                ProfileSongDialogFragment.newInstance(song).show(getChildFragmentManager(),
                        ProfileSongDialogFragment.class.getName());
            }
        }
    }

    @Override
    public void onError(String error) {
        // Mirrors the success path: the spinner and bottom progress are cleared before the error
        // is shown.
        hideProgress();
        notifyContentFailed();
        showError(error);
    }

    @Override
    public void onAlbumsLoaded(final ArrayList<Album> albums) {
        showAlbums(albums);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.profile_tab_grid_view, container, false);
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // One column, so the grid behaves like a vertical list.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        // A null "albums" entry means no adapter existed when state was saved, so it reloads.
        if (savedInstanceState != null && savedInstanceState.getParcelableArrayList("albums") != null) {
            ArrayList<Album> albums = savedInstanceState.getParcelableArrayList("albums");
            showAlbums(albums);
        } else {
            // Fresh start: fetch the first batch for the displayer and show the spinner until
            // onAlbumsLoaded or onError hides it.
            albumLoader.loadAlbums(displayer);
            showProgress();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches this fragment from the loader; onAttach builds a new loader the next time the
        // fragment attaches.
        albumLoader.setListener((AlbumListener) null);
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The list is saved only when an adapter exists. Otherwise the key is absent and
        // onViewCreated reloads instead of restoring.
        if (getAlbumAdapter() != null)
            outState.putParcelableArrayList("albums", getAlbumAdapter().getAlbums());
    }

    @Override
    public void onLoadMore() {
        // The activity's bottom progress is shown only when the loader reports that it started
        // another load; otherwise nothing changes.
        if (albumLoader.loadNextAlbumsIfAvailable(displayer)) {
            notifyContentLoaded();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        albumLoader = new AlbumLoader(activity);
        albumLoader.setListener(this);
    }
}

/*
 * Loads pages of artists from the REST API, ordered by popularity and optionally filtered by a
 * letter, and reports them to an OnChordSelectedListener. Paging state lives in a single Meta. The
 * server's copy replaces it after each successful fetch, loadNextPage advances it, and
 * saveState/restoreState carry it across a Bundle under the key "meta". Callers set the letter
 * with setNextPage and then call fetchArtists.
 */
package com.calrevel.rest.api;

import android.content.Context;
import android.os.Bundle;

import com.calrevel.bass.R;
import com.calrevel.rest.RestClient;
import com.calrevel.rest.response.ArtistListResponse;
import com.calrevel.rest.response.Meta;
import com.calrevel.rest.service.ArtistApi;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ArtistListService extends RestClient {
    Meta meta;
    String sortOrder = "popularity";
    public OnChordSelectedListener listener;
    ArtistApi api = restAdapter.create(ArtistApi.class);

    public ArtistListService(Context context) {
        super(context);
    }

    public void restoreState(Bundle state) {
        if (state != null) {
            meta = state.getParcelable("meta");
        }

    }

    /**
     * Only records the letter on the Meta, creating one if needed; nothing is requested until
     * fetchArtists runs.
     */
    public void setNextPage(String letter) {
        if (meta == null) {
            meta = new Meta(letter);
        } else {
            meta.setLetter(letter);
        }

    }

    public void setListener(OnChordSelectedListener listener) {
        this.listener = listener;
    }

    public void fetchArtists() {
        if (isOffline()) {
            if (listener != null) {
                listener.onError(getString(R.string.no_internet_connexion));
            }
        } else {
            // Without a Meta the first page is requested: 20 items from offset 0 with no letter
            // filter.
            int limit = meta == null ? 20 : meta.getLimit();
            int offset = meta == null ? 0 : meta.getOffset();
            String letter = meta == null ? null : meta.getLetter();
            api.getArtists(letter, limit, offset, sortOrder, new Callback<ArtistListResponse>() {
                @Override
                public void success(ArtistListResponse artistListResponse, Response response) {
                    // The server's Meta replaces the local one, so loadNextPage works from the
                    // paging the last response reported.
                    meta = artistListResponse.getMeta();

                    if (listener != null) {
                        listener.onArtistsLoaded(artistListResponse.getArtists());
                    }
                }

                @Override
                public void failure(RetrofitError retrofitError) {
                    if (listener != null) {
                        listener.onError(getString(R.string.Oops_error_occured_during_artist_retrive));
                    }
                }
            });
        }
    }

    /**
     * Returns true only when a Meta exists and its nextPage() returns true, and in that case a
     * fetch has been started. Before any Meta exists it returns false and sends no request.
     */
    public boolean loadNextPage() {
        boolean hasNext = false;
        if (meta != null) {
            if (meta.nextPage()) {
                fetchArtists();
                hasNext = true;

            }
        }
        return hasNext;
    }


    public Bundle saveState() {
        Bundle state = new Bundle();
        state.putParcelable("meta", meta);
        return state;
    }
}

/*
 * Fetches one artist's details and passes the result, or a localized error message, to an
 * ArtistCallback. fetchArtist turns an id into the request path that requestArtist hands to
 * ArtistApi.getArtist.
 */
package com.calrevel.rest.api;

import android.content.Context;

import com.calrevel.bass.R;
import com.calrevel.model.Artist;
import com.calrevel.rest.RestClient;
import com.calrevel.rest.service.ArtistApi;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ArtistService extends RestClient {
    ArtistCallback listener;


    public ArtistService(Context context) {
        super(context);
    }

    public void fetchArtist(String artistId) {
       // For an id of 42 the request path is /api/v1.2/artist/42.
       requestArtist("/api/v1.2/artist/" + artistId);
    }

    public void setListener(ArtistCallback listener) {
        this.listener = listener;
    }

    /**
     * The argument is used as the request path, not as a bare id. No offline check is made here,
     * so a connection problem arrives through failure.
     */
    public void requestArtist(String id) {
        ArtistApi api = restAdapter.create(ArtistApi.class);
        api.getArtist(id, new Callback<Artist>() {
            @Override
            public void success(Artist artist, Response response) {
                if (listener != null) {
                    listener.onArtistLoaded(artist);
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                if (listener != null) {
                    listener.onArtistError(getString(R.string.Oops_enable_to_retrieve_artist_detail));
                }
            }
        });
    }

}

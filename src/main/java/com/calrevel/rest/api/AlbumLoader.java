/*
 * Fetches a profile's albums page by page through the album service and reports them, or a
 * localized error, to one listener. The paging state lives in meta, which each successful response
 * replaces. loadAlbums reads its offset and limit, and loadNextAlbumsIfAvailable only proceeds
 * once a first response has set it.
 */
package com.calrevel.rest.api;

import android.content.Context;

import com.calrevel.bass.R;
import com.calrevel.rest.RestClient;
import com.calrevel.rest.response.AlbumResponse;
import com.calrevel.rest.response.Meta;
import com.calrevel.rest.service.AlbumService;
import com.calrevel.ui.displayer.ProfileDisplayer;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class AlbumLoader extends RestClient {

    AlbumService albumService = restAdapter.create(AlbumService.class);

    AlbumListener listener;
    /**
     * Null until the first successful response, so the first request uses offset 0 and limit 20.
     */
    Meta meta;

    public AlbumLoader(Context context) {
        super(context);
    }

    public void setListener(AlbumListener listener) {
        this.listener = listener;
    }

    public void loadAlbums(ProfileDisplayer profileDisplayer) {
        // Offline, no request is made and meta is left unchanged.
        if (isOffline()) {
            if (listener != null) {
                listener.onError(getString(R.string.no_internet_connexion));
            }
            return;
        }

        int offset = meta == null ? 0 : meta.getOffset();
        int limit = meta == null ? 20 : meta.getLimit();

        albumService.fetchAlbums(profileDisplayer.getResourceUri(), limit, offset, new Callback<AlbumResponse>() {
            @Override
            public void success(AlbumResponse albumResponse, Response response) {
                meta = albumResponse.getMeta();
                if (listener != null) {
                    listener.onAlbumsLoaded(albumResponse.getAlbums());
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (listener != null) {
                    listener.onError(getString(R.string.albums_could_not_be_retrieved));
                }
            }
        });
    }

    public boolean loadNextAlbumsIfAvailable(ProfileDisplayer profileDisplayer) {
        boolean loading = false;
        if (meta != null) {
            // Offset and limit are read again inside loadAlbums after nextPage() returns, so
            // whatever nextPage changes reaches the request.
            if(meta.nextPage()) {
                loadAlbums(profileDisplayer);
                loading = true;
            }
        }
        return loading;
    }

}

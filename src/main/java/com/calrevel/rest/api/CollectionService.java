/*
 * Loads the collection list and relays it, or an error message, to a CollectionCallback. The
 * service is its own Retrofit callback: loadCollections passes this to fetchCollections, success
 * forwards to onCollectionsRetrieved, and failure reports a fixed localized message.
 */
package com.calrevel.rest.api;

import android.content.Context;

import com.calrevel.bass.R;
import com.calrevel.rest.RestClient;
import com.calrevel.rest.response.CollectionListResponse;
import com.calrevel.rest.service.CollectionApi;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class CollectionService extends RestClient implements Callback<CollectionListResponse> {

    CollectionApi api = restAdapter.create(CollectionApi.class);
    CollectionCallback listener;

    public CollectionService(Context context) {
        super(context);
    }

    public void setListener(CollectionCallback listener) {
        this.listener = listener;
    }

    public void onCollectionsRetrieved(CollectionListResponse collections, Response response) {
        if (listener != null) {
            listener.onCollectionsLoaded(collections);
        }
    }

    public void loadCollections() {
        // When offline, the listener gets the no-connection message and no request is sent.
        if (isOffline()) {
            if (listener != null) {
                listener.onError(getString(R.string.no_internet_connexion));
            }
        } else {
            // Because this instance is the callback, the listener in place when the response
            // arrives is the one notified.
            api.fetchCollections(this);
        }
    }

    @Override
    public void failure(RetrofitError retrofitError) {
        if (listener != null) {
            listener.onError(getString(R.string.Oops_enable_to_retrieve_popular_stuff_of_Calrevel));
        }
    }

    @Override
    public void success(CollectionListResponse collectionListResponse, Response response) {
        onCollectionsRetrieved(collectionListResponse, response);
    }
}

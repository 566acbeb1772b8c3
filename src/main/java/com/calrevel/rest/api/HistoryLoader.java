/*
 * Loads a user's history one page at a time. The Meta object from the most recent response holds
 * the paging state. loadHistory sends the offset stored in that meta, and loadNextPage repeats the
 * request for the same user once meta reports another page. Errors are reported with code 1 when
 * there is no connection and code 2 when the request fails.
 */
package com.calrevel.rest.api;

import android.content.Context;

import com.calrevel.bass.R;
import com.calrevel.model.User;
import com.calrevel.rest.RestClient;
import com.calrevel.rest.response.HistoryResponse;
import com.calrevel.rest.response.Meta;
import com.calrevel.rest.service.HistoryApi;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class HistoryLoader extends RestClient {

	/**
	 * Null until the first successful response; while it is null, requests start at offset 0.
	 */
	Meta meta;
	HistoryApi api;
	HistoryListener listener;
	User user;
	
	public HistoryLoader(Context context) {
		super(context);
		api = restAdapter.create(HistoryApi.class);
	}

	/**
	 * The user is remembered only after the connection check passes, so loadNextPage reuses it.
	 */
	public void loadHistory(User user) {
		
		if(isOffline()){
			if(listener!=null){
				listener.onError(getString(R.string.no_internet_connexion), 1);
			}
			return;
		}
		
		this.user = user;
		int offset = 0;
		if (meta != null) {
			// The offset comes from the last response's meta, and meta is not cleared here when a
			// different user is passed.
			offset = meta.getOffset();
		}

		api.fetchHistory(user.getResourceUri(), offset, new Callback<HistoryResponse>() {

			@Override
			public void success(HistoryResponse response, Response arg1) {
				// Replacing meta here is what moves paging forward for the next loadNextPage call.
				meta = response.getMeta();
				if (listener != null) {
					listener.onHistoryLoaded(response.getHistory());
				}

			}

			@Override
			public void failure(RetrofitError arg0) {
				if (listener != null) {
					listener.onError(getString(R.string.Oops_enable_to_retrieve_history),2);
				}
			}

		});
	}

	public void setListener(HistoryListener listener) {
		this.listener = listener;
	}

	public void loadHistoryForUser(String uri) {
		loadHistory(new User(uri));
	}

	/**
	 * Returns false and sends nothing before the first successful load or when meta reports no
	 * further page; otherwise it starts the request and returns true.
	 */
	public boolean loadNextPage() {
		boolean hasNext = false;
		if (meta != null) {
			if (meta.nextPage()) {
				hasNext = true;
				loadHistory(user);
			}
			
			
		}
		return hasNext;
	}
}

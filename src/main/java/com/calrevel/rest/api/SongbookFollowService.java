/*
 * Follows or unfollows a songbook by its id and reports the new state to an optional listener.
 * Each call first checks for a connection and reports a localized error instead of sending when
 * offline. On success it schedules a one-off sync through SyncScheduler before notifying the
 * listener with true for a follow and false for an unfollow. On failure the listener gets a
 * generic localized error.
 */
package com.calrevel.rest.api;

import android.content.Context;

import com.calrevel.bass.R;
import com.calrevel.model.Songbook;
import com.calrevel.rest.RestClient;
import com.calrevel.rest.response.CollectionFollowResponse;
import com.calrevel.rest.service.CollectionApi;
import com.calrevel.utils.SyncScheduler;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SongbookFollowService extends RestClient {
	
	CollectionApi api;
	SongbookFollowListener listener;

	public SongbookFollowService(Context context) {
		super(context);
		api = restAdapter.create(CollectionApi.class);
	}
	
	public void setListener(SongbookFollowListener listener) {
		this.listener = listener;
	}
	
	public void followSongbook(Songbook songbook) {
		
		// When offline, no request is sent and no sync is scheduled.
		if (isOffline()) {
			if (listener != null) {
				listener.onError(getString(R.string.no_internet_connexion));
			}
			return;
		}
		
		api.followSongbook(songbook.getId(), new Callback<CollectionFollowResponse>() {

			@Override
			public void success(CollectionFollowResponse arg0, Response arg1) {
				
				// The sync is scheduled before the listener is told, so local data catches up with
				// the server-side change whether or not a listener is set.
				SyncScheduler.scheduleOneOffSync(contextRef.get());
				
				if (listener != null) {
					listener.onFollowChanged(true);
				}

			}

			@Override
			public void failure(RetrofitError error) {
			    if(listener!=null){
			        listener.onError(contextRef.get().getString(R.string.Oops_error_occured));
			    }
			}
			
		});
		
	}
	
	public void unfollowSongbook(Songbook songbook) {
		
		if(isOffline()){
			if(listener!=null){
				listener.onError(getString(R.string.no_internet_connexion));
			}
			return;
		}
		
		api.unfollowSongbook(songbook.getId(), new Callback<CollectionFollowResponse>() {

			@Override
			public void success(CollectionFollowResponse arg0, Response arg1) {

			    // As with following, the sync runs even when no listener is set.
			    SyncScheduler.scheduleOneOffSync(contextRef.get());
			    if(listener!=null){
			        listener.onFollowChanged(false);
			    }
				
			}

			@Override
			public void failure(RetrofitError error) {
			    if(listener!=null){
                    listener.onError(contextRef.get().getString(R.string.Oops_error_occured));
			    }
				
			}
			
		});
		
	}

}

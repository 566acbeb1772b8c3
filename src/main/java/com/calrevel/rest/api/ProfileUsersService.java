/*
 * Pages through either the followers or the following list of a profile, one list at a time. Both
 * lists share one Meta and one callback. The two showing flags record which list was last
 * requested. Requesting the other list clears meta so paging restarts at offset 0 with a limit of
 * 20. Each success replaces meta, which loadNextPage then uses to reload whichever list is
 * current.
 */
package com.calrevel.rest.api;

import android.content.Context;

import com.calrevel.bass.R;
import com.calrevel.rest.RestClient;
import com.calrevel.rest.response.Meta;
import com.calrevel.rest.response.UsersResponse;
import com.calrevel.rest.service.UserApi;
import com.calrevel.ui.displayer.ProfileDisplayer;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ProfileUsersService extends RestClient {

	UserApi api;
	ProfileUsersListener listener;
	/**
	 * Shared paging state for whichever list is current; setMeta and getMeta let callers save and
	 * restore it.
	 */
	Meta meta;
	boolean showingFollowers;
	boolean showingFollowing;

	public ProfileUsersService(Context context) {
		super(context);
		api = restAdapter.create(UserApi.class);
	}
	
	public void setListener(ProfileUsersListener listener) {
		this.listener = listener;
	}
	
	public void setMeta(Meta meta) {
		this.meta = meta;
	}
	
	public void loadFollowers(ProfileDisplayer prof) {
		
		// Meta is kept if neither flag is set yet, so a meta supplied through setMeta before the
		// first load sets where paging starts.
		if(showingFollowing){
			//Switching lists, paging needs to be re-set
			meta = null;
		}
		
		int limit = meta == null ? 20 : meta.getLimit();
		int offset = meta == null ? 0 : meta.getOffset();

		api.fetchFollowers(prof.getResourceUri(), limit, offset, usersCallback);
		// The flags are set after the request is issued; the callback reads them only when it runs
		// later, so its error message matches this list.
		showingFollowers = true;
		showingFollowing = false;
	}
	
	/**
	 * A single callback serves both lists, which is why the error text depends on showingFollowers
	 * and why meta is overwritten whichever list answered.
	 */
	Callback<UsersResponse> usersCallback = new Callback<UsersResponse>() {

		@Override
		public void failure(RetrofitError arg0) {
			if (listener != null) {
				String errorMessage = showingFollowers ? getString(R.string.followers_could_not_be_retrieved) : getString(R.string.following_could_not_be_retrieved);
				listener.onError(errorMessage);

			}
			
		}

		@Override
		public void success(UsersResponse response, Response arg1) {
			meta = response.getMeta();
			if (listener != null) {
				listener.onUsersLoaded(response.getUsers());
			}
			
		}
		
	};
	
	public void setShowingFollowers(boolean showingFollowers) {
		this.showingFollowers = showingFollowers;
	}
	
	public void loadFollowing(ProfileDisplayer prof) {
		
		if(showingFollowers){
			//Switching lists, paging needs to be re-set
			meta = null;
		}
		
		int limit = meta == null ? 20 : meta.getLimit();
		int offset = meta == null ? 0 : meta.getOffset();
		
		api.fetchFollowing(prof.getResourceUri(), limit, offset, usersCallback);
		showingFollowing = true;
		showingFollowers = false;
	}
	
	public void setShowingFollowing(boolean showingFollowing) {
		this.showingFollowing = showingFollowing;
	}

	public boolean loadNextPage(ProfileDisplayer prof) {
		boolean hasNext = false;
		if (meta != null) {
			if (meta.nextPage()) {
				hasNext = true;

				// Because the matching flag is already set, the load below does not clear meta, so
				// the next offset is kept.
				if (showingFollowers) {
					loadFollowers(prof);
				}
				else {
					loadFollowing(prof);
				}
			}
			
			
		}
		return hasNext;
	}
	
	public Meta getMeta() {
		return meta;
	}
	
	
}

/*
 * Sends follow and unfollow requests for artists and users on behalf of the signed-in user. Each
 * call fires one request and ignores both success and failure, so callers get no result and must
 * update their own UI state.
 */
package com.calrevel.rest.api;

import android.content.Context;

import com.google.gson.JsonObject;
import com.calrevel.auth.AuthHelper;
import com.calrevel.model.Artist;
import com.calrevel.model.User;
import com.calrevel.rest.RestClient;
import com.calrevel.rest.service.FollowApi;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ArtistUserService extends RestClient {

	FollowApi api;

	public ArtistUserService(Context context) {
		super(context);
		api = restAdapter.create(FollowApi.class);
	}

	/**
	 * Only the artist's resource URI is sent; the server tells which follower to add.
	 */
	public void followArtist(Artist artist) {
		api.addFollower(artist.getResourceUri(), new Callback<Artist>() {

			@Override
			public void success(Artist artist, Response arg1) {

			}

			@Override
			public void failure(RetrofitError error) {

			}

		});

	}

	public void unfollowArtist(Artist artist) {
		// The signed-in user's id is read from AuthHelper and passed so the server knows which
		// follower to remove.
		String notNullUser = AuthHelper.getUserId(contextRef.get());

		api.removeFollower(artist.getResourceUri(), notNullUser, new Callback<Artist>() {

			@Override
			public void success(Artist arg0, Response arg1) {

			}

			@Override
			public void failure(RetrofitError error) {

			}

		});

	}
	
	public void followUser(User user) {
		
		// Both user calls target the signed-in user's own user path and name the other user by id.
		// This one sends the id in a JSON body as "user_id".
		String url = "/api/v1.2/user/"+AuthHelper.getUserId(contextRef.get());

		JsonObject jsonObj = new JsonObject();
		jsonObj.addProperty("user_id", user.getUserId());
		api.followUser(url, jsonObj, new Callback<User>() {

			@Override
			public void success(User arg0, Response arg1) {

				
			}

			@Override
			public void failure(RetrofitError arg0) {

				
			}
		});
		
	}
	
	public void unfollowUser(User user) {
		
		String url = "/api/v1.2/user/"+AuthHelper.getUserId(contextRef.get());
		
		// Unlike followUser, the other user's id is passed as its own argument rather than in a
		// JSON body.
		api.unfollowUser(url, user.getUserId(), new Callback<User>() {

			@Override
			public void success(User arg0, Response arg1) {

				
			}

			@Override
			public void failure(RetrofitError arg0) {

				
			}
		});
		
	}

}

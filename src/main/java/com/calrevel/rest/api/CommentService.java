/*
 * Loads and posts comments for a score identified by its URI and reports back through an optional
 * listener. Both requests are asynchronous. On failure the listener gets a localized generic error
 * string instead of the Retrofit error, so any detail about the cause is dropped.
 */
package com.calrevel.rest.api;

import android.content.Context;

import com.google.gson.JsonObject;
import com.calrevel.bass.R;
import com.calrevel.model.Comment;
import com.calrevel.rest.RestClient;
import com.calrevel.rest.response.CommentsResponse;
import com.calrevel.rest.service.CommentApi;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class CommentService extends RestClient {

	CommentApi api;
	CommentListener listener;
	
	public CommentService(Context context) {
		super(context);
		api = restAdapter.create(CommentApi.class);
	}
	
	public void setListener(CommentListener listener) {
		this.listener = listener;
	}
	
	public void loadComments(String scoreUri) {
		
		// The listener receives only the comment list from the response; any other fields in it
		// are not passed on.
		api.fetchComments(scoreUri, new Callback<CommentsResponse>() {

			@Override
			public void success(CommentsResponse response,
					Response arg1) {
				if (listener != null) {
					listener.onCommentsLoaded(response.getComments());
				}
				
			}

			@Override
			public void failure(RetrofitError error) {
				if (listener != null) {
					listener.onError(getString(R.string.Oops_error_occured));
				}
				
			}
			
			
			
		});
		
		
	}
	

	/**
	 * Wraps the plain text as {"text": comment}, and on success the listener receives the Comment
	 * object the server returns, not the input string.
	 */
	public void postComment(String scoreUri, String comment) {
		
		JsonObject commentObj = new JsonObject();
		commentObj.addProperty("text", comment);
		
		api.postComment(scoreUri, commentObj, new Callback<Comment>() {

			@Override
			public void success(Comment comment,
					Response arg1) {
				if (listener != null) {
					listener.onCommentPosted(comment);
				}
				
			}

			@Override
			public void failure(RetrofitError error) {
				if (listener != null) {
					listener.onError(getString(R.string.Oops_error_occured));
				}
				
			}
			
			
			
		});
		
		
	}
	
	
	
}

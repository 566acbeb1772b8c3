/*
 * Callback contract for loading a score's comments, posting a new comment and reporting a failure
 * message.
 */
package com.calrevel.rest.api;

import com.calrevel.model.Comment;

import java.util.ArrayList;

public interface CommentListener {
	
	public void onCommentsLoaded(ArrayList<Comment> comments);
	
	public void onCommentPosted(Comment comment);
	
	public void onError(String error);

}

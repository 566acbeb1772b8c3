package com.calrevel.rest.response;

import com.google.gson.annotations.SerializedName;
import com.calrevel.model.Comment;

import java.util.ArrayList;

/**
 * One page of a score's comments: the paging meta and the items under "objects".
 */
public class CommentsResponse {
	Meta meta;
	@SerializedName("objects")
	ArrayList<Comment> comments;

	public Meta getMeta() {
		return meta;
	}

	public ArrayList<Comment> getComments() {
		return comments;
	}
}

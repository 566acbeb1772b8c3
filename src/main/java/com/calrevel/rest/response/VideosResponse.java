package com.calrevel.rest.response;

import com.google.gson.annotations.SerializedName;
import com.calrevel.model.Video;

import java.util.ArrayList;

/**
 * One page of a score's videos: the paging meta and the items under "objects".
 */
public class VideosResponse {
	Meta meta;
	@SerializedName("objects")
	ArrayList<Video> videos;

	public Meta getMeta() {
		return meta;
	}

	public ArrayList<Video> getVideos() {
		return videos;
	}
}

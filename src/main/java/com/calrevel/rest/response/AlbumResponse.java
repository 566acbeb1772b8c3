package com.calrevel.rest.response;

import com.google.gson.annotations.SerializedName;
import com.calrevel.model.Album;

import java.util.ArrayList;

/**
 * One page of albums: the paging meta and the items under "objects".
 */
public class AlbumResponse {
	Meta meta;
	@SerializedName("objects")
	ArrayList<Album> albums;

	public Meta getMeta() {
		return meta;
	}

	public ArrayList<Album> getAlbums() {
		return albums;
	}
}

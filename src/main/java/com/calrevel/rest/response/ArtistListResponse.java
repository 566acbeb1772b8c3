package com.calrevel.rest.response;

import com.google.gson.annotations.SerializedName;
import com.calrevel.model.Artist;

import java.util.ArrayList;

/**
 * One page of artists: the paging meta and the items under "objects".
 */
public class ArtistListResponse {
	Meta meta;
	@SerializedName("objects")
	ArrayList<Artist> artists;

	public Meta getMeta() {
		return meta;
	}

	public ArrayList<Artist> getArtists() {
		return artists;
	}
}

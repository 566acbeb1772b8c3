package com.calrevel.rest.response;

import com.google.gson.annotations.SerializedName;
import com.calrevel.model.Songbook;

import java.util.ArrayList;

/**
 * One page of songbooks: the paging meta and the items under "objects".
 */
public class SongbookListResponse {
	Meta meta;
	@SerializedName("objects")
	ArrayList<Songbook> songbooks;

	public Meta getMeta() {
		return meta;
	}

	public ArrayList<Songbook> getSongbooks() {
		return songbooks;
	}
}

package com.calrevel.rest.response;

import com.google.gson.annotations.SerializedName;
import com.calrevel.model.History;

import java.util.ArrayList;

/**
 * One page of the history: the paging meta and the items under "objects".
 */
public class HistoryResponse {
	Meta meta;
	@SerializedName("objects")
	ArrayList<History> history;

	public Meta getMeta() {
		return meta;
	}

	public ArrayList<History> getHistory() {
		return history;
	}
}

package com.calrevel.rest.response;

import com.google.gson.annotations.SerializedName;
import com.calrevel.model.Score;

import java.util.ArrayList;

/**
 * One page of scores: those of a profile, of a song or of a songbook.
 */
public class ScoreListResponse {
	Meta meta;
	@SerializedName("objects")
	ArrayList<Score> scores;

	public Meta getMeta() {
		return meta;
	}

	public ArrayList<Score> getScores() {
		return scores;
	}
}

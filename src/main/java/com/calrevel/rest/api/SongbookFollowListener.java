package com.calrevel.rest.api;

/**
 * Callback contract for a songbook follow state change, or an error message.
 */
public interface SongbookFollowListener {

	public void onError(String error);
	
	public void onFollowChanged(boolean followed);
}

/*
 * Callback contract for a loaded page of users, or an error message.
 */
package com.calrevel.rest.api;

import com.calrevel.model.User;

import java.util.ArrayList;

public interface ProfileUsersListener {

	public void onUsersLoaded(ArrayList<User> users);
	
	public void onError(String error);
}

package com.calrevel.rest.response;

import com.google.gson.annotations.SerializedName;
import com.calrevel.model.User;

import java.util.ArrayList;

/**
 * One page of users: the paging meta and the items under "objects".
 */
public class UsersResponse {
	Meta meta;
	@SerializedName("objects")
	ArrayList<User> users;

	public Meta getMeta() {
		return meta;
	}

	public ArrayList<User> getUsers() {
		return users;
	}
}

/*
 * Gson target that holds the expiration_date field as a Date.
 */
package com.calrevel.rest.response;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class FreeWeekResponse {
	@SerializedName("expiration_date")
	Date expirationDate;
}

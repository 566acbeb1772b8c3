/*
 * Posts a caller-built JSON registration object to the registerGcm endpoint. The request runs
 * asynchronously, and both its result and any failure are ignored, so callers cannot tell whether
 * the registration succeeded.
 */
package com.calrevel.rest.api;

import android.content.Context;

import com.google.gson.JsonObject;
import com.calrevel.rest.RestClient;
import com.calrevel.rest.response.GcmResponse;
import com.calrevel.rest.service.GcmApi;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class GcmService extends RestClient {
	
	GcmApi api;

	public GcmService(Context context) {
		super(context);
		api = restAdapter.create(GcmApi.class);
	}
	
	/**
	 * The body is sent exactly as given; this class adds no fields to it.
	 */
	public void registerGcm(JsonObject jsonObj) {
		api.registerGcm(jsonObj, new Callback<GcmResponse>() {

			@Override
			public void success(GcmResponse response, Response arg1) {
			}

			@Override
			public void failure(RetrofitError error) {
				
			}
			
			
		});
			
	}
}

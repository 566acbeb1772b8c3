package com.calrevel.rest.service;

import com.google.gson.JsonObject;
import com.calrevel.rest.response.GcmResponse;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.POST;

public interface GcmApi {

    /** Registers the push token {"android_id": ...} of this device for the signed-in user. */
    @POST("/api/v1.2/device")
    void registerGcm(@Body JsonObject device, Callback<GcmResponse> callback);
}

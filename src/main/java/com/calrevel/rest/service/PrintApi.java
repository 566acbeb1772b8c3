package com.calrevel.rest.service;

import com.google.gson.JsonObject;
import com.calrevel.rest.response.PrintResponse;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.POST;
import retrofit.http.Path;

public interface PrintApi {

    /** Makes a PDF of the score and answers with its url, or emails it when the body has "email". */
    @POST("/{score}/print")
    void printScore(@Path(value = "score", encode = false) String scoreUri, @Body JsonObject request, Callback<PrintResponse> callback);
}

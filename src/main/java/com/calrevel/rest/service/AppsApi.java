package com.calrevel.rest.service;

import com.calrevel.model.Apps;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

public interface AppsApi {

    /** The maker's other apps, described in the language; package names an app to leave out. */
    @GET("/api/v1.2/apps")
    void fetchApps(@Query("lang") String language, @Query("package") String excludedPackage, Callback<ArrayList<Apps>> callback);
}

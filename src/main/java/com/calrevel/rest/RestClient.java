package com.calrevel.rest;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.calrevel.auth.AuthHelper;
import com.calrevel.model.ChordPreview;
import com.calrevel.model.Filters;
import com.calrevel.model.TrackPreview;
import com.calrevel.rest.adapter.ChordPreviewAdapter;
import com.calrevel.rest.adapter.DateDeserializer;
import com.calrevel.rest.adapter.FiltersTypeAdapter;
import com.calrevel.rest.adapter.TrackPreviewTypeAdapter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.ref.WeakReference;
import java.util.Date;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.converter.GsonConverter;

/**
 * Base of the REST services: one Retrofit adapter on the backend, whose address is the system
 * property calrevel.api (the site itself when unset), and which sends the stored auth token with
 * each request.
 */
public class RestClient {

    public static final String ENDPOINT_SETTING = "calrevel.api";
    static final String DEFAULT_ENDPOINT = "https://www.sheetmusic.example";

    protected final WeakReference<Context> contextRef;
    protected final RestAdapter restAdapter;

    public RestClient(Context context) {
        contextRef = new WeakReference<Context>(context);
        CountryCookieStore.install(context);
        restAdapter = new RestAdapter.Builder()
                .setEndpoint(getEndpoint())
                .setConverter(new GsonConverter(createGson()))
                .setRequestInterceptor(new RequestInterceptor() {
                    @Override
                    public void intercept(RequestFacade request) {
                        String token = AuthHelper.getAuthToken(contextRef.get());
                        if (token != null) {
                            request.addHeader("Authorization", "Token " + token);
                        }
                    }
                })
                .build();
    }

    /** The backend's address: the setting calrevel.api, or the site itself when it is unset. */
    public static String getEndpoint() {
        return System.getProperty(ENDPOINT_SETTING, DEFAULT_ENDPOINT);
    }

    private static Gson createGson() {
        return new GsonBuilder()
                .registerTypeAdapter(Date.class, new DateDeserializer())
                .registerTypeAdapter(Filters.class, new FiltersTypeAdapter())
                .registerTypeAdapter(TrackPreview.class, new TrackPreviewTypeAdapter())
                .registerTypeAdapter(ChordPreview.class, new ChordPreviewAdapter())
                .create();
    }

    /**
     * True when no network is connected, or when the context is gone.
     */
    public boolean isOffline() {
        Context context = contextRef.get();
        if (context == null) {
            return true;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info == null || !info.isConnected();
    }

    /**
     * The string of the held context, or "" once the context is gone.
     */
    public String getString(int resId) {
        Context context = contextRef.get();
        return context == null ? "" : context.getString(resId);
    }
}

package com.calrevel.rest;

import android.content.Context;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URI;
import java.util.List;

/**
 * Cookie store of the backend connections. It keeps the "country" cookie that the backend sets,
 * so that searches show only what may be shown in that country.
 */
public class CountryCookieStore implements CookieStore {

    static final String COUNTRY = "country";

    final CookieStore cookies = new CookieManager().getCookieStore();
    Context context;

    CountryCookieStore(Context context) {
        this.context = context;
    }

    /**
     * Makes this store the cookie handler of the URL connections, once; later calls only hand it
     * the newer context.
     */
    static synchronized void install(Context context) {
        if (context == null) {
            return;
        }
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        CookieHandler handler = CookieHandler.getDefault();
        if (handler instanceof CookieManager && ((CookieManager) handler).getCookieStore() instanceof CountryCookieStore) {
            ((CountryCookieStore) ((CookieManager) handler).getCookieStore()).context = appContext;
        } else {
            CookieHandler.setDefault(new CookieManager(new CountryCookieStore(appContext), CookiePolicy.ACCEPT_ORIGINAL_SERVER));
        }
    }

    /**
     * The country of the last "country" cookie, or null before the backend has set one.
     */
    public static String getCountry(Context context) {
        return context == null ? null : context.getSharedPreferences(COUNTRY, Context.MODE_PRIVATE).getString(COUNTRY, null);
    }

    @Override
    public void add(URI uri, HttpCookie cookie) {
        cookies.add(uri, cookie);
        if (COUNTRY.equals(cookie.getName())) {
            context.getSharedPreferences(COUNTRY, Context.MODE_PRIVATE).edit().putString(COUNTRY, cookie.getValue()).apply();
        }
    }

    @Override
    public List<HttpCookie> get(URI uri) {
        return cookies.get(uri);
    }

    @Override
    public List<HttpCookie> getCookies() {
        return cookies.getCookies();
    }

    @Override
    public List<URI> getURIs() {
        return cookies.getURIs();
    }

    @Override
    public boolean remove(URI uri, HttpCookie cookie) {
        return cookies.remove(uri, cookie);
    }

    @Override
    public boolean removeAll() {
        return cookies.removeAll();
    }
}

/*
 * Reads the instruments JSON asset named by Facet on a new background thread, parses it with Gson
 * into a Facet, and hands the result to the callback on the main thread.
 */
package com.calrevel.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;
import com.calrevel.model.Facet;

import java.io.InputStream;
import java.io.InputStreamReader;

public class FacetLoader {

  public static void loadFacet(final Context context, final FacetCallback callback) {
    // Bound to the main looper, so the callback runs on the UI thread whatever thread called
    // loadFacet.
    final Handler handler = new Handler(Looper.getMainLooper());
    Thread t = new Thread(new Runnable() {
      @Override
      public void run() {
        AssetManager assets = context.getAssets();
        // Any exception while opening, reading or parsing is swallowed, so on failure the callback
        // is simply never called.
        try {
          InputStream is = assets.open(Facet.getInstrumentsFile());
          final Facet facet;
          try {
            JsonReader reader = new JsonReader(new InputStreamReader(is, "UTF-8"));
            try {
              JsonParser parser = new JsonParser();
              JsonElement element = parser.parse(reader);
              Gson gson = new Gson();
              facet = gson.fromJson(element, Facet.class);
            } finally {
              reader.close();
            }
          } finally {
            is.close();
          }
          // A null callback still reads and parses the file, but the result is dropped.
          if (callback != null) {
            handler.post(new Runnable() {
              @Override
              public void run() {
                callback.onFacetLoaded(facet);
              }
            });
          }
        } catch (Exception ignored) {
        }
      }
    });

    t.start();
  }

}

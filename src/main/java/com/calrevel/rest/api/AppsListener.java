/*
 * Callback contract for the apps list, delivered either from the server or from the local cache.
 */
package com.calrevel.rest.api;

import com.calrevel.model.Apps;

import java.util.List;

public interface AppsListener{

    void onAppsLoaded(List<Apps> appsList);

    void onError(String message);

}

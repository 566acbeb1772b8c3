/*
 * Receives a loaded user, or an error message when fetching fails.
 */
package com.calrevel.rest.api;

import com.calrevel.model.User;

public interface UserCallback {

    void onUserLoaded(User user);
    void onError(String error);

}

/*
 * Receives the updated user after a successful profile save, or an error message.
 */
package com.calrevel.rest.api;

import com.calrevel.model.User;

public interface UserUpdateCallback {
    void onUserUpdated(User user);
    void onError(String error);
}

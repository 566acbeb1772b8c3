package com.calrevel.bus.event;

import com.calrevel.model.User;

/**
 * Posted once a user has logged in, with the saved user.
 */
public class LoginEvent {

    final User user;

    public LoginEvent(User user) {
        this.user = user;
    }

    public User getUser() {
        return user;
    }
}

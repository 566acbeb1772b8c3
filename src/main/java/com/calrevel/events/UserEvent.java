/*
 * Event wrapping a User reference, returned by getUser.
 */
package com.calrevel.events;

import com.calrevel.model.User;

public class UserEvent {

  User user;

  public UserEvent(User user) {
    this.user = user;
  }

  public User getUser() {
    return user;
  }

}

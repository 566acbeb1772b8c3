/*
 * Event carrying a User and an int position; the position is readable only within the package.
 */
package com.calrevel.events;

import com.calrevel.model.User;

public class UserPositionEvent {

  User user;
  int position;

  public UserPositionEvent(User user, int position) {
    this.user = user;
    this.position = position;
  }

  public User getUser() {
    return user;
  }

}

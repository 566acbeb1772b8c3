/*
 * Holds a user's comment on a score; Gson fills its text, author and date from the JSON.
 */
package com.calrevel.model;

import java.util.Date;

/**
 * A user's comment on a score.
 */
public class Comment {

    String text;
    User user;
    Date date;

    public String getText() {
        return text;
    }

    public User getUser() {
        return user;
    }

    public Date getDate() {
        return date;
    }
}

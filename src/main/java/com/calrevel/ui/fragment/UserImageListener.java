/*
 * Two callbacks: one loads a user's image into a given ImageView, the other reports a selected
 * item position.
 */
package com.calrevel.ui.fragment;

import android.widget.ImageView;

import com.calrevel.model.User;

public interface UserImageListener {

    void loadUserImage(User user, ImageView imageView);

    void onItemSelected(int position);
}

package com.calrevel.ui.displayer;

import android.content.Context;
import android.net.Uri;
import android.os.Parcelable;

import java.util.List;

/**
 * Extends Parcelable so an implementation can be put into a Bundle or Intent extra and rebuilt
 * after recreation.
 */
public interface ProfileDisplayer extends Parcelable {
    String getEmail();
    Boolean isVerified();
    String getSubtitle();
    void setVerified(boolean verified);
    String getWebsite();
    Uri getAvatarUri();
    String getDisplayName(Context context);
    int getColorRes(Context context, int resId);
    List<String> getTags(Context context);
    String getBio();
    String getLocation();
    int getCount(Context context);
}

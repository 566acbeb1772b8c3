/*
 * Defines a Parcelable interface whose implementations supply display values: URLs, a title, a
 * follow flag that can also be set, a counts line, and the tab count, titles and kind, with the
 * tab methods taking a Context.
 */
package com.calrevel.ui.displayer;

import android.content.Context;
import android.net.Uri;
import android.os.Parcelable;

import java.util.List;

public interface ProfileDisplayer extends Parcelable {
    String getCoverUrl();
    Boolean isFollowed();
    String getWebPageUrl();
    void setFollowed(boolean followed);
    String getFullAvatarUrl();
    Uri getAppIndexUri();
    String getCountsLine(Context context);
    int getPageKind(Context context, int position);
    List<String> getTabTitles(Context context);
    String getResourceUri();
    String getTitle();
    int getTabCount(Context context);
}

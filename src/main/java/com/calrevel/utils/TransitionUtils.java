package com.calrevel.utils;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.view.View;

/**
 * Starts an activity with a shared element transition where the platform has them.
 */
public final class TransitionUtils {

    private TransitionUtils() {
    }

    /**
     * The shared view must carry the same transition name in the started activity's layout.
     * Before Lollipop the activity starts plainly.
     */
    public static void startWithTransition(Activity activity, Intent intent, String transitionName, View sharedView) {
        if (VersionUtils.isLollipopOrLater() && sharedView != null) {
            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, sharedView, transitionName);
            ActivityCompat.startActivity(activity, intent, options.toBundle());
        } else {
            activity.startActivity(intent);
        }
    }
}

package com.calrevel.ui.adapter;

import android.content.pm.ResolveInfo;

/**
 * Told the app the user picked to share with, before the share is sent to it.
 */
public interface AppChooserListener {
    void onAppSelected(ResolveInfo info);
}

/*
 * A base fragment that, once destroyed, gives itself to the app's LeakCanary RefWatcher so a
 * retained instance can be reported. Subclasses get this by extending it.
 */
package com.calrevel.ui.fragment;

import android.support.v4.app.Fragment;

import com.calrevel.JellyApp;
import com.squareup.leakcanary.RefWatcher;

public class LeakWatchingFragment extends Fragment {

    @Override
    public void onDestroy() {
        super.onDestroy();
        RefWatcher refWatcher = JellyApp.getRefWatcher(getActivity());
        // When the app has no watcher, nothing is watched.
        if (refWatcher != null) {
            refWatcher.watch(this);
        }
    }
}

package com.calrevel.ui.fragment;

import com.calrevel.model.Apps;

import java.util.Comparator;

/**
 * Orders only by installed state. Apps with the same state compare as 0, and because
 * Collections.sort is stable they keep their loaded order.
 */
class MoreAppsFragment$2 implements Comparator {

    final MoreAppsFragment fragment;

    // Apps that are not installed come first.
    public int compareApps(Apps p1, Apps p2) {
        int p1InstlledOrder = 0;
        if (p1.isInstalled(fragment.getActivity())) {
            p1InstlledOrder = p2.isInstalled(fragment.getContext()) ? 0 : 1;
        } else {
            p1InstlledOrder = p2.isInstalled(fragment.getContext()) ? -1 : 0;
        }
        return p1InstlledOrder;
    }

    public int compare(Object obj, Object obj1) {
        return compareApps((Apps)obj, (Apps)obj1);
    }

    MoreAppsFragment$2(MoreAppsFragment fragment) {
        super();
        this.fragment = fragment;
    }
}

package com.calrevel.ui.adapter;

import android.content.pm.ResolveInfo;

import java.util.Comparator;

/**
 * Puts apps with a null package name first, then social packages, then the rest. Ties keep their
 * order because Collections.sort is stable.
 */
class AppAdapter$1
  implements Comparator
{
    final AppAdapter adapter;

    AppAdapter$1(AppAdapter adapter) {
        this.adapter = adapter;
    }

  // Apps without a package name come first, then the social apps
  public int compareInfos(ResolveInfo left, ResolveInfo right)
  {
    if (left.activityInfo.packageName == null)
        if (right.activityInfo.packageName == null)
            return 0;
        else return -1;
    else if (right.activityInfo.packageName == null)
        return 1;
    if (adapter.isSocialPackage(right.activityInfo.packageName))
    {
        if (!adapter.isSocialPackage(left.activityInfo.packageName))
            return 1;
    }
    else
      return adapter.isSocialPackage(left.activityInfo.packageName) ? -1 : 0;
    return 0;
  }

  public int compare(Object lhs, Object rhs) {
      return compareInfos((ResolveInfo)lhs, (ResolveInfo)rhs);
  }
}

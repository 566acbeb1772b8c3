/*
 * Checks whether a package is installed by asking PackageManager for its info; a
 * NameNotFoundException means it is not.
 */
package com.calrevel.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class PackageUtils {
  public static boolean isPackageInstalled(Context context, String packagename) {
    PackageManager pm = context.getPackageManager();
    try {
      pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
      return true;
    } catch (PackageManager.NameNotFoundException e) {
      return false;
    }
  }
}

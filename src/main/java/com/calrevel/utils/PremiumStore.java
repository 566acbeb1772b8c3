/*
 * Keeps purchase and trial state in SharedPreferences and answers access questions from it.
 * Purchased SKUs are stored as true booleans in the savedSkus file, keyed by SKU id. The access
 * checks read them back together with AuthHelper's premium flag and an app-launch counter in the
 * feature file. A user has full access when paying, when holding the ads_blocker SKU, or within
 * the first three launches. The level methods map the same premium test to 1 or 5.
 */
package com.calrevel.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.calrevel.auth.AuthHelper;

import java.util.List;
import java.util.Random;

public class PremiumStore {

  public static void markUpdateSeen(Context context) {
    context.getSharedPreferences("feature", Context.MODE_APPEND)
           .edit()
           .putBoolean("3.3.6", true)
           .apply();
  }

  public static void saveSku(Context context, String sku) {
    SharedPreferences prefs = context.getSharedPreferences("savedSkus", Context.MODE_APPEND);

    SharedPreferences.Editor editor = prefs.edit();
    // Adds one SKU and leaves the others in place.
    editor.putBoolean(sku, true);
    editor.apply();
  }

  public static void saveSkus(Context context, List<String> skus) {
    SharedPreferences prefs = context.getSharedPreferences("savedSkus", Context.MODE_APPEND);

    SharedPreferences.Editor editor = prefs.edit();
    // Cleared first, so the file then holds exactly the given list; an empty list removes every
    // saved SKU.
    editor.clear();

    for (String sku : skus) {
      editor.putBoolean(sku, true);
    }

    editor.apply();
  }

  public static boolean hasGoldenPack(SharedPreferences prefs) {
    return prefs.getBoolean("golden_pack", false);
  }

  public static boolean hasAdsBlocker(SharedPreferences prefs) {
    return prefs.getBoolean("ads_blocker", false);
  }

  /**
   * Any of the five subscription SKUs counts; golden_pack and ads_blocker do not.
   */
  public static boolean hasPremiumSku(SharedPreferences prefs) {
    return prefs.getBoolean("premium_one_month", false)
        || prefs.getBoolean("premium_one_year", false)
        || prefs.getBoolean("premium_one_month_with_free_trial", false)
        || prefs.getBoolean("premium_one_month_5", false)
        || prefs.getBoolean("premium_one_month_8", false);
  }

  public static boolean hasPremium(Context context) {
    // Checks only the golden_pack SKU, not subscriptions or the account flag.
    return hasGoldenPack(getSavedSkus(context));
  }

  public static boolean hasAdsBlockerAccess(Context context) {
    return hasAdsBlocker(getSavedSkus(context));
  }

  public static boolean hasPaidAccess(Context context) {
    return AuthHelper.isPremium(context) ||
        hasPremiumSku(getSavedSkus(context));
  }

  public static boolean isFreeUser(Context context) {
    return !hasFullAccess(context);
  }

  public static boolean hasFullAccess(Context context) {
    // Example: a user without purchases has full access at launch count 2; at count 3 the trial
    // has ended and it becomes false.
    return hasPaidAccess(context) ||
        hasAdsBlocker(getSavedSkus(context)) ||
        isWithinTrialLaunches(context);
  }

  public static boolean lacksPremium(Context context) {
    // Looks only at stored subscription SKUs and ignores the account flag.
    return !hasPremiumSku(getSavedSkus(context));
  }

  public static boolean lacksPaidAccess(Context context) {
    return !hasPaidAccess(context);
  }

  public static SharedPreferences getSavedSkus(Context context) {
    return context.getSharedPreferences("savedSkus", Context.MODE_APPEND);
  }

  public static int getAppLaunchCount(Context context) {
    SharedPreferences prefs = context.getSharedPreferences("feature",
                                                           Context.MODE_APPEND);
    return prefs.getInt("app_launch", 0);
  }

  public static void incrementAppLaunchCount(Context context) {
    SharedPreferences prefs = context.getSharedPreferences("feature",
                                                           Context.MODE_APPEND);
    int currentCount = prefs.getInt("app_launch", 0);
    // The counter starts at 0, so after the first increment it reads 1.
    prefs.edit()
         .putInt("app_launch", currentCount + 1)
         .apply();
  }

  private static boolean isWithinTrialLaunches(Context context) {
    int launchCount = getAppLaunchCount(context);
    // True for counts 0, 1 and 2, so the trial depends on incrementAppLaunchCount being called
    // once per launch.
    return launchCount < 3;
  }

  /**
   * Picks once, at random, which monthly premium plan is offered
   * and keeps that choice.
   */
  public static String pickPremiumPlan(Context context) {
    SharedPreferences prefs = context.getSharedPreferences("premium",
                                                           Context.MODE_APPEND);
    String plan = "premium_one_month";

    // -1 means no plan has been picked yet; nextInt(3) gives 0, 1 or 2, which is saved so later
    // calls return the same plan.
    int index = prefs.getInt("premiumIndex", -1);
    if (index < 0) {
      index = new Random().nextInt(3);
      prefs.edit().putInt("premiumIndex", index).apply();
    }

    // An out-of-range stored index keeps the default premium_one_month.
    switch (index) {
      case 0:
        plan = "premium_one_month";
        break;
      case 1:
        plan = "premium_one_month_8";
        break;
      case 2:
        plan = "premium_one_month_5";
        break;
    }

    return plan;
  }

  /**
   * Returns 1 for premium or paying users, 5 otherwise.
   */
  public static int getAccessLevel(Context ctx) {
    int level = 1;
    // The account flag is checked first; saved SKUs are read only when it is false.
    if (!AuthHelper.isPremium(ctx)) {
      SharedPreferences prefs = getSavedSkus(ctx);
      if (!hasGoldenPack(prefs) && !hasPremiumSku(prefs)) {
        level = 5;
      }
    }

    return level;
  }

  /**
   * Same result as getAccessLevel, reading the savedSkus file directly.
   */
  public static int getAccessTier(Context ctx) {
    int level = 1;
    if (!AuthHelper.isPremium(ctx)) {
      SharedPreferences prefs = ctx.getSharedPreferences("savedSkus", Context.MODE_APPEND);

      if (!hasGoldenPack(prefs) && !hasPremiumSku(prefs)) {
        level = 5;
      }
    }

    return level;
  }

  /**
   * Same result as getAccessLevel, reading the savedSkus file directly.
   */
  public static int getSkuAccessLevel(Context ctx) {
    int level = 1;
    if (!AuthHelper.isPremium(ctx)) {
      SharedPreferences prefs = ctx.getSharedPreferences("savedSkus", Context.MODE_APPEND);
      if (!hasGoldenPack(prefs) && !hasPremiumSku(prefs)) {
        level = 5;
      }
    }

    return level;
  }

  /**
   * Same result as getAccessLevel, reading the savedSkus file directly.
   */
  public static int getPurchaseLevel(Context ctx) {
    int level = 1;

    if (!AuthHelper.isPremium(ctx)) {
      SharedPreferences prefs = ctx.getSharedPreferences("savedSkus", Context.MODE_APPEND);

      if (!hasGoldenPack(prefs) && !hasPremiumSku(prefs)) {
        level = 5;
      }
    }

    return level;
  }

  /**
   * Same result as getAccessLevel, reading the savedSkus file directly.
   */
  public static int getDisplayLevel(Context ctx) {
    int level = 1;
    if (!AuthHelper.isPremium(ctx)) {
      SharedPreferences prefs = ctx.getSharedPreferences("savedSkus", Context.MODE_APPEND);
      if (!hasGoldenPack(prefs) && !hasPremiumSku(prefs)) {
        level = 5;
      }
    }

    return level;
  }
}

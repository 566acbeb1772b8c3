/*
 * Handles a tap on one share-target row. It first tells the adapter's listener, if one is set,
 * which app was chosen. It then starts that app's activity directly with a plain-text send intent.
 * The subject and text come from the adapter's score for the chosen package name, so the shared
 * content can differ per app.
 */
package com.calrevel.ui.adapter;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.view.View;

class AppAdapter$AppViewHolder$1
  implements View.OnClickListener
{
  public void onClick(View v) {

      if (holder.adapter.listener != null)
          holder.adapter.listener.onAppSelected(info);

      ActivityInfo activity = info.activityInfo;
      ComponentName name = new ComponentName(activity.applicationInfo.packageName, activity.name);
      Intent shareIntent = new Intent(Intent.ACTION_SEND);
      shareIntent.addCategory(Intent.CATEGORY_LAUNCHER);
      shareIntent.setType("text/plain");
      // NEW_TASK lets the activity start from the row's context, which need not be an activity.
      shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
      // Naming the component sends the intent to this one activity instead of letting the system
      // pick a handler.
      shareIntent.setComponent(name);
      shareIntent.putExtra("android.intent.extra.SUBJECT",
              holder.adapter.score.getSheetTitle(holder.itemView.getContext(), activity.applicationInfo.packageName));
      shareIntent.putExtra("android.intent.extra.TEXT",
              holder.adapter.score.getShareText(holder.itemView.getContext(), activity.applicationInfo.packageName));
      holder.itemView.getContext().startActivity(shareIntent);
  }

    final AppAdapter$AppViewHolder holder;
    final ResolveInfo info;

    AppAdapter$AppViewHolder$1(AppAdapter$AppViewHolder holder, ResolveInfo info) {
        this.holder = holder;
        this.info = info;
    }
}

/*
 * Lists every activity that can receive a plain-text send, sorts them once on construction, and
 * shows each as a row whose tap shares the score with that app. The holders read score, textColor
 * and listener straight from this adapter's fields. setListener therefore takes effect on the next
 * tap, while textColor is read only when a holder is built.
 */
package com.calrevel.ui.adapter;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calrevel.bass.R;
import com.calrevel.model.Score;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AppAdapter extends RecyclerView.Adapter<AppAdapter$AppViewHolder> {

    List<ResolveInfo> resolveInfos;
    Score score;
    int textColor;
    AppChooserListener listener;

    public AppAdapter(Score score, PackageManager packageManager) {
        Intent prototype = new Intent(Intent.ACTION_SEND);
        prototype.setType("text/plain");
        // Flag 0 applies no extra match filtering; the returned list is then sorted in place.
        resolveInfos = packageManager.queryIntentActivities(prototype, 0);
        sortApps();
        this.score = score;
    }

    private void sortApps() {

        // Collections.sort is stable, so entries in the same group keep the package manager's
        // order.
        Collections.sort(resolveInfos, new Comparator<ResolveInfo>() {

            // Apps without a package name come first, then the social apps
            public int compareInfos(ResolveInfo left, ResolveInfo right) {
                // A null package name on either side decides the order before the social check
                // runs.
                if (left.activityInfo.packageName == null)
                    if (right.activityInfo.packageName == null)
                        return 0;
                    else return -1;
                else if (right.activityInfo.packageName == null)
                    return 1;
                // Example: left not social and right social returns 1, so right goes first; left
                // social and right not returns -1; both social or both not returns 0.
                if (isSocialPackage(right.activityInfo.packageName)) {
                    if (!isSocialPackage(left.activityInfo.packageName))
                        return 1;
                } else
                    return isSocialPackage(left.activityInfo.packageName) ? -1 : 0;
                return 0;
            }

            public int compare(ResolveInfo lhs, ResolveInfo rhs) {
                return compareInfos(lhs, rhs);
            }
        });
    }

    boolean isSocialPackage(String packageName) {

        // Only exact matches count; null and any other name give false.
        if (packageName != null) switch (packageName) {
            case "com.facebook.katana":
            case "com.twitter.android":
            case "com.handmark.tweetcaster":
            case "com.twitpane":
            case "com.klinker.android.twitter_l":
            case "org.mariotaku.twidere":
            case "com.jv.materialfalcon":
                return true;
            default:
                return false;
        }

        return false;
    }

    @Override
    public AppAdapter$AppViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {

        View v = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.share_app_item, parent, false);
        return new AppAdapter$AppViewHolder(this, v);
    }

    @Override
    public void onBindViewHolder(AppAdapter$AppViewHolder holder, int position) {
        holder.bind(resolveInfos.get(position));
    }

    public void setListener(AppChooserListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return resolveInfos.size();
    }
}

/*
 * A screen that shows apps in a grid. onCreateView binds the views, sets up the grid and starts an
 * AppsSyncService with this fragment as its listener. The service answers through onAppsLoaded,
 * which sorts the list so uninstalled apps come first and shows it through a MoreAppsAdapter. It
 * can also answer through onError, which shows an apology text with an image. Either way the
 * progress bar is hidden, and onDestroyView sets the service's listener to null.
 */
package com.calrevel.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.calrevel.JellyApp;
import com.calrevel.bass.R;
import com.calrevel.model.Apps;
import com.calrevel.rest.api.AppsListener;
import com.calrevel.rest.api.AppsSyncService;
import com.calrevel.utils.ViewUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MoreAppsFragment extends LeakWatchingFragment implements AppsListener {

    @Bind(R.id.progress) ProgressBar progressBar;
    @Bind(R.id.recyclerView) RecyclerView recyclerView;
    @Bind(R.id.textViewInfo) TextView textViewInfo;

    /**
     * Created in each onCreateView. onDestroyView needs it to be non-null.
     */
    AppsSyncService appsLoader;

    private void initGridLayout() {
        // The column count comes from an integer resource, so it can differ by resource qualifier.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(),
                getResources().getInteger(R.integer.more_apps_grid_column_count), GridLayoutManager
                .VERTICAL, false);
        // Every item spans one column, so no item takes a full row.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

            public int getSpanSize(int position) {
                return 1;
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);
    }

    @Override public void onAppsLoaded(List<Apps> result) {

        ViewUtils.hideView(progressBar);

        // Sorts a copy, because AppsSyncService may still be saving the loaded list on its own
        // thread. The adapter then keeps the sorted copy.
        result = new ArrayList<>(result);
        Collections.sort(result, new Comparator<Apps>() {

            // Apps that are not installed come first.
            public int compareApps(Apps p1, Apps p2) {
                int order = 0;
                // Worked cases: p1 installed and p2 not gives 1, so p1 goes after. p1 not
                // installed and p2 installed gives -1. The same status on both gives 0, and
                // Collections.sort is stable, so the loaded order is kept inside each group.
                if (p1.isInstalled(getActivity())) {
                    order = p2.isInstalled(getContext()) ? 0 : 1;
                } else {
                    order = p2.isInstalled(getContext()) ? -1 : 0;
                }
                return order;
            }

            public int compare(Apps app, Apps other) {
                return compareApps(app, other);
            }
        });

        // Each result gets a new adapter instead of updating the old one.
        MoreAppsAdapter moreAppsAdapter = new MoreAppsAdapter(this, result);
        recyclerView.setAdapter(moreAppsAdapter);

        // INVISIBLE, unlike GONE, keeps the info view's space in the layout.
        textViewInfo.setVisibility(View.INVISIBLE);

        // Plays the RecyclerView's layout animation for the rows just set.
        recyclerView.scheduleLayoutAnimation();
    }

    @Override public void onError(String error) {

        ViewUtils.hideView(progressBar);

        textViewInfo.setText(R.string.Oops_unable_to_load_the_page);
        // The image goes above the text, because it is the top compound drawable.
        textViewInfo.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_jelly_sorry_150dp,
                0, 0);
        ViewUtils.showView(textViewInfo);
    }

    @SuppressLint("SetJavaScriptEnabled") @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View v = inflater.inflate(R.layout.fragment_more_apps, container, false);
        // Binding must happen before initGridLayout, which uses recyclerView.
        ButterKnife.bind(this, v);

        JellyApp.logScreen(getActivity(), "more_apps");

        initGridLayout();

        appsLoader = new AppsSyncService(getActivity());
        appsLoader.setListener(this);
        // The listener is set before the sync starts, so any result the service reports has a
        // receiver.
        appsLoader.syncApps();
        return v;
    }

    @Override public void onResume() {
        super.onResume();
        JellyApp.trackFragment(this);
    }

    @Override public void onDestroyView() {
        // Called before the views go away, so the service no longer holds this fragment as its
        // listener.
        appsLoader.setListener(null);
        super.onDestroyView();
    }
}

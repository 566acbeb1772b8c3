/*
 * Shows a user's history in a vertical RecyclerView, fetched through a HistoryLoader and extended
 * page by page when the list asks for more. onCreateView binds the views, creates the loader with
 * this fragment as its listener, and then either reloads or restores a saved list. Results come
 * back through onHistoryLoaded or onError, which choose between the list, an info text with a
 * drawable, or a toast. Whether an adapter is set is the shared state that tells a first page from
 * later pages. Login and logout events on the bus start a reload, and with no stored account a
 * login prompt is inflated from a ViewStub.
 */
package com.calrevel.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.calrevel.JellyApp;
import com.calrevel.auth.AuthHelper;
import com.calrevel.bass.R;
import com.calrevel.bus.BusProvider;
import com.calrevel.events.AdsBlockerEvent;
import com.calrevel.bus.event.LoginEvent;
import com.calrevel.events.LogoutEvent;
import com.calrevel.model.History;
import com.calrevel.model.User;
import com.calrevel.rest.api.HistoryListener;
import com.calrevel.rest.api.HistoryLoader;
import com.calrevel.ui.activity.AuthActivity;
import com.calrevel.ui.adapter.HistoryAdapter;
import com.calrevel.ui.view.CircularProgressBar;
import com.calrevel.ui.view.LoadMoreListener;
import com.calrevel.utils.DimensionUtils;
import com.calrevel.utils.FontUtils;
import com.calrevel.utils.PremiumStore;
import com.calrevel.utils.ViewUtils;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class HistoryFragment extends LeakWatchingFragment implements View.OnClickListener, HistoryListener, LoadMoreListener {

    @Bind(android.R.id.list) RecyclerView recyclerView;
    @Bind(R.id.stubLogin) ViewStub viewStubLogin;
    @Bind(android.R.id.progress) ProgressBar progressBar;
    @Bind(R.id.progressBottom) CircularProgressBar progressBottom;
    @Bind(R.id.textViewInfo) TextView textViewInfo;
    View loginView;
    HistoryLoader historyPresenter;
    private User user;

    /**
     * The user is stored under the key "fragment", the same key that onSaveInstanceState writes
     * and restoreState reads. A null user means the history of the signed-in account is shown.
     */
    public static HistoryFragment newInstance(User user) {
        HistoryFragment fragment = new HistoryFragment();
        Bundle args = new Bundle();
        args.putParcelable("fragment", user);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * A saved list goes straight through onHistoryLoaded, and because no adapter is set yet it
     * builds a fresh one without any network load. If the list was not saved because no adapter
     * existed, the fragment reloads instead.
     */
    private void restoreState(Bundle savedInstanceState) {
        user = savedInstanceState.getParcelable("fragment");
        ArrayList<History> histories = savedInstanceState.getParcelableArrayList("histories");
        final boolean hasRestored = histories != null;
        if (hasRestored) {
            onHistoryLoaded(histories);
        } else {
            reload();
        }
    }

    /**
     * Clearing the adapter first makes the next onHistoryLoaded treat its result as a first page
     * and build a new adapter. The tracked event records whether the login button was shown.
     */
    private void reload() {
        recyclerView.setAdapter(null);
        final Context context = getActivity();
        if (AuthHelper.hasAccount(context)) {
            ViewUtils.fadeIn(progressBar);
            recyclerView.setVisibility(View.INVISIBLE);
            // With no explicit user, the id of the stored account is loaded instead.
            if (user == null) {
                historyPresenter.loadHistoryForUser(AuthHelper.getUserId(context));
            } else {
                historyPresenter.loadHistory(user);
            }
            if (loginView != null) loginView.setVisibility(View.GONE);
            JellyApp.trackEvent(context, "view history", new String[][]{
                    new String[]{"btn se connecter displayed", "no"}
            });
        } else {
            showLoginPrompt();
            recyclerView.setVisibility(View.INVISIBLE);
            ViewUtils.fadeOut(progressBar);
            JellyApp.trackEvent(context, "view history", new String[][]{
                    new String[]{"btn se connecter displayed", "yes"}
            });
        }
    }

    /**
     * A ViewStub can be inflated only once, so the inflated view is kept in loginView and reused
     * on later calls. Its alpha is reset to 0 before each fade-in.
     */
    private void showLoginPrompt() {
        if (loginView == null) {
            loginView = viewStubLogin.inflate();
            ButterKnife.findById(loginView, R.id.buttonLogin).setOnClickListener(this);
            FontUtils.applyFont(ButterKnife.findById(loginView, R.id.textViewInfoLogin));
        }
        loginView.setAlpha(0);
        ViewUtils.fadeIn(loginView);
    }

    /**
     * Slides the bottom spinner up by one and a half times its height; for a height of 40 px,
     * translationY becomes -60. hideProgressBottom returns it to 0.
     */
    public void showProgressBottom() {
        progressBottom.animate()
                .setDuration(300)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .translationY(-progressBottom.getHeight() * 1.5f).start();
    }

    public void hideProgressBottom() {
        progressBottom.animate()
                .setDuration(300)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .translationY(0).start();
    }

    @Override
    public void onLoadMore() {
        // The bottom spinner appears only when the loader reports true for a next-page request.
        if (historyPresenter.loadNextPage()) {
            showProgressBottom();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.history_fragment, container, false);
        ButterKnife.bind(this, view);
        JellyApp.trackScreen(getActivity(), "history");
        historyPresenter = new HistoryLoader(getActivity());
        historyPresenter.setListener(this);
        // Null saved state means a first creation, so the user comes from the arguments written by
        // newInstance.
        if (savedInstanceState == null) {
            user = getArguments().getParcelable("fragment");
            reload();
        } else {
            restoreState(savedInstanceState);
        }
        BusProvider.getInstance().register(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        JellyApp.trackFragment(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This undoes the listener and bus registration made in onCreateView, so each new view
        // hierarchy gets its own loader and registration.
        historyPresenter.setListener(null);
        historyPresenter = null;
        BusProvider.getInstance().unregister(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The histories are saved only while an adapter exists. They are copied into an ArrayList
        // because putParcelableArrayList requires that type.
        if (recyclerView.getAdapter() != null) {
            List<History> list = ((HistoryAdapter) recyclerView.getAdapter()).getHistories();
            outState.putParcelableArrayList("histories", new ArrayList<History>(list));
        }
        outState.putParcelable("fragment", user);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonLogin:
                JellyApp.trackEvent(getActivity(), "view login", new String[][]{{"from", "historique"}});
                AuthActivity.start(getActivity());
                break;
        }
    }

    /**
     * An empty result shows the no-history message only when nothing is displayed yet. An empty
     * later page just hides the spinners. A non-empty first page builds the adapter, with ads
     * decided by the free-user flag and this fragment as its load-more listener. Later pages are
     * appended and the list is scrolled 150 dp to reveal them.
     */
    @Override
    public void onHistoryLoaded(List<History> histories) {
        ViewUtils.fadeOut(progressBar);
        hideProgressBottom();
        if (histories.isEmpty()) {
            if (recyclerView.getAdapter() == null) {
                textViewInfo.setText(getString(R.string.You_have_no_history_yet));
                recyclerView.setVisibility(View.INVISIBLE);
                textViewInfo.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.sadjelly_200dp, 0, 0);
                textViewInfo.setVisibility(View.VISIBLE);
            }
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            ViewUtils.fadeOut(textViewInfo);
            if (recyclerView.getAdapter() == null) {
                HistoryAdapter adapter = new HistoryAdapter(histories, PremiumStore.isFreeUser(getActivity()));
                adapter.setListener(this);
                recyclerView.setAdapter(adapter);
            } else {
                HistoryAdapter adapter = (HistoryAdapter) this.recyclerView.getAdapter();
                adapter.addHistories(histories);
                recyclerView.smoothScrollBy(0, DimensionUtils.dpToPx(150));
            }
        }
    }

    @Override
    public void onError(String error, int code) {
        ViewUtils.fadeOut(progressBar);
        hideProgressBottom();
        if (recyclerView.getAdapter() == null) {
            ViewUtils.fadeIn(textViewInfo);
            textViewInfo.setText(error);
            // Code 1 selects the no-data drawable, and every other code selects the sad one.
            final int resId = code == 1 ? R.drawable.jelly_no_data_70dp : R.drawable.sadjelly_200dp;
            textViewInfo.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(getActivity(), resId), null, null);
        } else {
            // When a list is already shown, the error appears as a toast so the loaded entries
            // stay visible.
            Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
        }
    }

    @Subscribe
    public void onUserLogin(LoginEvent event) {
        // The logged-in user from the event replaces the current one before reloading, so that
        // user's history is loaded.
        user = event.getUser();
        reload();
    }

    @Subscribe
    public void onUserLogout(LogoutEvent event) {
        // With user null, reload falls back to the stored account, or to the login prompt if there
        // is none.
        user = null;
        recyclerView.setAdapter(null);
        reload();
    }

    @Subscribe
    public void onBecomeAdsBlockerEvent(AdsBlockerEvent event) {
        // Only an existing adapter is updated. A context is needed to read the free-user state.
        if (recyclerView.getAdapter() != null && getActivity() != null) {
            ((HistoryAdapter) recyclerView.getAdapter()).setShowAds(PremiumStore.isFreeUser(getActivity()));
        }
    }
}

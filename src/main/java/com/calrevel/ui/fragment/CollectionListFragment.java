/*
 * Shows a grid of collections loaded through CollectionService, with a progress bar while loading
 * and an error message plus a retry button on failure. onCreate creates the service and, when a
 * saved response exists, rebuilds the adapter from it. onCreateView then either attaches that
 * adapter or starts a load, whose result arrives through onCollectionsLoaded or onError. The
 * response is saved to the state bundle under "collection" so that recreation does not reload. The
 * fragment registers on the event bus in onCreateView and unregisters in onDetach, and an
 * AdsBlockerEvent refreshes the adapter's ads flag.
 */
package com.calrevel.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calrevel.JellyApp;
import com.calrevel.bass.R;
import com.calrevel.bus.EventBus;
import com.calrevel.events.AdsBlockerEvent;
import com.calrevel.model.Collection;
import com.calrevel.rest.api.CollectionCallback;
import com.calrevel.rest.api.CollectionService;
import com.calrevel.rest.response.CollectionListResponse;
import com.calrevel.ui.activity.CollectionActivity;
import com.calrevel.ui.adapter.CollectionGridAdapter;
import com.calrevel.ui.adapter.OnCollectionClickListener;
import com.calrevel.utils.PremiumStore;
import com.calrevel.utils.ViewUtils;
import com.squareup.otto.Subscribe;

public class CollectionListFragment extends LeakWatchingFragment implements CollectionCallback, OnCollectionClickListener {

    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;

    @Bind(android.R.id.progress)
    ProgressBar progressBar;

    @Bind(R.id.textViewInfo)
    TextView textViewInfo;

    @Bind(R.id.buttonRetry)
    Button buttonRetry;

    /**
     * Holds the last loaded response and stays null until a load succeeds or state is restored.
     */
    CollectionListResponse collectionResponse;
    CollectionGridAdapter adapter;
    /**
     * Created in onCreate and set to null in onDetach, with this fragment as its listener.
     */
    CollectionService presenter;

    private void setupLayoutManager() {
        // The column count comes from an integer resource, so it can differ by screen
        // configuration.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getActivity(),
                getResources().getInteger(R.integer.collection_fragment_column_count),
                LinearLayoutManager.VERTICAL, false);

        recyclerView.setLayoutManager(layoutManager);
    }

    private void restoreResponse(Bundle savedInstanceState) {
        // Yields null when the fragment was saved before any load finished, which leads
        // onCreateView to load again.
        collectionResponse = savedInstanceState.getParcelable("collection");
    }

    private void loadCollections() {
        presenter.loadCollections();
    }

    private void showRetryButton() {
        buttonRetry.setVisibility(View.VISIBLE);
        ObjectAnimator anim = ObjectAnimator.ofFloat(buttonRetry, "alpha", 0f, 1f);
        anim.start();
    }

    private void hideRetryButton() {
        // The button is made visible first so the fade-out can be seen.
        buttonRetry.setVisibility(View.VISIBLE);
        ObjectAnimator anim = ObjectAnimator.ofFloat(buttonRetry, "alpha", 1f, 0f);
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The alpha check keeps the button visible if a later fade-in has already raised
                // it from zero by the time this animation ends.
                if (buttonRetry.getAlpha() == 0f) {
                    buttonRetry.setVisibility(View.INVISIBLE);
                }
            }
        });
        anim.start();
    }

    @Override
    public void onCollectionsLoaded(CollectionListResponse collectionListResponse) {

        this.collectionResponse = collectionListResponse;

        // Ads are shown only to free users; the flag is fixed here and changed later by
        // onBecomeAdsBlockerEvent.
        adapter = new CollectionGridAdapter(getActivity(),
                collectionResponse, PremiumStore.isFreeUser(getActivity()));

        adapter.setListener(this);

        recyclerView.setAdapter(adapter);
        // Replays the layout animation for the newly attached items.
        recyclerView.scheduleLayoutAnimation();
        textViewInfo.setVisibility(View.INVISIBLE);
        ViewUtils.hide(progressBar);
    }

    @Override
    public void onItemClick(CollectionGridAdapter adapter, View collectionItem, int position, Collection collection) {
        if (collection != null) {
            ImageView collectionImage = ButterKnife.findById(collectionItem, R.id.image);
            CollectionActivity.openWithTransition(getActivity(), collection, collectionImage);
        }
    }

    @Override
    public void onError(String message) {
        textViewInfo.setVisibility(View.VISIBLE);
        ViewUtils.hide(progressBar);
        textViewInfo.setText(message);
        // Sets only the top drawable (argument order is left, top, right, bottom), which places
        // the image above the message.
        textViewInfo.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.sadjelly_200dp, 0,0);
        showRetryButton();
    }

    @Subscribe public void onBecomeAdsBlockerEvent(AdsBlockerEvent event) {
        // Events can arrive before the first load or after detach, and these checks avoid a null
        // adapter or activity.
        if (adapter != null && getActivity() != null) {
            adapter.setShowAds(PremiumStore.isFreeUser(getActivity()));
        }
    }

    @OnClick(R.id.buttonRetry)
    public void onButtonRetryClick() {
        // Restores the loading state that onError replaced before starting the request again.
        hideRetryButton();
        ViewUtils.show(progressBar);
        textViewInfo.setVisibility(View.INVISIBLE);
        loadCollections();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        presenter = new CollectionService(getActivity());
        presenter.setListener(this);

        // The adapter is rebuilt here, before any view exists, so that onCreateView can attach it
        // without a request.
        if (savedInstanceState != null)  {
            restoreResponse(savedInstanceState);

            if (collectionResponse != null) {
                adapter = new CollectionGridAdapter(getActivity(),
                        collectionResponse, PremiumStore.isFreeUser(getActivity()));
                adapter.setListener(this);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.collection_grid_fragment, container, false);
        ButterKnife.bind(this, view);

        setupLayoutManager();

        // The adapter is non-null when onCreate rebuilt it from saved state or when the view is
        // recreated after an earlier load; in both cases no request is made.
        if (adapter != null) {
            recyclerView.setAdapter(adapter);
            ViewUtils.hide(progressBar);
        } else {
            ViewUtils.show(progressBar);
            loadCollections();
        }

        EventBus.getInstance().register(this);
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Removes this fragment as the service's listener before the reference is dropped.
        presenter.setListener(null);
        presenter = null;
        EventBus.getInstance().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        JellyApp.onFragmentResumed(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // This stores null when no load has completed, and the next onCreateView then loads again.
        outState.putParcelable("collection", collectionResponse);
    }
}

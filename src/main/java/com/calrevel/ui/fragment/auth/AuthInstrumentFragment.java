/*
 * Shows a grid of instrument facet values and, once one is tapped, reveals a panel of three level
 * icons (levels 1, 2 and 3) for that instrument. FacetLoader fills the grid through onFacetLoaded,
 * onFacetClick stores the chosen facetValue and animates the panel in, and the three click
 * handlers report the choice to the InstrumentSelectListener. In compact mode the grid is skipped,
 * and the panel shows fixed "bass" InstrumentLevel icons straight away. The chosen facetValue
 * survives recreation through the instance state, and the avatar is loaded by setUser or
 * onCreateView, whichever runs once both the user and the bound view exist.
 */
package com.calrevel.ui.fragment.auth;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.app.Fragment;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calrevel.JellyApp;
import com.calrevel.bass.R;
import com.calrevel.model.Facet;
import com.calrevel.model.FacetValue;
import com.calrevel.model.InstrumentLevel;
import com.calrevel.model.User;
import com.calrevel.ui.adapter.AuthInstrumentAdapter;
import com.calrevel.ui.adapter.FacetClickListener;
import com.calrevel.ui.view.InstrumentIconView;
import com.calrevel.utils.AppUtils;
import com.calrevel.utils.DimensionUtils;
import com.calrevel.utils.FacetCallback;
import com.calrevel.utils.FacetLoader;
import com.calrevel.utils.VersionUtils;
import com.calrevel.utils.display.RoundedFadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class AuthInstrumentFragment extends Fragment implements FacetClickListener, FacetCallback {

    /**
     * Last tapped instrument, shared by the click animation, the level handlers and saved state;
     * null until a tap or a restore.
     */
    FacetValue facetValue;
    InstrumentSelectListener listener;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.levelContainer)
    View levelContainer;
    @Bind(R.id.imageViewAvatar)
    ImageView imageViewAvatar;
    @Bind(R.id.iconBeginner)
    InstrumentIconView iconBeginner;
    @Bind(R.id.iconIntermediaire)
    InstrumentIconView iconIntermediaire;
    @Bind(R.id.iconExpert)
    InstrumentIconView iconExpert;
    @Bind(R.id.containerIntermediaire)
    View containerIntermediaire;
    @Bind(R.id.containerBeginner)
    View containerBeginner;
    @Bind(R.id.containerExpert)
    View containerExpert;
    /**
     * Built in setUser, so it is only set when a user has been supplied, which is the only case in
     * which onCreateView uses it.
     */
    DisplayImageOptions displayOptions;
    private User user;


    /**
     * Compact mode is whatever AppUtils.isTablet() reports; it picks both the loaded layout (fixed
     * levels versus grid) and which listener method the level buttons call.
     */
    private boolean isCompactMode(){
        return AppUtils.isTablet();
    }


    /**
     * Fades each level container from 0 to 1 while sliding it up from DimensionUtils.toPixels(200)
     * over 400 ms, with start delays of 0, 200 and 400 ms. The three containers therefore finish
     * at 400, 600 and 800 ms in sequence.
     */
    final void startEntranceAnimations() {

        AnimatorSet beginnerSet = new AnimatorSet();
        beginnerSet.playTogether(
                ObjectAnimator.ofFloat(containerBeginner, "alpha", 0, 1),
                ObjectAnimator.ofFloat(containerBeginner, "translationY", DimensionUtils.toPixels(200), 0)

        );
        beginnerSet.setInterpolator(new DecelerateInterpolator());
        beginnerSet.setDuration(400);
        beginnerSet.setStartDelay(0);
        beginnerSet.start();

        AnimatorSet intermediaireSet = new AnimatorSet();
        intermediaireSet.playTogether(
                ObjectAnimator.ofFloat(containerIntermediaire, "alpha", 0, 1),
                ObjectAnimator.ofFloat(containerIntermediaire, "translationY", DimensionUtils.toPixels(200), 0)

        );
        intermediaireSet.setStartDelay(200);
        intermediaireSet.setDuration(400);
        intermediaireSet.setInterpolator(new DecelerateInterpolator());
        intermediaireSet.start();

        AnimatorSet expertSet = new AnimatorSet();
        expertSet.playTogether(
                ObjectAnimator.ofFloat(containerExpert, "alpha", 0, 1),
                ObjectAnimator.ofFloat(containerExpert, "translationY", DimensionUtils.toPixels(200), 0)

        );
        expertSet.setInterpolator(new DecelerateInterpolator());
        expertSet.setDuration(400);
        expertSet.setStartDelay(400);
        expertSet.start();

    }

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void onFacetClick(View view, FacetValue facetValue) {
        JellyApp.trackEvent(getActivity(), "set instruments");
        this.facetValue = facetValue;
        // Each icon gets the same instrument with its own level number; the click handlers send
        // the same numbers in non-compact mode.
        iconBeginner.setFacetValue(this.facetValue, 1);
        iconIntermediaire.setFacetValue(this.facetValue, 2);
        iconExpert.setFacetValue(this.facetValue, 3);

        if (VersionUtils.hasLollipop()) {

            int[] triggeredOn = new int[2];
            view.getLocationOnScreen(triggeredOn);

            int[] levelContainerLocation = new int[2];
            levelContainer.getLocationOnScreen(levelContainerLocation);

            // Centre of the tapped view relative to the panel's top-left corner, e.g. view at
            // screen (300,500) sized 100x80 with the panel at (0,200) gives cx=350, cy=340.
            int cx = triggeredOn[0] - levelContainerLocation[0] + view.getWidth() / 2;
            int cy = triggeredOn[1] - levelContainerLocation[1] + view.getHeight() / 2;
            // Distance from that centre to the panel's origin, e.g. hypot(350,340) ≈ 488, used as
            // the reveal's end radius.
            float finalRadius = (float) Math.hypot(cx, cy);

            Animator animator = ViewAnimationUtils.createCircularReveal(levelContainer, cx, cy, 0, finalRadius);
            // The panel is made visible before the reveal starts so the growing circle has content
            // to show.
            levelContainer.setVisibility(View.VISIBLE);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // The staggered container animations only begin once the reveal has finished.
                    startEntranceAnimations();
                }
            });
            animator.setDuration(400);
            animator.start();

        }else{

            // Without circular reveal, the whole panel fades in over the same 400 ms and then runs
            // the same entrance sequence.
            ObjectAnimator animator = ObjectAnimator.ofFloat(levelContainer, "alpha", 0, 1);
            animator.setDuration(400);
            levelContainer.setVisibility(View.VISIBLE);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    startEntranceAnimations();
                }
            });
            animator.start();

        }




    }

    @Override
    public void onFacetLoaded(Facet facet) {
        if (isCompactMode()){

            // The panel is shown at once with full alpha, bypassing both the tap-driven reveal and
            // the entrance animations.
            levelContainer.setVisibility(View.VISIBLE);
            iconBeginner.setInstrumentLevel(new InstrumentLevel(1, "bass"));
            iconIntermediaire.setInstrumentLevel(new InstrumentLevel(2, "bass"));
            iconExpert.setInstrumentLevel(new InstrumentLevel(3, "bass"));
            containerBeginner.setAlpha(1f);
            containerIntermediaire.setAlpha(1f);
            containerExpert.setAlpha(1f);

        }else {

            // Non-compact mode flattens the facet into one list for the grid adapter, with this
            // fragment receiving tap callbacks.
            ArrayList<FacetValue> data = Facet.flattenValues(facet);

            AuthInstrumentAdapter adapter = new AuthInstrumentAdapter(data);
            adapter.setListener(this);
            recyclerView.setAdapter(adapter);

        }
    }

    public void setUser(User user){
        this.user = user;
        displayOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(false)
                .cacheOnDisk(true)
                .showImageOnLoading(R.drawable.jelly_logo_login_90dp)
                .showImageOnFail(R.drawable.jelly_logo_login_90dp)
                .showImageForEmptyUri(R.drawable.jelly_logo_login_90dp)
                .displayer(new RoundedFadeInBitmapDisplayer(DimensionUtils.toPixels(2), -1, true))
                .build();
        // If the view is not bound yet, onCreateView loads the avatar later using the stored user
        // and options.
        if (imageViewAvatar != null) {
            ImageLoader.getInstance().displayImage(user.getFullAvatarUrl(), imageViewAvatar, displayOptions);
        }
    }

    public void setInstrumentListener(InstrumentSelectListener listener) {
        this.listener = listener;
    }

    @OnClick(R.id.iconBeginner)
    public void onButtonBeginnerClick() {
        // Clicks are ignored while no listener is set. Compact mode reports the icon's fixed
        // InstrumentLevel, and otherwise the stored facet value with level 1.
        if (listener != null) {

            if (isCompactMode()){
                listener.onInstrumentLevelSelected(iconBeginner.getInstrumentLevel());
            }else {
                listener.onFacetValueSelected(facetValue, 1);
            }

        }
    }

    @OnClick(R.id.iconExpert)
    public void onButtonExpertClick() {
        // Same pattern as the beginner button, with level 3.
        if (listener != null) {
            if (isCompactMode()){
                listener.onInstrumentLevelSelected(iconExpert.getInstrumentLevel());
            }else {
                listener.onFacetValueSelected(facetValue, 3);
            }
        }
    }

    @OnClick(R.id.iconIntermediaire)
    public void onButtonIntermediaireClick() {
        // Same pattern as the beginner button, with level 2.
        if (listener != null) {
            if (isCompactMode()){
                listener.onInstrumentLevelSelected(iconIntermediaire.getInstrumentLevel());
            }else {
                listener.onFacetValueSelected(facetValue, 2);
            }

        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.auth_instrument_fragment, container, false);
        // Views must be bound before the span lookup, the facet load or the restore below touch
        // them.
        ButterKnife.bind(this, view);
        GridLayoutManager llm = new GridLayoutManager(getActivity(), 3);
        llm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Items of view type 1 take all 3 columns as full-width rows, and others take one
                // cell. The adapter check covers layout passes before onFacetLoaded sets an
                // adapter.
                if (recyclerView.getAdapter() != null && recyclerView.getAdapter().getItemViewType(position) == 1) {
                    return 3;
                }
                return 1;
            }
        });
        recyclerView.setLayoutManager(llm);
        // The result arrives in onFacetLoaded, with this fragment as the callback.
        FacetLoader.loadFacet(getActivity(), this);
        if (user != null) {
            ImageLoader.getInstance().displayImage(user.getFullAvatarUrl(), imageViewAvatar, displayOptions);
        }

        // On recreation with a previously chosen instrument, the panel is restored fully visible
        // without replaying the animations.
        if (savedInstanceState != null){
            facetValue = savedInstanceState.getParcelable("facetValue");
            if (facetValue != null) {
                iconBeginner.setFacetValue(this.facetValue, 1);
                iconIntermediaire.setFacetValue(this.facetValue, 2);
                iconExpert.setFacetValue(this.facetValue, 3);
                levelContainer.setVisibility(View.VISIBLE);
                containerBeginner.setAlpha(1f);
                containerIntermediaire.setAlpha(1f);
                containerExpert.setAlpha(1f);
            }
        }

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // May store null when nothing was chosen; onCreateView checks for that before restoring.
        outState.putParcelable("facetValue", facetValue);
    }
}

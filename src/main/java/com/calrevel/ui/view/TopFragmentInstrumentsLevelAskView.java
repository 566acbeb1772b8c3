/*
 * A card that asks the user for an instrument and a level. On inflation it loads a facet. In
 * fixed-instrument mode it shows the level container at once with three preset levels; otherwise
 * it lists the facet's flattened values horizontally, with this card as click listener. Tapping a
 * value stores it and hands it to the three level icons as levels 1, 2 and 3. It then reveals the
 * level container and, when that ends, pops the buttons in one after another. A level tap reports
 * either the icon's InstrumentLevel or the stored facet value with its level number to the
 * FacetListener.
 */
package com.calrevel.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calrevel.bass.R;
import com.calrevel.model.Facet;
import com.calrevel.model.FacetValue;
import com.calrevel.model.InstrumentLevel;
import com.calrevel.ui.adapter.AuthInstrumentAdapter;
import com.calrevel.ui.adapter.FacetClickListener;
import com.calrevel.utils.AppUtils;
import com.calrevel.utils.FacetCallback;
import com.calrevel.utils.FacetLoader;
import com.calrevel.utils.VersionUtils;

import java.util.ArrayList;

public class TopFragmentInstrumentsLevelAskView extends CardView implements FacetClickListener {

    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.iconBeginner)
    InstrumentIconView iconBeginner;
    @Bind(R.id.iconExpert)
    InstrumentIconView iconExpert;
    @Bind(R.id.iconIntermediaire)
    InstrumentIconView iconIntermediaire;
    @Bind(R.id.levelContainer)
    View levelContainer;
    @Bind(R.id.containerIntermediaire)
    View containerIntermediaire;
    @Bind(R.id.containerBeginner)
    View containerBeginner;
    @Bind(R.id.containerExpert)
    View containerExpert;
    /**
     * The last value tapped in the list, null until onFacetClick runs; it is sent with the level
     * number when levels are not fixed.
     */
    FacetValue facetValue;
    /**
     * The single receiver for level choices; taps are ignored while it is null.
     */
    FacetListener listener;

    public TopFragmentInstrumentsLevelAskView(Context context) {
        super(context);
    }

    public TopFragmentInstrumentsLevelAskView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TopFragmentInstrumentsLevelAskView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Staggers the three containers at 0, 200 and 400 ms, each growing from scale 0 to 1 over 400
     * ms with a bounce, so the expert button settles at 800 ms. The start values are explicit, so
     * the buttons pop from nothing even if their scale was already 1.
     */
    final void animateLevelButtons() {
        AnimatorSet animSetBeginner = new AnimatorSet();
        animSetBeginner.playTogether(ObjectAnimator.ofFloat(containerBeginner, "scaleX", 0, 1),
                                     ObjectAnimator.ofFloat(containerBeginner, "scaleY", 0, 1));
        animSetBeginner.setInterpolator(new BounceInterpolator());
        animSetBeginner.setDuration(400);
        animSetBeginner.setStartDelay(0);
        animSetBeginner.start();

        AnimatorSet animSetIntermediaire = new AnimatorSet();
        animSetIntermediaire.playTogether(ObjectAnimator.ofFloat(containerIntermediaire, "scaleX", 0, 1),
                                     ObjectAnimator.ofFloat(containerIntermediaire, "scaleY", 0, 1));
        animSetIntermediaire.setStartDelay(200);
        animSetIntermediaire.setDuration(400);
        animSetIntermediaire.setInterpolator(new BounceInterpolator());
        animSetIntermediaire.start();

        AnimatorSet animSetExpert = new AnimatorSet();
        animSetExpert.playTogether(ObjectAnimator.ofFloat(containerExpert, "scaleX", 0, 1),
                                     ObjectAnimator.ofFloat(containerExpert, "scaleY", 0, 1));
        animSetExpert.setInterpolator(new BounceInterpolator());
        animSetExpert.setDuration(400);
        animSetExpert.setStartDelay(400);
        animSetExpert.start();
        }

    // When the app targets a single instrument, the level buttons carry fixed instrument levels
    final boolean shouldUseFixedLevels() {
        return AppUtils.hasFixedInstrument();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onFacetClick(View view, FacetValue facetValue) {
        // Levels 1, 2 and 3 match the numbers the click handlers send with facetValue.
        this.facetValue = facetValue;
        iconBeginner.setFacetValue(this.facetValue, 1);
        iconIntermediaire.setFacetValue(this.facetValue, 2);
        iconExpert.setFacetValue(this.facetValue, 3);

        // Collapsed first so the buttons are invisible while the container is revealed, until
        // animateLevelButtons grows them.
        containerBeginner.setScaleX(0);
        containerBeginner.setScaleY(0);
        containerIntermediaire.setScaleX(0);
        containerIntermediaire.setScaleY(0);
        containerExpert.setScaleX(0);
        containerExpert.setScaleY(0);

        // Circular reveal needs API 21, so older versions fade the container in instead.
        if (VersionUtils.isLollipopOrAbove()) {
            int[] pos = new int[2];
            // Both positions are taken on screen, so their difference gives the click point
            // relative to levelContainer however the views are nested.
            view.getLocationOnScreen(pos);

            int[] containerPos = new int[2];
            levelContainer.getLocationOnScreen(containerPos);

            // The reveal centre is the clicked view's centre in levelContainer's coordinates. For
            // example, a 100 x 100 view at screen (300, 500) and a container at (0, 400) give
            // x=350, y=150.
            int x = pos[0] - containerPos[0] + view.getWidth() / 2;
            int y = pos[1] - containerPos[1] + view.getHeight() / 2;

            // Uses this card's size, not the container's. With a width of 1080 and x=350, the
            // horizontal term is 730.
            float radius = Math.max(getWidth() - x, getHeight() - y);

            // The container is made visible after the animator is created and before it starts, so
            // it appears only inside the growing circle.
            Animator anim = ViewAnimationUtils.createCircularReveal(levelContainer, x, y, 0, radius);
            levelContainer.setVisibility(VISIBLE);

            // The buttons animate only after the 400 ms reveal ends, not alongside it.
            anim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    animateLevelButtons();
                }
            });

            anim.setDuration(400);
            anim.start();
        } else {
            // Same 400 ms timing as the reveal, fading alpha from 0 to 1 before the buttons pop
            // in.
            ObjectAnimator anim = ObjectAnimator.ofFloat(levelContainer, "alpha", 0, 1);
            anim.setDuration(400);
            levelContainer.setVisibility(VISIBLE);

            anim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    animateLevelButtons();
                }
            });
            anim.start();
        }


    }



    @OnClick(R.id.iconBeginner)
    public void onButtonBeginnerClick() {
        if (listener != null) {
            if (shouldUseFixedLevels()) {
                listener.onInstrumentLevelSelected(iconBeginner.getInstrumentLevel());
            } else {
                listener.onFacetValueSelected(facetValue, 1);
            }
        }
    }

    /**
     * Same pattern as the beginner handler, with level 3.
     */
    @OnClick(R.id.iconExpert)
    public void onButtonExpertClick() {
        if (listener != null) {
            if (shouldUseFixedLevels()) {
                listener.onInstrumentLevelSelected(iconExpert.getInstrumentLevel());
            } else {
                listener.onFacetValueSelected(facetValue, 3);
            }
        }
    }

    /**
     * Same pattern as the beginner handler, with level 2.
     */
    @OnClick(R.id.iconIntermediaire)
    public void onButtonIntermediaireClick() {
        if (listener != null) {
            if (shouldUseFixedLevels()) {
                listener.onInstrumentLevelSelected(iconIntermediaire.getInstrumentLevel());
            } else {
                listener.onFacetValueSelected(facetValue, 2);
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Fields must be bound before the layout manager is set and before the facet callback
        // touches them.
        ButterKnife.bind(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

        // The callback picks the mode from shouldUseFixedLevels, not from the facet content.
        FacetLoader.loadFacet(getContext(), new FacetCallback() {
            @Override
            public void onFacetLoaded(Facet facet) {
                if (shouldUseFixedLevels()) {
                    // Fixed mode skips the list and the reveal: the container is shown directly
                    // and the loaded facet goes unused.
                    levelContainer.setVisibility(View.VISIBLE);

                    // Presets 1, 2 and 3 mirror the levels sent with facetValue in the other mode;
                    // level taps read them back through getInstrumentLevel.
                    iconBeginner.setInstrumentLevel(new InstrumentLevel(1, "bass"));
                    iconIntermediaire.setInstrumentLevel(new InstrumentLevel(2, "bass"));
                    iconExpert.setInstrumentLevel(new InstrumentLevel(3, "bass"));
                } else {
                    ArrayList<FacetValue> values = Facet.flattenValues(facet);
                    AuthInstrumentAdapter adapter = new AuthInstrumentAdapter(values);
                    // Taps on a list item come back to onFacetClick on this card.
                    adapter.setListener(TopFragmentInstrumentsLevelAskView.this);
                    adapter.setItemWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                    adapter.setShowAll(true);
                    recyclerView.setAdapter(adapter);
                }

            }
        });
    }

    /**
     * Replaces any previous listener; passing null turns level taps into no-ops.
     */
    public void setListener(FacetListener listener) {
        this.listener = listener;
    }



}

/*
 * Binds TopFragmentInstrumentsLevelAskView by looking up the instrument list, the level container,
 * the three level icons and their three wrapping containers by id, storing each in the matching
 * field. Each icon also gets a debouncing click listener that calls its own level handler on the
 * view, without passing the clicked view. unbind clears every field but leaves the click listeners
 * on the icons.
 */
package com.calrevel.ui.view;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.calrevel.bass.R;

public class TopFragmentInstrumentsLevelAskView$$ViewBinder<T extends com.calrevel.ui.view.TopFragmentInstrumentsLevelAskView> implements ViewBinder<T> {
    @Override public void bind(final Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
        // The containers stay plain View fields because the target only changes their visibility
        // and scale.
        view = finder.findRequiredView(source, R.id.levelContainer, "field 'levelContainer'");
        target.levelContainer = view;
        // Each icon is both a field and a click source, so one lookup serves both, and a missing
        // id fails with a message naming both uses.
        view = finder.findRequiredView(source, R.id.iconBeginner, "field 'iconBeginner' and method 'onButtonBeginnerClick'");
        target.iconBeginner = finder.castView(view, R.id.iconBeginner, "field 'iconBeginner'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                // The clicked view p0 is ignored; the level comes from which icon this listener
                // was attached to.
                @Override public void doClick(
                    View p0
                ) {
                    target.onButtonBeginnerClick();
                }
            });
        view = finder.findRequiredView(source, R.id.iconIntermediaire, "field 'iconIntermediaire' and method 'onButtonIntermediaireClick'");
        target.iconIntermediaire = finder.castView(view, R.id.iconIntermediaire, "field 'iconIntermediaire'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    View p0
                ) {
                    target.onButtonIntermediaireClick();
                }
            });
        view = finder.findRequiredView(source, R.id.iconExpert, "field 'iconExpert' and method 'onButtonExpertClick'");
        target.iconExpert = finder.castView(view, R.id.iconExpert, "field 'iconExpert'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    View p0
                ) {
                    target.onButtonExpertClick();
                }
            });
        view = finder.findRequiredView(source, R.id.containerIntermediaire, "field 'containerIntermediaire'");
        target.containerIntermediaire = view;
        view = finder.findRequiredView(source, R.id.containerBeginner, "field 'containerBeginner'");
        target.containerBeginner = view;
        view = finder.findRequiredView(source, R.id.containerExpert, "field 'containerExpert'");
        target.containerExpert = view;
    }

    /**
     * Clears all eight bound fields, while the click listeners set in bind remain on the icons.
     */
    @Override public void unbind(T target) {
        target.recyclerView = null;
        target.levelContainer = null;
        target.iconBeginner = null;
        target.iconIntermediaire = null;
        target.iconExpert = null;
        target.containerIntermediaire = null;
        target.containerBeginner = null;
        target.containerExpert = null;
    }
}

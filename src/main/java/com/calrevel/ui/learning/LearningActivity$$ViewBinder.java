/*
 * Binds LearningActivity's view fields to the views in its layout and wires its click handlers, in
 * the form that ButterKnife.ViewBinder expects. bind looks up each id in source through the
 * Finder, casts the view to the field's type and assigns it. For clickable views it also installs
 * one of the numbered DebouncingOnClickListener classes, which forwards the click to an activity
 * method. unbind clears the same fields so that the activity stops holding the views. Every lookup
 * is required, so the layout must already be attached to source when bind runs.
 */
package com.calrevel.ui.learning;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calrevel.bass.R;
import com.calrevel.ui.score.SheetMusicRecyclerView;
import com.calrevel.ui.view.MicrophoneLevelView;
import com.calrevel.ui.view.ObservableRelativeLayout;

public class LearningActivity$$ViewBinder<T extends LearningActivity> implements ButterKnife.ViewBinder<T> {

    /**
     * Lookups run in the order shown and each one is required: findRequiredView throws when the id
     * is absent and castView throws when the view has the wrong type. A failure leaves the fields
     * set before it assigned and the later fields untouched. The quoted description strings serve
     * only those error messages.
     */
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.microLevelView = (MicrophoneLevelView) finder.castView((View) finder.findRequiredView(source, R.id.microLevelView, "field 'microLevelView'"), R.id.microLevelView, "field 'microLevelView'");
        target.recyclerView = (SheetMusicRecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'"), R.id.recyclerView, "field 'recyclerView'");
        target.rootView = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.rootView, "field 'rootView'"), R.id.rootView, "field 'rootView'");
        // darkView is kept as a plain View, so no cast is done, and the found view then gets the
        // listener that calls onDarkViewClick.
        View view = (View) finder.findRequiredView(source, R.id.dark_mask_view, "field 'darkView' and method 'onDarkViewClick'");
        target.darkView = view;
        view.setOnClickListener(new LearningActivity$$ViewBinder$1(this, target));
        target.listContainerView = (ObservableRelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.listContainerView, "field 'listContainerView'"), R.id.listContainerView, "field 'listContainerView'");
        target.stubMicrophone = (ViewStub) finder.castView((View) finder.findRequiredView(source, R.id.stubMicrophone, "field 'stubMicrophone'"), R.id.stubMicrophone, "field 'stubMicrophone'");
        // A view that is both a field and a click target is found once and cast for the field, and
        // the uncast reference gets the listener.
        view = (View) finder.findRequiredView(source, R.id.buttonMetronome, "field 'buttonMetronome' and method 'onButtonMetronomeClick'");
        target.buttonMetronome = (ImageButton) finder.castView(view, R.id.buttonMetronome, "field 'buttonMetronome'");
        view.setOnClickListener(new LearningActivity$$ViewBinder$2(this, target));
        target.stubViewPager = (ViewStub) finder.castView((View) finder.findRequiredView(source, R.id.stubPagerView, "field 'stubViewPager'"), R.id.stubPagerView, "field 'stubViewPager'");
        view = (View) finder.findRequiredView(source, R.id.buttonSelectTracks, "field 'buttonSelectTracks' and method 'onButtonSelectTracksClick'");
        target.buttonSelectTracks = (ImageButton) finder.castView(view, R.id.buttonSelectTracks, "field 'buttonSelectTracks'");
        view.setOnClickListener(new LearningActivity$$ViewBinder$3(this, target));
        target.secondRootView = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.secondRootView, "field 'secondRootView'"), R.id.secondRootView, "field 'secondRootView'");
        // buttonTempo and, further down, textTempo both get listeners that call
        // onButtonTempoClick, so either view leads to the same tempo handling.
        view = (View) finder.findRequiredView(source, R.id.buttonTempo, "field 'buttonTempo' and method 'onButtonTempoClick'");
        target.buttonTempo = (ImageButton) finder.castView(view, R.id.buttonTempo, "field 'buttonTempo'");
        view.setOnClickListener(new LearningActivity$$ViewBinder$4(this, target));
        view = (View) finder.findRequiredView(source, R.id.buttonPlay, "field 'buttonPlay' and method 'onButtonPlayClick'");
        target.buttonPlay = (ImageButton) finder.castView(view, R.id.buttonPlay, "field 'buttonPlay'");
        view.setOnClickListener(new LearningActivity$$ViewBinder$5(this, target));
        view = (View) finder.findRequiredView(source, R.id.buttonDisplaySettings, "field 'buttonDisplaySettings' and method 'onButtonSettingsClick'");
        target.buttonDisplaySettings = (ImageButton) finder.castView(view, R.id.buttonDisplaySettings, "field 'buttonDisplaySettings'");
        view.setOnClickListener(new LearningActivity$$ViewBinder$6(this, target));
        // The progress bar is looked up by the platform id android.R.id.progress, not an app id,
        // so the layout must declare it with that framework id.
        target.progressBar = (ProgressBar) finder.castView((View) finder.findRequiredView(source, android.R.id.progress, "field 'progressBar'"), android.R.id.progress, "field 'progressBar'");
        target.bottomBar = (ViewGroup) finder.castView((View) finder.findRequiredView(source, R.id.bottomBar, "field 'bottomBar'"), R.id.bottomBar, "field 'bottomBar'");
        target.textSwitcher = (TextSwitcher) finder.castView((View) finder.findRequiredView(source, R.id.countdownSwitcher, "field 'textSwitcher'"), R.id.countdownSwitcher, "field 'textSwitcher'");
        view = (View) finder.findRequiredView(source, R.id.buttonSegment, "field 'buttonSelectSegment' and method 'onButtonSelectSegmentsClick'");
        target.buttonSelectSegment = (ImageButton) finder.castView(view, R.id.buttonSegment, "field 'buttonSelectSegment'");
        view.setOnClickListener(new LearningActivity$$ViewBinder$7(this, target));
        target.textViewTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_song, "field 'textViewTitle'"), R.id.tv_song, "field 'textViewTitle'");
        target.textViewArtist = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_artist, "field 'textViewArtist'"), R.id.tv_artist, "field 'textViewArtist'");
        target.textViewError = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.textError, "field 'textViewError'"), R.id.textError, "field 'textViewError'");
        view = (View) finder.findRequiredView(source, R.id.textTempo, "field 'textViewTempo' and method 'onButtonTempoClick'");
        target.textViewTempo = (TextView) finder.castView(view, R.id.textTempo, "field 'textViewTempo'");
        view.setOnClickListener(new LearningActivity$$ViewBinder$8(this, target));
        // buttonPrevious gets a listener that calls onButtonPreviousClick; its description string,
        // used only in error text, names just the field.
        view = (View) finder.findRequiredView(source, R.id.buttonPrevious, "field 'buttonPrevious'");
        target.buttonPrevious = (ImageButton) finder.castView(view, R.id.buttonPrevious, "field 'buttonPrevious'");
        view.setOnClickListener(new LearningActivity$$ViewBinder$9(this, target));
        // The ViewStub fields (stubMicrophone, stubViewPager, stubPremium) are bound as stubs;
        // this binder never inflates them, so no view inside those stub layouts is bound here.
        target.stubPremium = (ViewStub) finder.castView((View) finder.findRequiredView(source, R.id.stubMaskPremium, "field 'stubPremium'"), R.id.stubMaskPremium, "field 'stubPremium'");
    }

    /**
     * Sets back to null each field that bind assigned, in the same order. It does not remove the
     * click listeners, which still reference the activity through their target field.
     */
    @Override
    public void unbind(T target) {
        target.microLevelView = null;
        target.recyclerView = null;
        target.rootView = null;
        target.darkView = null;
        target.listContainerView = null;
        target.stubMicrophone = null;
        target.buttonMetronome = null;
        target.stubViewPager = null;
        target.buttonSelectTracks = null;
        target.secondRootView = null;
        target.buttonTempo = null;
        target.buttonPlay = null;
        target.buttonDisplaySettings = null;
        target.progressBar = null;
        target.bottomBar = null;
        target.textSwitcher = null;
        target.buttonSelectSegment = null;
        target.textViewTitle = null;
        target.textViewArtist = null;
        target.textViewError = null;
        target.textViewTempo = null;
        target.buttonPrevious = null;
        target.stubPremium = null;
    }
}

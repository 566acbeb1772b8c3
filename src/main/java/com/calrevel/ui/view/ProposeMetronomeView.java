/*
 * A banner that offers to install a metronome app, reveals itself with an animation when it first
 * gets a size, and animates out and removes itself from its parent after any of its three buttons
 * is tapped. The static shouldShowProposal decides whether to show it from a counter and a "never"
 * flag in the "metronomeProposal" preferences, which the button handlers reset or set. While the
 * banner is attached, the parent's layout transitions are switched off so they do not compete with
 * its own animations. They are switched back on when the reveal starts or the view detaches. Click
 * wiring is applied by ButterKnife once the layout is inflated.
 */
package com.calrevel.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calrevel.JellyApp;
import com.calrevel.auth.AuthHelper;
import com.calrevel.bass.R;
import com.calrevel.utils.PackageUtils;

public class ProposeMetronomeView extends RelativeLayout {
    /**
     * Set true once the parent's transitions have been disabled, and never cleared;
     * restoreParentTransitions acts only while it is true.
     */
    boolean transitionsDisabled;

    public ProposeMetronomeView(Context context) {
        super(context);
    }

    public ProposeMetronomeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProposeMetronomeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Acts only when the parent is a ViewGroup with a LayoutTransition. Below Jelly Bean the flag
     * is still set, but no transition type is changed, because the per-type calls need API 16.
     */
    private void disableParentTransitions() {
        if (getParent() != null && ((ViewGroup) getParent()).getLayoutTransition() != null) {
            transitionsDisabled = true;
            LayoutTransition layoutTransition = ((ViewGroup) getParent()).getLayoutTransition();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                layoutTransition.disableTransitionType(LayoutTransition.APPEARING);
                layoutTransition.disableTransitionType(LayoutTransition.CHANGE_APPEARING);
                layoutTransition.disableTransitionType(LayoutTransition.CHANGE_DISAPPEARING);
                layoutTransition.disableTransitionType(LayoutTransition.CHANGING);
                layoutTransition.disableTransitionType(LayoutTransition.DISAPPEARING);
            }
        }
    }

    // Counts each chance to show the proposal; proposes from the third one on
    public static boolean shouldShowProposal(Context context) {
        // If the metronome app is already installed, the proposal is never shown and the counter
        // is left untouched.
        if (PackageUtils.isPackageInstalled(context, "com.calrevel.jellymetronome")) {
            return false;
        } else {
            SharedPreferences sharedPreferences = context.getSharedPreferences("metronomeProposal", Context.MODE_APPEND);
            // The counter only advances for users with an account who have not chosen "never".
            if (AuthHelper.hasAccount(context) && !sharedPreferences.contains("never")) {
                int proposal = sharedPreferences.getInt("metronomeProposal", 0);
                proposal++;
                sharedPreferences.edit().putInt("metronomeProposal", proposal).apply();
                // Starting from 0, successive calls store 1, 2 and 3 and return false, false and
                // then true. Every later call also returns true until a button resets the counter
                // to 0.
                return proposal >= 3;
            }
            return false;
        }
    }

    /**
     * Re-enables the same five transition types that disableParentTransitions turned off. It can
     * run twice, once when the reveal starts and again on detach.
     */
    final void restoreParentTransitions() {
        if (transitionsDisabled) {
            LayoutTransition layoutTransition = ((ViewGroup) getParent()).getLayoutTransition();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                layoutTransition.enableTransitionType(LayoutTransition.APPEARING);
                layoutTransition.enableTransitionType(LayoutTransition.CHANGE_APPEARING);
                layoutTransition.enableTransitionType(LayoutTransition.CHANGE_DISAPPEARING);
                layoutTransition.enableTransitionType(LayoutTransition.CHANGING);
                layoutTransition.enableTransitionType(LayoutTransition.DISAPPEARING);
            }
        }
    }

    /**
     * On Lollipop and later, a circular hide centred on the bottom middle shrinks from a radius
     * equal to the width down to 0 after a 400 ms delay, then the view is made GONE and removed.
     * On older versions the view slides down to a translationY of 1000 px after 100 ms, then it is
     * removed.
     */
    private void animateOut() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            disableParentTransitions();
            Animator animator = ViewAnimationUtils.createCircularReveal(this, getWidth() / 2, getHeight(), getWidth(), 0);
            animator.setStartDelay(400);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    setVisibility(View.GONE);
                    // The parent may already be gone by the time the animation ends, so removal is
                    // skipped then.
                    if (getParent() != null)
                        ((ViewGroup) getParent()).removeView(ProposeMetronomeView.this);
                }
            });
            animator.start();
        } else {
            ObjectAnimator animator = ObjectAnimator.ofFloat(this, "translationY", getTranslationY(), 1000);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (getParent() != null)
                        ((ViewGroup) getParent()).removeView(ProposeMetronomeView.this);
                }
            });
            animator.setStartDelay(100);
            animator.setInterpolator(new android.support.v4.view.animation.FastOutLinearInInterpolator());
            animator.start();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Disables the parent's transitions before the first layout, so the parent does not
        // animate the banner's arrival on top of the reveal.
        disableParentTransitions();
    }

    @OnClick(R.id.buttonDownload)
    public void onButtonDownloadClick() {
        JellyApp.logEvent(getContext(), "metronome download");
        // Resetting the counter to 0 means that, if the app is still not installed, the banner
        // returns on the third later call of shouldShowProposal.
        getContext().getSharedPreferences("metronomeProposal", Context.MODE_APPEND).edit().putInt("metronomeProposal", 0).apply();
        // ACTION_VIEW on the store URL lets the system open the store app or a browser.
        getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.calrevel.jellymetronome&referrer=utm_source%3Djellynote%26utm_medium%3Dmain-app_ban")));
        animateOut();
    }

    @OnClick(R.id.buttonLater)
    public void onButtonLaterClick() {
        JellyApp.logEvent(getContext(), "metronome later");
        // Same counter reset as a download, but without opening the store.
        getContext().getSharedPreferences("metronomeProposal", Context.MODE_APPEND).edit().putInt("metronomeProposal", 0).apply();
        animateOut();
    }

    @OnClick(R.id.buttonNever)
    public void onButtonNeverClick() {
        JellyApp.logEvent(getContext(), "metronome never");
        // Sets the "never" flag and leaves the counter as it is; from then on shouldShowProposal
        // returns false without counting.
        getContext().getSharedPreferences("metronomeProposal", Context.MODE_APPEND).edit().putBoolean("never", true).apply();
        animateOut();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        restoreParentTransitions();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binds the click handlers through the generated binder and logs one "shown" event per
        // inflation.
        ButterKnife.bind(this);
        JellyApp.logEvent(getContext(), "show metronome proposal in score");
    }

    /**
     * NewApi is suppressed because the Lollipop-only calls sit behind the SDK check.
     */
    @SuppressLint("NewApi")
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Runs only on the first non-zero size, when the old width or height was 0, so later
        // resizes do not replay the entrance.
        if (w > 0 && h > 0 && (oldw == 0 || oldh == 0)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // The view stays invisible until the delayed reveal actually starts. The reveal
                // grows from radius 0 to the width at the bottom middle, and its start makes the
                // view visible and restores the parent's transitions.
                setVisibility(View.INVISIBLE);
                Animator animator = ViewAnimationUtils.createCircularReveal(this, w / 2, h, 0, w);
                animator.setStartDelay(400);
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        setVisibility(View.VISIBLE);
                        restoreParentTransitions();
                    }
                });
                animator.start();
            } else {
                // Before Lollipop, the view starts 1000 px lower and slides up to 0 over 400 ms
                // after a 500 ms delay.
                setTranslationY(1000);
                animate().translationY(0).setStartDelay(500).setDuration(400).setInterpolator(new DecelerateInterpolator()).start();
            }
        }
    }
}

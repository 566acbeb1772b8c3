/*
 * Shows a checked or unchecked icon on an ImageView, animated or not. On API 21 and up, setChecked
 * makes sure the view holds an AnimatedStateListDrawable, tints it, and drives it through image
 * states. Below API 21 it hands off to animateCheck, which swaps plain drawable resources.
 * animateCheck keeps its running animator in the view's tag so that a later call can end it first,
 * so the tag of a view passed here is overwritten and then cleared. Only the application context
 * is kept, so an instance does not hold an activity.
 */
package com.calrevel.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.AnimatedStateListDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.calrevel.bass.R;

/**
 * On the activation, fade the icon out and switch drawable,
 * then fade it in while scaling it from 0 to 1.
 *
 * So far, that class is coded to be used by the Add Schedule Event button
 */

public class CheckableIconAnimator {

  /**
   * State sets passed to setImageState; the empty array carries no state flags, so it selects the
   * drawable's unchecked entries.
   */
  private static final int[] checkedState = new int[]{android.R.attr.state_checked};
  private static final int[] uncheckedState = new int[]{};

  /**
   * Handler() binds to the looper of the thread that calls create, so that thread must have one;
   * animateCheck posts its non-animated icon swaps through it.
   */
  private Handler handler = new Handler();
  protected Context context;

  private CheckableIconAnimator(Context context) {
    this.context = context.getApplicationContext();
  }

  public static CheckableIconAnimator create(Context context) {
    return new CheckableIconAnimator(context);
  }

  /**
   * AnimatedStateListDrawable exists from API 21, so older devices take the animator path in
   * animateCheck.
   */
  private static boolean supportsAnimatedStates() {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
  }

  public void setChecked(ImageView iconView, boolean checked, boolean animate) {
    if (!supportsAnimatedStates()) {
      animateCheck(iconView, checked, animate);
    } else {
      Drawable drawable = iconView.getDrawable();
      // The drawable is replaced only when the view does not already hold an animated one, so
      // later calls reuse it and keep its transitions.
      if (!(drawable instanceof AnimatedStateListDrawable)) {
        drawable = context.getResources().getDrawable(R.drawable.add_schedule_fab_icon_anim);
        iconView.setImageDrawable(drawable);
      }
      // Checked tints with blue_calrevel; unchecked tints opaque white.
      iconView.setColorFilter(checked ? context.getResources().getColor(R.color.blue_calrevel) : 0xFFFFFFFF);
      if (animate) {
        // To animate, the drawable is first put in the opposite state and jumped there with no
        // transition, then set to the target so it plays the transition from opposite to target;
        // e.g. checked=true sets unchecked, jumps, then sets checked.
        iconView.setImageState(checked ? uncheckedState : checkedState, false);
        drawable.jumpToCurrentState();
        iconView.setImageState(checked ? checkedState : uncheckedState, false);
      } else {
        // Without animation the target state is set and jumpToCurrentState skips any transition it
        // would have started.
        iconView.setImageState(checked ? checkedState : uncheckedState, false);
        drawable.jumpToCurrentState();
      }
    }
  }

  public void animateCheck(final ImageView view, boolean checked, boolean animate) {
    final int iconRes = checked
        ? R.drawable.add_schedule_button_icon_checked
        : R.drawable.add_schedule_button_icon_unchecked;

    // A previous animation stored in the tag is ended so its end listeners run, swapping its icon
    // and clearing the tag, before the new one starts; alpha is reset in case it ended mid-fade.
    if (view.getTag() != null && view.getTag() instanceof Animator) {
      ((Animator) view.getTag()).end();
      view.setAlpha(1f);
    }

    // Only checking is animated; unchecking, or any call with animate false, swaps the resource on
    // a later handler turn with no fade.
    if (animate && checked) {
      int duration = context.getResources().getInteger(android.R.integer.config_shortAnimTime);

      // The fade-out takes half the short animation time and the show phase the full time; e.g.
      // with a 200 ms value, 100 ms out and 200 ms in, 300 ms in total.
      Animator hideAnimator = ObjectAnimator.ofFloat(view, View.ALPHA, 0f);
      hideAnimator.setDuration(duration / 2);
      hideAnimator.addListener(new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
          // The icon changes while it is fully transparent, between the two phases.
          view.setImageResource(iconRes);
        }
      });

      AnimatorSet showAnimator = new AnimatorSet();
      showAnimator.setDuration(duration);
      // Alpha returns to 1 from the 0 left by the hide phase while both scales grow from 0 to 1.
      showAnimator.playTogether(
          ObjectAnimator.ofFloat(view, View.ALPHA, 1f),
          ObjectAnimator.ofFloat(view, View.SCALE_X, 0f, 1f),
          ObjectAnimator.ofFloat(view, View.SCALE_Y, 0f, 1f));

      final AnimatorSet jointAnimator = new AnimatorSet();
      jointAnimator.playSequentially(hideAnimator, showAnimator);
      jointAnimator.addListener(new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
          view.setTag(null);
        }
      });

      // Stored before starting so the next call can find and end it; the end listener above clears
      // it.
      view.setTag(jointAnimator);
      jointAnimator.start();
    } else {
      // Posted rather than set directly, so it runs after messages already queued on the handler.
      handler.post(new Runnable() {
        @Override
        public void run() {
          view.setImageResource(iconRes);
        }
      });
    }
  }
}

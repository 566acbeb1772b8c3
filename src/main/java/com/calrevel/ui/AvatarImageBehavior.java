/*
 * CoordinatorLayout behavior that resizes and moves a view as the AppBarLayout it depends on
 * scrolls. Each change calls onDependentViewChanged, which lazily caches sizes from the views and
 * theme, measures how far the bar has collapsed, and interpolates the child's size and centre
 * toward a point in the action bar.
 */
package com.calrevel.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.CoordinatorLayout.Behavior;
import android.util.AttributeSet;
import android.view.View;

import com.calrevel.bass.R;
import com.calrevel.utils.DimensionUtils;
import com.calrevel.utils.VersionUtils;

public class AvatarImageBehavior extends Behavior<View> {

    private final Context context;

    /**
     * Cached dimensions, where 0 means not yet measured, so a measured value of 0 is read again on
     * every call.
     */
    private float headerHeight;
    private float centerY;
    private float halfHeaderHeight;
    private float halfHeaderWidth;
    private float centerX;
    private float avatarMaxSize;
    private int actionBarSize;

    public AvatarImageBehavior(Context context, AttributeSet attrs) {
        this.context = context;
    }

    private void initDimensions(View avatarImageView, View avatarHeader) {
        // Size when fully collapsed: the action bar height minus 15dp.
        if(avatarMaxSize == 0) {
            this.avatarMaxSize = getActionBarSize() - DimensionUtils.dpToPx(15);
        }

        if(headerHeight == 0) {
            this.headerHeight = avatarImageView.getHeight();
        }

        if(centerY == 0) {
            // Collapsed centre: half the action bar height plus half the status bar height.
            this.centerY = getActionBarSize()/2 + getStatusBarHeight()/2;
        }

        if(halfHeaderHeight == 0) {
            this.halfHeaderHeight = avatarHeader.getHeight()/2;
        }

        if(centerX == 0) {
            this.centerX = getActionBarSize()/2;
        }

        if(halfHeaderWidth == 0) {
            this.halfHeaderWidth = avatarHeader.getWidth()/2;
        }
    }

    /**
     * Reads the theme's actionBarSize once, caches it in pixels and recycles the TypedArray.
     */
    public int getActionBarSize() {
        if (actionBarSize == 0) {
            final TypedArray styledAttributes = context.getTheme().obtainStyledAttributes(
                    new int[]{R.attr.actionBarSize});
            actionBarSize = (int) styledAttributes.getDimension(0, 0);
            styledAttributes.recycle();
        }
        return actionBarSize;
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        return super.onLayoutChild(parent, child, layoutDirection);
    }

    public int getStatusBarHeight() {
        int result = 0;
        // Returns 0 where the status bar is not translucent, so no offset is applied for it.
        if(!VersionUtils.supportsTranslucentStatusBar()) {
            return 0;
        }
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }

        return result;
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return dependency instanceof AppBarLayout;
    }


    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        initDimensions(child, dependency);

        float actionBarHeight = dependency.getHeight() - getActionBarSize() - context.getResources()
                .getDimensionPixelSize(R.dimen.profile_sliding_tab_height) - getStatusBarHeight();
        // The scroll range is the app bar height minus the action bar, tab strip and status bar;
        // completion is the share scrolled, e.g. y -150 over a 300px range gives 0.5.
        float completion = -dependency.getY() / actionBarHeight;

        // The side goes from headerHeight at completion 0 to avatarMaxSize at 1; with max 41 and
        // header 120, at 0.5 it is 41 + 39.5 = 80.5, cast to 80.
        float deltaSize = (1-completion)*(avatarMaxSize - headerHeight);
        CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) child.getLayoutParams();
        lp.width = (int) (avatarMaxSize - deltaSize);
        lp.height = (int) (avatarMaxSize - deltaSize);
        child.setLayoutParams(lp);

        float deltaY = centerY - halfHeaderHeight;
        float deltaX = centerX - halfHeaderWidth;

        deltaY *= (1-completion);
        deltaX *= (1-completion);

        // Offsets toward the header centre shrink as completion rises, and subtracting half the
        // current size turns the centre into the top-left corner that setX and setY expect.
        float y = centerY - deltaY - ((avatarMaxSize - deltaSize) / 2.0f);
        float x = centerX - deltaX - ((avatarMaxSize - deltaSize) / 2.0f);
        child.setX(x);
        child.setY(y + getStatusBarHeight() / 2.0f);

        return true;
    }
}

/*
 * Relays ViewPager page events to a SlidingTabLayout. Scroll events move the strip's underline and
 * scroll the strip so the current tab stays in view. A page selected while the pager is idle moves
 * both in one jump. Each event is then passed on to the layout's own pageChangeListener, if one is
 * set.
 */
package com.calrevel.ui.view;

import android.support.v4.view.ViewPager;
import android.view.View;

class TabPageChangeListener implements ViewPager.OnPageChangeListener {

    final SlidingTabLayout tabLayout;
    /**
     * Last state the pager reported; 0 is ViewPager's idle state.
     */
    private int scrollState;

    TabPageChangeListener(SlidingTabLayout tabLayout) {
        this.tabLayout = tabLayout;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        int tabStripChildCount = tabLayout.tabStrip.getChildCount();
        // Ignores positions that have no matching tab, including any position while the strip is
        // empty.
        if ((tabStripChildCount == 0) || (position < 0) || (position >= tabStripChildCount)) {
            return;
        }

        tabLayout.tabStrip.setScrollPosition(position, positionOffset);

        View selectedTitle = tabLayout.tabStrip.getChildAt(position);
        // Converts the fractional offset into pixels of the current tab's width: offset 0.5 on a
        // 120 px tab scrolls 60 px further.
        int extraOffset = (selectedTitle != null)
                ? (int) (positionOffset * selectedTitle.getWidth())
                : 0;
        tabLayout.scrollToTab(position, extraOffset);

        if (tabLayout.pageChangeListener != null) {
            tabLayout.pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Remembered so that onPageSelected can tell whether a scroll is in progress.
        scrollState = state;
        if (tabLayout.pageChangeListener != null) {
            tabLayout.pageChangeListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Only jump the strip when the pager is idle; while scrolling it follows the scroll events
        if (scrollState == 0) {
            tabLayout.tabStrip.setScrollPosition(position, 0f);
            tabLayout.scrollToTab(position, 0);
        }
        if (tabLayout.pageChangeListener != null) {
            tabLayout.pageChangeListener.onPageSelected(position);
        }
    }
}

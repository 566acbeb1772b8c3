/*
 * Pages through a fixed five-page tutorial in a ViewPager, inflating one layout per position. The
 * next button on a page, where its layout has one, moves the pager forward one page. destroyItem
 * removes the page view that the pager no longer keeps.
 */
package com.calrevel.ui.learning;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.ButterKnife;

import com.calrevel.bass.R;

public class TutorialPagerAdapter extends PagerAdapter implements View.OnClickListener {

	ViewPager pager;

	public TutorialPagerAdapter(ViewPager pager) {
		super();
		this.pager = pager;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		return 5;
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes the ViewPager rebuild every page when notifyDataSetChanged is
		// called.
		return POSITION_NONE;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = null;
		switch (position) {
			case 0:
				view = LayoutInflater.from(container.getContext()).inflate(R.layout.learning_tuto_page_1, container, false);
				break;
			case 1:
				view = LayoutInflater.from(container.getContext()).inflate(R.layout.learning_tuto_page_2, container, false);
				break;
			case 2:
				view = LayoutInflater.from(container.getContext()).inflate(R.layout.learning_tuto_page_3, container, false);
				break;
			case 3:
				view = LayoutInflater.from(container.getContext()).inflate(R.layout.learning_tuto_page_4, container, false);
				break;
			case 4:
				view = LayoutInflater.from(container.getContext()).inflate(R.layout.learning_tuto_page_5, container, false);
				break;
		}
		// A page without a buttonNext view gets no click handling.
		if (view != null) {
			Button nextButton = ButterKnife.findById(view, R.id.buttonNext);
			if (nextButton != null) {
				nextButton.setOnClickListener(this);
			}
		}
		container.addView(view);
		return view;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Pages are identified by the view itself, which instantiateItem returns as the key.
		return view == object;
	}

	@Override
	public void onClick(View v) {
		// Stops at the last page: from index 3 a click moves to 4, and on 4 a click does nothing.
		if (pager.getCurrentItem() < getCount() - 1) {
			pager.setCurrentItem(pager.getCurrentItem() + 1);
		}
	}
}

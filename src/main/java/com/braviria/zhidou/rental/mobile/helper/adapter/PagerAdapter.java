/*
 * Feeds a ViewPager from a list of ready-made views. Each page is the view at its index; it is
 * added to the container when shown and removed when destroyed. The view itself is the page key
 * that isViewFromObject compares.
 */
package com.braviria.zhidou.rental.mobile.helper.adapter;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * ViewPager 适配器: one page per view of the list.
 */
public class PagerAdapter extends android.support.v4.view.PagerAdapter {

	private List<View> mViews;

	public PagerAdapter(List<View> views) {
		this.mViews = views;
	}

	@Override
	public int getCount() {
		return mViews == null ? 0 : mViews.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = mViews.get(position);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}

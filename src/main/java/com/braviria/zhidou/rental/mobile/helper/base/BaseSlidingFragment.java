package com.braviria.zhidou.rental.mobile.helper.base;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

/**
 * 滑动页面(ViewPager)中 Fragment 的基类: keeps the host as context from onAttach on, so it is
 * set before onCreateView.
 */
public class BaseSlidingFragment extends Fragment {

	/**
	 * This is null until onAttach. Nothing here clears it on detach.
	 */
	public Context context;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		context = activity;
	}
}

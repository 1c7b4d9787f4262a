/*
 * Shows a fixed about screen: it inflates the about layout, then sets up the inherited title bar
 * with the about-us title and a visible left back button.
 */
package com.braviria.zhidou.rental.mobile.my;

import android.os.Bundle;
import android.view.View;

import com.braviria.zhidou.rental.mobile.R;
import com.braviria.zhidou.rental.mobile.common.BaseActivity;

public class ActAboutUs extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_about_rental_car);
		initTitleBar();
	}
	
	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		mCenterTitle.setText(R.string.about_us);
		mLeftButton1.setVisibility(View.VISIBLE);
	}
}

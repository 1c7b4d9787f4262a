/*
 * Subclasses OrientationEventListener with both platform constructors, and onOrientationChanged
 * ignores every reading, so enabling it changes nothing.
 */
package com.braviria.zhidou.rental.mobile.modules.carstation;

import android.content.Context;
import android.view.OrientationEventListener;

/**
 * 未实现的功能
 */
public class OrientationImpl extends OrientationEventListener {

	public OrientationImpl(Context context) {
		super(context);
	}

	public OrientationImpl(Context context, int rate) {
		super(context, rate);
	}

	@Override
	public void onOrientationChanged(int orientation) {

	}

}

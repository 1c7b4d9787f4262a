/*
 * Orientation-event listener whose callback ignores every reported angle; its constructors only
 * pass the context and sensor rate on.
 */
package com.braviria.zhidou.rental.mobile.utils;

import android.content.Context;
import android.view.OrientationEventListener;

//监听自身的旋转
public class OrientationImpl extends OrientationEventListener{

	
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

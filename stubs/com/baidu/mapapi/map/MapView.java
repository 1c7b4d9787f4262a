// Stand-in for the Baidu Map SDK's MapView (outside SDK, not available): a FrameLayout with a plain ground
// (child 0) and two children standing for the logo and zoom controls that callers remove (children 1 and 2).
// Markers and the info window are child views placed by a plain linear projection around the map centre.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;

public class MapView extends FrameLayout {
	/** Scale of the projection: about 3 km from the centre to the side of a phone screen. */
	private static final float DP_PER_DEGREE = 6000f;
	private final BaiduMap map;
	private Point scaleControlPosition;

	public MapView(Context context) {
		this(context, null);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		View ground = new View(context);
		ground.setBackgroundColor(0xFFEAE6DC);
		addView(ground, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(new View(context), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM | Gravity.LEFT));
		addView(new View(context), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM | Gravity.RIGHT));
		map = new BaiduMap(this);
	}

	public BaiduMap getMap() {
		return map;
	}

	/**
	 * Lifecycle calls do nothing here; the Baidu MapView resumes and pauses its map rendering in
	 * them.
	 */
	public void onResume() {
	}

	public void onPause() {
	}

	public void onDestroy() {
		map.clear();
	}

	/**
	 * Only stored; no scale control is drawn.
	 */
	public void setScaleControlPosition(Point point) {
		scaleControlPosition = point;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (map.centre == null) {
			return;
		}
		for (Marker marker : map.markers) {
			place(marker.view, marker.position, 0);
		}
		if (map.infoWindow != null) {
			place(map.infoWindow.view, map.infoWindow.position, map.infoWindow.yOffset);
		}
	}

	/** Puts the bottom centre of the view on the position, yOffset pixels higher. */
	private void place(View view, LatLng position, int yOffset) {
		if (position == null) {
			return;
		}
		float scale = DP_PER_DEGREE * getResources().getDisplayMetrics().density;
		int x = getWidth() / 2 + Math.round((float) (position.longitude - map.centre.longitude) * scale);
		int y = getHeight() / 2 - Math.round((float) (position.latitude - map.centre.latitude) * scale) - yOffset;
		int w = view.getMeasuredWidth();
		int h = view.getMeasuredHeight();
		view.layout(x - w / 2, y - h, x - w / 2 + w, y);
	}
}

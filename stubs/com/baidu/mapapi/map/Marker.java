// Stand-in for the Baidu Map SDK's Marker (outside SDK, not available): a marker shown by the map as an ImageView;
// getZIndex returns the zIndex given in its MarkerOptions.
package com.baidu.mapapi.map;

import android.widget.ImageView;

import com.baidu.mapapi.model.LatLng;

public class Marker {
	final LatLng position;
	final ImageView view;
	private final int zIndex;

	Marker(MarkerOptions options, ImageView view) {
		this.position = options.position;
		this.zIndex = options.zIndex;
		this.view = view;
		if (options.icon != null) {
			options.icon.showIn(view);
		}
	}

	public int getZIndex() {
		return zIndex;
	}

	public void setIcon(BitmapDescriptor icon) {
		icon.showIn(view);
	}
}

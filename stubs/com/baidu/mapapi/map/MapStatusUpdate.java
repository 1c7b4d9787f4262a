// Stand-in for the Baidu Map SDK's MapStatusUpdate (outside SDK, not available): the new map centre.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatusUpdate {
	final LatLng target;

	MapStatusUpdate(LatLng target) {
		this.target = target;
	}
}

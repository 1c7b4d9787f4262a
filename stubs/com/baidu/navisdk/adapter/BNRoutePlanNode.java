// Stand-in for the Baidu Navi SDK's BNRoutePlanNode (outside SDK, not available): a route point (Serializable);
// getLongitude/getLatitude/getName are read by android.support.base.baidu.BNDemoGuideActivity.
package com.baidu.navisdk.adapter;

import java.io.Serializable;

public class BNRoutePlanNode implements Serializable {
	public enum CoordinateType {
		GCJ02
	}

	private final double longitude;
	private final double latitude;
	private final String name;
	private final String description;
	private final CoordinateType coordinateType;

	public BNRoutePlanNode(double longitude, double latitude, String name, String description,
			CoordinateType coordinateType) {
		this.longitude = longitude;
		this.latitude = latitude;
		this.name = name;
		this.description = description;
		this.coordinateType = coordinateType;
	}

	public double getLongitude() {
		return longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public String getName() {
		return name;
	}
}

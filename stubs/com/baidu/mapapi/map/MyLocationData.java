// Stand-in for the Baidu Map SDK's MyLocationData (outside SDK, not available): a plain holder.
package com.baidu.mapapi.map;

/**
 * Fields are package-private here, while the SDK exposes them as public fields.
 */
public class MyLocationData {
	final double latitude;
	final double longitude;
	final float direction;
	final float accuracy;

	private MyLocationData(Builder b) {
		this.latitude = b.latitude;
		this.longitude = b.longitude;
		this.direction = b.direction;
		this.accuracy = b.accuracy;
	}

	public static class Builder {
		private double latitude;
		private double longitude;
		private float direction;
		private float accuracy;

		public Builder accuracy(float accuracy) {
			this.accuracy = accuracy;
			return this;
		}

		public Builder latitude(double latitude) {
			this.latitude = latitude;
			return this;
		}

		public Builder longitude(double longitude) {
			this.longitude = longitude;
			return this;
		}

		public Builder direction(float direction) {
			this.direction = direction;
			return this;
		}

		public MyLocationData build() {
			return new MyLocationData(this);
		}
	}
}

// Stand-in for the Baidu Location SDK's BDLocation (outside SDK, not available): a plain position holder.
package com.baidu.location;

public class BDLocation {
	private double latitude;
	private double longitude;
	private float direction;
	private String addrStr;

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	/** No compass here: stays 0 unless the stand-in client sets it. */
	public float getDirection() {
		return direction;
	}

	void setDirection(float direction) {
		this.direction = direction;
	}

	public String getAddrStr() {
		return addrStr;
	}

	/** The fix's accuracy radius in metres: the position comes from a setting, so it is exact (0). */
	public float getRadius() {
		return 0f;
	}

	void setAddrStr(String addrStr) {
		this.addrStr = addrStr;
	}
}

// Stand-in for the Baidu Location SDK's BDLocationListener (outside SDK, not available).
package com.baidu.location;

public interface BDLocationListener {
	void onReceiveLocation(BDLocation location);
}

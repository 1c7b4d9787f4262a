// Stand-in for the Baidu Location SDK's LocationClient (outside SDK, not available): in place of a real fix it
// reports the position in the system property "rental.location" ("lat,lng", default "35.1041,118.3564"),
// once per start() or requestLocation(), to the registered listeners on the main looper.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private LocationClientOption option;
	private boolean started;

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		listeners.remove(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		started = true;
		report();
	}

	public void stop() {
		started = false;
	}

	public boolean isStarted() {
		return started;
	}

	public void requestLocation() {
		if (started) {
			report();
		}
	}

	/** The stand-in's positions need no conversion: returns a copy of the location. */
	public static BDLocation getBDLocationInCoorType(BDLocation location, String coorType) {
		BDLocation copy = new BDLocation();
		copy.setLatitude(location.getLatitude());
		copy.setLongitude(location.getLongitude());
		copy.setDirection(location.getDirection());
		copy.setAddrStr(location.getAddrStr());
		return copy;
	}

	private void report() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!started) {
					return;
				}
				String[] parts = System.getProperty("rental.location", "35.1041,118.3564").split(",");
				double lat = Double.parseDouble(parts[0].trim());
				double lng = Double.parseDouble(parts[1].trim());
				for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners)) {
					BDLocation location = new BDLocation();
					location.setLatitude(lat);
					location.setLongitude(lng);
					location.setAddrStr(lat + "," + lng);
					l.onReceiveLocation(location);
				}
			}
		});
	}
}

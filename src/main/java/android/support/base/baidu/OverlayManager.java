package android.support.base.baidu;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the route overlays: puts a group of markers on a BaiduMap and remembers where they are,
 * so the map can be centred on them. Subclasses add their markers in buildOverlay() through
 * addMarker(). Taps on the markers come to the subclass's onMarkerClick.
 */
public abstract class OverlayManager implements BaiduMap.OnMarkerClickListener {

	protected BaiduMap mBaiduMap;
	private final List<LatLng> mPoints = new ArrayList<LatLng>();

	public OverlayManager(BaiduMap baiduMap) {
		this.mBaiduMap = baiduMap;
	}

	/**
	 * Adds this overlay's markers to the map, each one through addMarker().
	 */
	protected abstract void buildOverlay();

	protected void addMarker(LatLng position, BitmapDescriptor icon, int zIndex) {
		if (position == null) {
			return;
		}
		mPoints.add(position);
		mBaiduMap.addOverlay(new MarkerOptions().position(position).icon(icon).zIndex(zIndex));
	}

	/**
	 * 将所有marker添加到地图上
	 */
	public final void addToMap() {
		if (mBaiduMap == null) {
			return;
		}
		mPoints.clear();
		buildOverlay();
	}

	/**
	 * 缩放地图，使所有Overlay都在合适的视野内。The map has no zoom levels here, so it is centred on
	 * the middle of the span of all markers.
	 */
	public void zoomToSpan() {
		if (mBaiduMap == null || mPoints.isEmpty()) {
			return;
		}
		double minLat = Double.MAX_VALUE, maxLat = -Double.MAX_VALUE;
		double minLng = Double.MAX_VALUE, maxLng = -Double.MAX_VALUE;
		for (LatLng p : mPoints) {
			minLat = Math.min(minLat, p.latitude);
			maxLat = Math.max(maxLat, p.latitude);
			minLng = Math.min(minLng, p.longitude);
			maxLng = Math.max(maxLng, p.longitude);
		}
		LatLng centre = new LatLng((minLat + maxLat) / 2, (minLng + maxLng) / 2);
		mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(centre));
	}
}

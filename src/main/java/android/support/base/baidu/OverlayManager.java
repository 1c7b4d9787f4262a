package android.support.base.baidu;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteNode;
import com.braviria.zhidou.rental.mobile.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the route overlays: puts a group of markers on a BaiduMap and remembers where they are,
 * so the map can be centred on them. Subclasses add their markers in buildOverlay() through
 * addMarker() or addRoute(). Taps on the markers come to the subclass's onMarkerClick.
 */
public abstract class OverlayManager implements BaiduMap.OnMarkerClickListener {

    /**
     * Start and terminal markers use Z_INDEX_END, so they are drawn above the step nodes at 0.
     */
    private static final int Z_INDEX_NODE = 0;
    private static final int Z_INDEX_END = 10;

    protected BaiduMap mBaiduMap;
    private final List<LatLng> mPoints = new ArrayList<LatLng>();

    public OverlayManager(BaiduMap baiduMap) {
        this.mBaiduMap = baiduMap;
    }

    /**
     * Adds this overlay's markers to the map, each one through addMarker().
     */
    protected abstract void buildOverlay();

    /**
     * A null position adds neither a marker nor a point, so zoomToSpan ignores it too.
     */
    protected void addMarker(LatLng position, BitmapDescriptor icon, int zIndex) {
        if (position == null) {
            return;
        }
        // Every marker put on the map is also recorded here; zoomToSpan works from this list only.
        mPoints.add(position);
        mBaiduMap.addOverlay(new MarkerOptions().position(position).icon(icon).zIndex(zIndex));
    }

    /**
     * A route's markers: a start marker at the first step's entrance, one node marker at the
     * entrance of each later step, and a terminal marker at the route's end.
     */
    protected void addRoute(List<RouteNode> entrances, RouteNode terminal) {
        // With no entrances, no marker is drawn at all, not even the terminal.
        if (entrances.isEmpty()) {
            return;
        }
        // 起点
        BitmapDescriptor start = getStartMarker();
        // The first entrance always carries the start marker. If getStartMarker returns null,
        // blue_point is used instead.
        addMarker(location(entrances.get(0)),
                start != null ? start : BitmapDescriptorFactory.fromResource(R.drawable.blue_point), Z_INDEX_END);
        // 路段节点
        BitmapDescriptor node = BitmapDescriptorFactory.fromResource(R.drawable.route_step_node);
        // The loop starts at 1 because entrance 0 already has the start marker.
        for (int i = 1; i < entrances.size(); i++) {
            addMarker(location(entrances.get(i)), node, Z_INDEX_NODE);
        }
        // 终点
        BitmapDescriptor end = getTerminalMarker();
        addMarker(location(terminal),
                end != null ? end : BitmapDescriptorFactory.fromResource(R.drawable.map_site), Z_INDEX_END);
    }

    private static LatLng location(RouteNode node) {
        return node == null ? null : node.getLocation();
    }

    /**
     * 覆写此方法以改变默认起点图标
     *
     * @return 起点图标，null 时用默认图标
     */
    public BitmapDescriptor getStartMarker() {
        return null;
    }

    /**
     * 覆写此方法以改变默认终点图标
     *
     * @return 终点图标，null 时用默认图标
     */
    public BitmapDescriptor getTerminalMarker() {
        return null;
    }

    /**
     * The overlay's markers carry no pop-up of their own, so the tap is left to the map.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }

    /**
     * 将所有marker添加到地图上
     */
    public final void addToMap() {
        if (mBaiduMap == null) {
            return;
        }
        // The list is cleared first, so the span covers only the markers of this build.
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
        // The maxima start at -Double.MAX_VALUE, not Double.MIN_VALUE, because Double.MIN_VALUE is
        // the smallest positive double.
        double minLat = Double.MAX_VALUE, maxLat = -Double.MAX_VALUE;
        double minLng = Double.MAX_VALUE, maxLng = -Double.MAX_VALUE;
        for (LatLng p : mPoints) {
            minLat = Math.min(minLat, p.latitude);
            maxLat = Math.max(maxLat, p.latitude);
            minLng = Math.min(minLng, p.longitude);
            maxLng = Math.max(maxLng, p.longitude);
        }
        // Example: latitudes 30.0 and 31.0 with longitudes 120.0 and 121.0 give a centre of (30.5,
        // 120.5).
        LatLng centre = new LatLng((minLat + maxLat) / 2, (minLng + maxLng) / 2);
        // Only the centre is set; the zoom level stays as it was.
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(centre));
    }
}

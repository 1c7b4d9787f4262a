package android.support.base.baidu;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.braviria.zhidou.rental.mobile.R;

import java.util.List;

/**
 * 用于显示一条驾车路线的overlay: a start marker at the first step's entrance, one node marker at the
 * entrance of each later step, and a terminal marker at the route's end.
 */
public class DrivingRouteOverlay extends OverlayManager {

	private static final int Z_INDEX_NODE = 0;
	private static final int Z_INDEX_END = 10;

	private DrivingRouteLine mRouteLine = null;

	public DrivingRouteOverlay(BaiduMap baiduMap) {
		super(baiduMap);
	}

	/**
	 * 设置路线数据
	 */
	public void setData(DrivingRouteLine routeLine) {
		this.mRouteLine = routeLine;
	}

	@Override
	protected void buildOverlay() {
		if (mRouteLine == null || mRouteLine.getAllStep() == null || mRouteLine.getAllStep().isEmpty()) {
			return;
		}
		List<DrivingRouteLine.DrivingStep> steps = mRouteLine.getAllStep();
		// 起点
		if (steps.get(0).getEntrance() != null) {
			addMarker(steps.get(0).getEntrance().getLocation(), startMarker(), Z_INDEX_END);
		}
		// 路段节点
		BitmapDescriptor node = BitmapDescriptorFactory.fromResource(R.drawable.route_step_node);
		for (int i = 1; i < steps.size(); i++) {
			if (steps.get(i).getEntrance() != null) {
				addMarker(steps.get(i).getEntrance().getLocation(), node, Z_INDEX_NODE);
			}
		}
		// 终点
		if (mRouteLine.getTerminal() != null) {
			addMarker(mRouteLine.getTerminal().getLocation(), terminalMarker(), Z_INDEX_END);
		}
	}

	private BitmapDescriptor startMarker() {
		BitmapDescriptor icon = getStartMarker();
		return icon != null ? icon : BitmapDescriptorFactory.fromResource(R.drawable.blue_point);
	}

	private BitmapDescriptor terminalMarker() {
		BitmapDescriptor icon = getTerminalMarker();
		return icon != null ? icon : BitmapDescriptorFactory.fromResource(R.drawable.map_site);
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

	@Override
	public boolean onMarkerClick(Marker marker) {
		return false;
	}
}

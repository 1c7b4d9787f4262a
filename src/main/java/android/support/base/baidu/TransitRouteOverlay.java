package android.support.base.baidu;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.search.route.TransitRouteLine;
import com.braviria.zhidou.rental.mobile.R;

import java.util.List;

/**
 * 用以显示换乘路线的Overlay: a start marker at the first step's entrance, one node marker at the
 * entrance of each later step, and a terminal marker at the route's end. The map draws markers only,
 * so the line colour a subclass gives (getLineColor) is not drawn.
 */
public class TransitRouteOverlay extends OverlayManager {

	private static final int Z_INDEX_NODE = 0;
	private static final int Z_INDEX_END = 10;

	private TransitRouteLine mRouteLine = null;

	public TransitRouteOverlay(BaiduMap baiduMap) {
		super(baiduMap);
	}

	/**
	 * 设置路线数据
	 */
	public void setData(TransitRouteLine routeLine) {
		this.mRouteLine = routeLine;
	}

	@Override
	protected void buildOverlay() {
		if (mRouteLine == null || mRouteLine.getAllStep() == null || mRouteLine.getAllStep().isEmpty()) {
			return;
		}
		List<TransitRouteLine.TransitStep> steps = mRouteLine.getAllStep();
		// 起点
		if (steps.get(0).getEntrance() != null) {
			addMarker(steps.get(0).getEntrance().getLocation(), startMarker(), Z_INDEX_END);
		}
		// 换乘节点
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

	/**
	 * 覆写此方法以改变默认绘制颜色
	 *
	 * @return 线颜色，0 时用默认颜色
	 */
	public int getLineColor() {
		return 0;
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		return false;
	}
}

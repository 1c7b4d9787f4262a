/*
 * Turns a driving route into map markers. setData stores the route; buildOverlay, which
 * OverlayManager.addToMap calls, collects each step's entrance in order and hands them with the
 * route's terminal to addRoute.
 */
package android.support.base.baidu;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.route.DrivingRouteLine;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于显示一条驾车路线的overlay: the route's markers (OverlayManager.addRoute).
 */
public class DrivingRouteOverlay extends OverlayManager {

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
        // When no route is set, or the route has no step list, no markers are added.
        if (mRouteLine == null || mRouteLine.getAllStep() == null) {
            return;
        }
        List<RouteNode> entrances = new ArrayList<RouteNode>();
        for (DrivingRouteLine.DrivingStep step : mRouteLine.getAllStep()) {
            entrances.add(step.getEntrance());
        }
        addRoute(entrances, mRouteLine.getTerminal());
    }
}

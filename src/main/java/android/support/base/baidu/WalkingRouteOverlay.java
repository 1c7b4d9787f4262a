/*
 * Turns a walking route into map markers. setData keeps the route; buildOverlay, which
 * OverlayManager.addToMap calls, gathers every step's entrance in order and passes them with the
 * terminal to addRoute.
 */
package android.support.base.baidu;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.route.WalkingRouteLine;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于显示步行路线的Overlay: the route's markers (OverlayManager.addRoute).
 */
public class WalkingRouteOverlay extends OverlayManager {

    private WalkingRouteLine mRouteLine = null;

    public WalkingRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    /**
     * 设置路线数据
     */
    public void setData(WalkingRouteLine routeLine) {
        this.mRouteLine = routeLine;
    }

    @Override
    protected void buildOverlay() {
        // A missing route or step list leaves the overlay empty.
        if (mRouteLine == null || mRouteLine.getAllStep() == null) {
            return;
        }
        List<RouteNode> entrances = new ArrayList<RouteNode>();
        for (WalkingRouteLine.WalkingStep step : mRouteLine.getAllStep()) {
            entrances.add(step.getEntrance());
        }
        addRoute(entrances, mRouteLine.getTerminal());
    }
}

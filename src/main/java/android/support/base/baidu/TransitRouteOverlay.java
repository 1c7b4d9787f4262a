package android.support.base.baidu;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.route.TransitRouteLine;

import java.util.ArrayList;
import java.util.List;

/**
 * 用以显示换乘路线的Overlay: the route's markers (OverlayManager.addRoute). The map draws markers only,
 * so the line colour a subclass gives (getLineColor) is not drawn.
 */
public class TransitRouteOverlay extends OverlayManager {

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
        // With no route or no steps, nothing is added and zoomToSpan leaves the map unchanged.
        if (mRouteLine == null || mRouteLine.getAllStep() == null) {
            return;
        }
        List<RouteNode> entrances = new ArrayList<RouteNode>();
        for (TransitRouteLine.TransitStep step : mRouteLine.getAllStep()) {
            // A null entrance is passed on as it is; addRoute skips it.
            entrances.add(step.getEntrance());
        }
        addRoute(entrances, mRouteLine.getTerminal());
    }

    /**
     * 覆写此方法以改变默认绘制颜色
     *
     * @return 线颜色，0 时用默认颜色
     */
    public int getLineColor() {
        // Whatever colour is returned here, addRoute does not read it.
        return 0;
    }
}

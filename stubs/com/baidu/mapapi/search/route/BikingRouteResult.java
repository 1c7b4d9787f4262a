// Stand-in for the Baidu Map SDK's BikingRouteResult (outside SDK, not available): never produced by the stand-in search.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class BikingRouteResult extends SearchResult {
}

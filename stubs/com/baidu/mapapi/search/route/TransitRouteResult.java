// Stand-in for the Baidu Map SDK's TransitRouteResult (outside SDK, not available): never produced by the stand-in search.
// Its route lines are read by the older ActLocation.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class TransitRouteResult extends SearchResult {
	private List<TransitRouteLine> routeLines;

	public List<TransitRouteLine> getRouteLines() {
		return routeLines;
	}
}

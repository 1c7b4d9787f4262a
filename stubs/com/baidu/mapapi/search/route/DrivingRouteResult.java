// Stand-in for the Baidu Map SDK's DrivingRouteResult (outside SDK, not available): never produced by the stand-in search.
// Its route lines and address suggestions are read by the older ActLocation.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class DrivingRouteResult extends SearchResult {
	private List<DrivingRouteLine> routeLines;
	private SuggestAddrInfo suggestAddrInfo;

	public List<DrivingRouteLine> getRouteLines() {
		return routeLines;
	}

	public SuggestAddrInfo getSuggestAddrInfo() {
		return suggestAddrInfo;
	}
}

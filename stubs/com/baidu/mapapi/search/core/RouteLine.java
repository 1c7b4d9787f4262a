// Stand-in for the Baidu Map SDK's RouteLine (outside SDK, not available): the steps of a route and its end
// (getTerminal, called by android.support.base.baidu.WalkingRouteOverlay).
package com.baidu.mapapi.search.core;

import java.util.List;

public class RouteLine<T> {
	private List<T> steps;
	private RouteNode terminal;

	protected void setSteps(List<T> steps) {
		this.steps = steps;
	}

	public List<T> getAllStep() {
		return steps;
	}

	protected void setTerminal(RouteNode terminal) {
		this.terminal = terminal;
	}

	public RouteNode getTerminal() {
		return terminal;
	}
}

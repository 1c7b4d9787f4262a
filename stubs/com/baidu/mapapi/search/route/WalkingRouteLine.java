// Stand-in for the Baidu Map SDK's WalkingRouteLine (outside SDK, not available): a walk made of steps.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteNode;

import java.util.List;

public class WalkingRouteLine extends RouteLine<WalkingRouteLine.WalkingStep> {
	WalkingRouteLine(List<WalkingStep> steps, RouteNode terminal) {
		setSteps(steps);
		setTerminal(terminal);
	}

	public static class WalkingStep {
		private final RouteNode entrance;
		private final String instructions;

		WalkingStep(RouteNode entrance, String instructions) {
			this.entrance = entrance;
			this.instructions = instructions;
		}

		public RouteNode getEntrance() {
			return entrance;
		}

		public String getInstructions() {
			return instructions;
		}
	}
}

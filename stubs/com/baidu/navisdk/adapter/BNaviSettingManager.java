// Stand-in for the Baidu Navi SDK's BNaviSettingManager (outside SDK, not available): no navigation engine, so
// the settings do nothing.
package com.baidu.navisdk.adapter;

public class BNaviSettingManager {
	public static void setShowTotalRoadConditionBar(int mode) {
	}

	public static void setVoiceMode(int mode) {
	}

	public static void setRealRoadCondition(int mode) {
	}

	public static void setPowerSaveMode(int mode) {
	}

	public static void setDayNightMode(int mode) {
	}
}

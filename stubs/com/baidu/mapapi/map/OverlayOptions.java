// Stand-in for the Baidu Map SDK's OverlayOptions (outside SDK, not available).
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}

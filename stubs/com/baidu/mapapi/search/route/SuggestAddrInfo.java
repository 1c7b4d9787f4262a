// Stand-in for the Baidu Map SDK's SuggestAddrInfo (outside SDK, not available): the address suggestions of an
// ambiguous route search (DrivingRouteResult.getSuggestAddrInfo, called by the older ActLocation); the stand-in
// search never gives one.
package com.baidu.mapapi.search.route;

public class SuggestAddrInfo {
}

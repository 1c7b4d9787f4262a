// Stand-in for the Baidu Map SDK's SearchResult (outside SDK, not available): the error state of a search
// (constant names as the SDK spells them).
package com.baidu.mapapi.search.core;

public class SearchResult {
	public enum ERRORNO {
		NO_ERROR, AMBIGUOUS_ROURE_ADDR
	}

	public ERRORNO error;
}

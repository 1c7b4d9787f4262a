// Stand-in for the iFlytek MSC SDK's RecognizerResult (outside SDK, not available): the JSON text of a result.
package com.iflytek.cloud;

public class RecognizerResult {
	private final String resultString;

	public RecognizerResult(String resultString) {
		this.resultString = resultString;
	}

	public String getResultString() {
		return resultString;
	}
}

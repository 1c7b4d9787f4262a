// Stand-in for the iFlytek MSC SDK's SpeechError (outside SDK, not available): an error code.
package com.iflytek.cloud;

public class SpeechError {
	private final int errorCode;

	public SpeechError(int errorCode) {
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}
}

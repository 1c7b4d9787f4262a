package com.braviria.zhidou.rental.mobile.modules.carstation.model;

/**
 * Reply of 30001: the newest APK version ("x.y.z") and where to download it.
 */
public class UpGradeReturn {

	/**
	 * Kept in the "x.y.z" form. Compare it part by part, since as plain text "1.10.0" sorts before
	 * "1.9.0".
	 */
	private String apkVersion;
	private String downloadUrl;

	public UpGradeReturn() {
	}

	public String getApkVersion() {
		return apkVersion;
	}

	public void setApkVersion(String apkVersion) {
		this.apkVersion = apkVersion;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}
}

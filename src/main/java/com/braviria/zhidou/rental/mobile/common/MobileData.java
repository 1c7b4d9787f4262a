/*
 * Lazily created singleton that holds the logged-in user's credentials. getInstance loads them
 * from a file under the SD card root the first time it is called, and saveUserData writes them
 * back.
 */
package com.braviria.zhidou.rental.mobile.common;

import com.braviria.zhidou.rental.mobile.UserPwd;
import com.braviria.zhidou.rental.util.Fileutil;

import java.io.File;

public class MobileData {
	private static final long serialVersionUID = -7532637027473985145L;

	public static final String PATH_APPLICATION = Fileutil.PATH_SDROOT + File.separator + "zhidou";

	public static final String FILENAME_USER = PATH_APPLICATION + File.separator + "user.Data";

	// 登录用户的信息
	private UserPwd userInfo = new UserPwd();
	// 单例模式的对象
	private static MobileData instance = null;

	/**
	 * Reloads only when userInfo is null, for example after setUserInfo(null). If the file is
	 * missing or unreadable, it still returns null.
	 */
	public UserPwd getUserInfo() {
		if (userInfo == null) {
			loadUserData();
		}
		return userInfo;
	}

	public void setUserInfo(UserPwd userInfo) {
		this.userInfo = userInfo;
	}

	public static MobileData getInstance() {
		if (instance == null) {
			instance = new MobileData();
			instance.loadUserData();
		}
		return instance;
	}

	/**
	 * Clears only the static reference, so the next getInstance builds a new object and reloads
	 * from the file.
	 */
	public void release() {
		instance = null;
	}

	public boolean saveUserData() {
		boolean flag = Fileutil.saveBean(userInfo, FILENAME_USER);
		return flag;
	}

	public void loadUserData() {
		try {
			// On a null result or an exception, the current userInfo is kept and the error is only
			// printed.
			UserPwd info = (UserPwd) Fileutil.loadBean(FILENAME_USER);
			if (info != null) {
				setUserInfo(info);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}

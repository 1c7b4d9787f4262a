/*
 * Starts the map SDK, crash handler and speech utility when the process starts. It also holds, in
 * memory, the login identifiers, location, area code, handle state and a list of registered
 * activities. Screens read and write these through the accessors; nothing here saves them. The
 * static context is set only in onCreate, so the static getters depend on that having run.
 */
package com.braviria.zhidou.rental.mobile;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.iflytek.cloud.SpeechUtility;
import com.braviria.zhidou.rental.mobile.widgets.MyCrashHandler;

import java.util.ArrayList;
import java.util.List;

public class XdyApplication extends Application {

	/**
	 * Assigned in onCreate. Before that, getAppContext throws a NullPointerException and
	 * getContext returns null.
	 */
	private static Context mAppContext;

	private String pkCode;// 登陆后返回的标识
	private String memberSysId;// 用户唯一标识
	private String memberId;// 用户登录名

	private String memberCardId;// 用户押金标识

	private LatLng llBd;

	/**
	 * Starts true. BaseActivity clears it on the first failed request and sets it again on
	 * success, which limits how often it redirects to the welcome screen.
	 */
	private boolean firstTime = true;

	/**
	 * Created in onCreate, so addAct can only be used after the application has started.
	 */
	public List<Activity> acts;

	private double longitude;

	private double latitude;

	private String areaCode;

	public boolean upLoad = false;

	/**
	 * Zero by default; BaseActivity uses it when the stored preference value is 0.
	 */
	private int handleState;

	@Override
	public void onCreate() {
		super.onCreate();
		// 在使用 SDK 各组间之前初始化 context 信息，传入 ApplicationContext
		SDKInitializer.initialize(getApplicationContext());
		mAppContext = this;
		// The crash handler receives the application itself as its context.
		MyCrashHandler.getInstance().init(mAppContext);

		// create Activity list
		acts = new ArrayList<Activity>();
		// 设置你申请的应用appid
		SpeechUtility.createUtility(mAppContext, "appid=YOUR_APP_ID");
	}

	/**
	 * 获取全局的应用Context
	 * 
	 * @return Context
	 */
	public static Context getAppContext() {
		return mAppContext.getApplicationContext();
	}

	/**
	 * @return the pkCode
	 */
	public String getPkCode() {
		return pkCode;
	}

	/**
	 * @param pkCode
	 *            the pkCode to set
	 */
	public void setPkCode(String pkCode) {
		this.pkCode = pkCode;
	}

	public String getMemberId() {
		return memberId;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public String getMemberSysId() {
		return memberSysId;
	}

	public void setMemberSysId(String memberSysId) {
		this.memberSysId = memberSysId;
	}

	public String getMemberCardId() {
		return memberCardId;
	}

	public void setMemberCardId(String memberCardId) {
		this.memberCardId = memberCardId;
	}

	public static Context getContext() {
		return mAppContext;
	}

	// Method to add the Activity
	public void addAct(Activity act) {
		this.acts.add(act);
	}

	public LatLng getLlBd() {
		return llBd;
	}

	public void setLlBd(LatLng llBd) {
		this.llBd = llBd;
	}

	// Method to Kill All the related ACT
	public void deleteAllAct() {
		// Each non-null activity is finished, but the list is not cleared, so the references stay
		// in it.
		for (Activity activity : acts) {
			if (activity != null) {
				activity.finish();
			}
		}
	}

	public boolean isFirstTime() {
		return firstTime;
	}

	public void setFirstTime(boolean firstTime) {
		this.firstTime = firstTime;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public String getAreaCode() {
		return areaCode;
	}

	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}

	public int getHandleState() {
		return handleState;
	}

	public void setHandleState(int handleState) {
		this.handleState = handleState;
	}

}

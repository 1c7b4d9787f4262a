/*
 * Base for screens. On creation it hides the title, registers with XdyApplication and loads
 * session values from shared preferences. It offers helpers to wire the title bar, start
 * activities and send requests through Action, with this activity as the listener. Most request
 * overloads post a map of pkCode, version and data to NetConst.SERVICEURL. The default callbacks
 * send the user back to WelcomeAct on the first failure after a success, using the application's
 * firstTime flag.
 */
package com.braviria.zhidou.rental.mobile.helper.base;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.base.sharedpreferences.ShareUtils;
import android.support.base.sharedpreferences.SharedpConfig;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.braviria.zhidou.rental.mobile.R;
import com.braviria.zhidou.rental.mobile.XdyApplication;
import com.braviria.zhidou.rental.mobile.helper.config.NetConst;
import com.braviria.zhidou.rental.mobile.helper.network.AbsAction;
import com.braviria.zhidou.rental.mobile.helper.network.Action;
import com.braviria.zhidou.rental.mobile.helper.network.model.RequestParams;
import com.braviria.zhidou.rental.mobile.modules.login.WelcomeAct;
import com.braviria.zhidou.rental.mobile.utils.SystemBarTintManager;
import com.braviria.zhidou.rental.mobile.utils.ToastUtil;
import com.braviria.zhidou.rental.mobile.utils.VersionUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class BaseActivity extends FragmentActivity implements
		AbsAction.OnActionListener {

	protected DisplayMetrics mDisplayMetrics;
	protected ImageView mLeftButton1;
	protected TextView mRightButton;
	protected TextView mCenterTitle;
	protected XdyApplication mApp;
	protected Typeface mTypeface;

	/**
	 * Filled once by sp() during onCreate and not refreshed, so values saved later appear only in
	 * activities created afterwards.
	 */
	public String pkCode;
	public String memberSysId;
	public String memberId;
	public int handleState;
	public String handleRemark;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before any content view is set, which is why it sits in onCreate ahead of the
		// subclass's setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		mApp = (XdyApplication) getApplication();
		mApp.addAct(this);
		// Runs after mApp is assigned because sp() reads mApp.getHandleState().
		sp();
	}

	/**
	 * Call after setContentView with a layout that has these ids; otherwise mLeftButton1 is null
	 * and setting the listener throws.
	 */
	protected void initTitleBar() {
		mLeftButton1 = (ImageView) findViewById(R.id.titlebar_left_btn);
		mRightButton = (TextView) findViewById(R.id.titlebar_right_tv);
		mCenterTitle = (TextView) findViewById(R.id.titlebar_title);
		mLeftButton1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				BaseActivity.this.onBackPressed();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The Umeng session calls are paired in onResume and onPause so every screen is counted.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	protected void reqParams(int id, String data) {
		// All overloads without a URL end in the four-argument version below, using SERVICEURL and
		// false for the flag.
		reqParams(id, NetConst.SERVICEURL, data, false);
	}

	protected void reqParams(int id, String url, String data) {
		reqParams(id, url, data, false);
	}

	protected void reqParams(int id, String data, boolean isProgressShow) {
		reqParams(id, NetConst.SERVICEURL, data, isProgressShow);
	}

	protected void reqParams(int id, String url, String data,
			boolean isProgressShow) {
		// The map carries the pkCode read by sp(), the client version and the caller's data
		// string.
		Map<String, String> map = new HashMap<String, String>();
		map.put("pkCode", pkCode);
		map.put("version", VersionUtils.VERSION);
		map.put("data", data);
		RequestParams params = new RequestParams(url, map);
		Action action = new Action(this, id);
		action.setOnActionListener(this);
		// The flag is handed to setHide unchanged.
		action.setHide(isProgressShow);
		action.trade(params);

	}

	protected void reqParams(String url, int id, Map<String, String> maps,
			boolean isProgressShow) {
		// This overload sends the caller's map as given, without adding pkCode or version.
		RequestParams params = new RequestParams(url, maps);
		Action action = new Action(this, id);
		action.setOnActionListener(this);
		action.setHide(isProgressShow);
		action.trade(params);
	}

	protected void reqParams(String strData, int id, Bundle bundle) {
		reqParams(strData, id, bundle, false, null);
	}

	protected void reqParams(String strData, int id, Bundle bundle,
			boolean isProgressShow, String loadingText) {
		Map<String, String> map = new HashMap<String, String>();

		map.put("pkCode", pkCode);
		map.put("version", VersionUtils.VERSION);
		map.put("data", strData);
		RequestParams params = new RequestParams(NetConst.SERVICEURL, map);
		Action action = new Action(this, id);
		action.setOnActionListener(this);
		action.setHide(isProgressShow);
		// Also passes the bundle and loading text to trade.
		action.trade(params, bundle, loadingText);
	}

	protected void reqParams(String strData, int id, Bundle bundle,
			boolean isProgressShow) {
		reqParams(strData, id, bundle, isProgressShow, null);
	}

	protected void reqParams(String strData, int id, Bundle bundle,
			String loadingText) {
		reqParams(strData, id, bundle, false, loadingText);
	}

	protected void initDisplay() {
		// mDisplayMetrics stays null until this is called.
		mDisplayMetrics = new DisplayMetrics();
		getWindow().getWindowManager().getDefaultDisplay()
				.getMetrics(mDisplayMetrics);
	}

	protected void toActivity(Class<?> cls, boolean closedFlag) {
		Intent intent = new Intent();
		intent.setClass(this, cls);
		startActivity(intent);
		// With closedFlag true, this activity finishes right after starting the target.
		if (closedFlag) {
			finish();
		}
	}

	protected void toActivity(Class<?> cls, Bundle bundle, boolean closedFlag) {
		Intent intent = new Intent();
		intent.setClass(this, cls);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		startActivity(intent);
		if (closedFlag) {
			finish();
		}
	}

	protected void toActivity(Class<?> cls) {
		toActivity(cls, false);
	}

	protected void toActivityForResult(Class<?> cls, Bundle bundle,
			int requestCode) {
		Intent intent = new Intent();
		intent.setClass(this, cls);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		startActivityForResult(intent, requestCode);
	}

	@Override
	public Resources getResources() {
		// Each call resets the resource configuration, including font scale, to defaults before
		// returning it.
		Resources res = super.getResources();
		Configuration config = new Configuration();
		config.setToDefaults();
		res.updateConfiguration(config, res.getDisplayMetrics());
		return res;
	}

	@Override
	public void onActionSuccess(int id, String data, Bundle extras) {
		// Success re-arms the redirect that onActionFailed performs.
		mApp.setFirstTime(true);
	}

	@Override
	public void onActionFailed(int id, String data, Bundle extras) {
		// Only the first failure after a success redirects. With two failing requests in a row,
		// the first shows a toast and opens WelcomeAct; the second does nothing.
		if (mApp.isFirstTime()) {
			mApp.setFirstTime(false);
			ToastUtil.showToast(data);
			Intent intent = new Intent(BaseActivity.this, WelcomeAct.class);
			// CLEAR_TOP finishes the activities above an existing WelcomeAct in the task.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
		}
	}

	@Override
	public void onNetWorkFailed(int id, Bundle extras) {
		// A network failure only shows a toast and leaves firstTime unchanged.
		ToastUtil.showToast(R.string.no_network);
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	public void setStatusBar(Activity activity, int Resource) {
		// The translucent status flag is set only on API 19 and above, but the tint manager is
		// applied on every version.
		if (Build.VERSION.SDK_INT >= 19) {
			// 透明状态栏
			Window win = activity.getWindow();
			WindowManager.LayoutParams winParams = win.getAttributes();
			winParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
			win.setAttributes(winParams);
		}

		SystemBarTintManager tintManager = new SystemBarTintManager(activity);
		tintManager.setStatusBarTintEnabled(true);

		tintManager.setStatusBarTintResource(Resource);
	}

	private void sp() {
		// Login identifiers come from the temporary preferences, defaulting to empty strings.
		SharedPreferences tempSP = ShareUtils.getTempSharePreferences();
		this.pkCode = tempSP.getString("pkCode", "");
		this.memberSysId = tempSP.getString("memberSysId", "");
		this.memberId = tempSP.getString("memberId", "");

		SharedPreferences pre = ShareUtils.getSharePreferences();
		handleState = pre.getInt(SharedpConfig.HANDLE_STATE, 0);
		handleRemark = pre.getString(SharedpConfig.HANDLE_REMARK, "");
		// A stored state of 0 falls back to the application's in-memory value.
		if (handleState == 0) {
			handleState = mApp.getHandleState();
		}
	}

}

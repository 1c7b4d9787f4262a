/*
 * Shows the login form, fills in remembered credentials, signs the user in and then opens
 * MainTabAct. On creation, initView also clears the application's activity list, pkCode and
 * temporary preferences, so every login starts from an empty session. sendLoginReq checks the
 * input and posts under flag 10100, and the base activity answers through onActionSuccess or
 * onActionFailed. Success saves the credentials and the returned member identifiers to shared
 * preferences and XdyApplication. Failure reads an error code from the result to pick a message or
 * a dialog that leads to UpdateDeviceAct.
 */
package com.braviria.zhidou.rental.mobile.login;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import android.support.base.sharedpreferences.ShareUtils;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.braviria.zhidou.rental.mobile.R;
import com.braviria.zhidou.rental.mobile.XdyApplication;
import com.braviria.zhidou.rental.mobile.activity.MainTabAct;
import com.braviria.zhidou.rental.mobile.base.BaseLoginActivity;
import com.braviria.zhidou.rental.mobile.bean.Data;
import com.braviria.zhidou.rental.mobile.bean.SendLogin;
import com.braviria.zhidou.rental.mobile.utils.DeviceUtil;
import com.braviria.zhidou.rental.mobile.utils.LocalLocationUtils;
import com.braviria.zhidou.rental.mobile.utils.ToastUtil;
import com.braviria.zhidou.rental.mobile.view.StandardDialog;
import com.pritalio.netframe.bean.login.LogIn;

/**
 * 登陆
 */
public class LoginAct extends BaseLoginActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

	/**
	 * Bound to regist_act, the label beside the checkbox; tapping it toggles the box, and its
	 * colour follows the checked state.
	 */
	private TextView mRememberPwdTvFiled;
	private EditText login_name;
	private EditText login_pwd;
	private CheckBox login_remeber;
	private XdyApplication mapp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.act_login);
		mapp = (XdyApplication) getApplication();
		initTitle();
		initView();
		setStatusBar(this,R.color.fuckgreen);
	}

	private void initTitle() {
		TextView titlebar_title = (TextView) findViewById(R.id.titlebar_title);
		TextView titlebar_right_btn = (TextView) findViewById(R.id.titlebar_right_tv);

		titlebar_title.setText(R.string.login);
		titlebar_right_btn.setVisibility(View.VISIBLE);
		titlebar_right_btn.setText(R.string.register);
		titlebar_right_btn.setTextColor(Color.parseColor("#ffffff"));
		titlebar_right_btn.setOnClickListener(this);
	}

	private void initView() {
		login_name = (EditText) findViewById(R.id.login_name);
		login_pwd = (EditText) findViewById(R.id.login_pwd);
		login_remeber = (CheckBox) findViewById(R.id.login_remeber);
		login_remeber.setOnCheckedChangeListener(this);
		mRememberPwdTvFiled = (TextView) findViewById(R.id.regist_act);
		mRememberPwdTvFiled.setOnClickListener(this);
		findViewById(R.id.login_act).setOnClickListener(this);
		findViewById(R.id.repwd_act).setOnClickListener(this);

		// isRemember is written by longSuccess from the checkbox, so the fields are filled only
		// after a successful login made with the box checked.
		Boolean isCheck = ShareUtils.getBooleanParam("isRemember");
		if (isCheck) {
			String mobile = ShareUtils.getStringParam("mobile");
			String pwd = ShareUtils.getStringParam("pwd");
			login_remeber.setChecked(true);
			// Both saved values must be present for the fields to be filled.
			if (mobile != null && pwd != null) {
				login_name.setText(mobile);
				login_pwd.setText(pwd);
			}
			mRememberPwdTvFiled.setTextColor(getResources().getColor(R.color.fuckgreen));
		}
		// The reset runs each time this screen is created, after the saved login is read, so data
		// from an earlier session cannot leak into the next one.
		mapp.setFirstTime(true);
		mapp.deleteAllAct();
		mapp.acts.clear();
		mapp.setPkCode(null);
		ShareUtils.clearTempDatas();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_act:
			sendLoginReq();
			break;
		case R.id.regist_act:
			if (null != login_remeber) {
				// Toggling the box fires onCheckedChanged, which recolours the label.
				login_remeber.setChecked(!login_remeber.isChecked());
			}
			break;
		case R.id.repwd_act:
			Intent forghtPassword = new Intent(this, ForgetPassword.class);
			startActivity(forghtPassword);
			break;
		case R.id.titlebar_right_tv:
			Intent intent = new Intent(this, RegisteredActivity.class);
			startActivity(intent);
			break;
		}
	}

	@Override
	public void onActionSuccess(int flag, String result, Bundle bundle) {
		super.onActionSuccess(flag, result, bundle);
		switch (flag) {
		case 10100:// 登陆
			longSuccess(result);
			break;
		}
	}

	@Override
	public void onActionFailed(int flag, String result, Bundle data) {
		// Unlike onActionSuccess, super is not called here, so the base activity's own failure
		// handling is skipped for every flag.
		switch (flag) {
		case 10100:// 登陆
			longFail(result);
			break;
		}
	}

	@Override
	public void onNetWorkFailed(int flag, Bundle object) {
		super.onNetWorkFailed(flag, object);
	}

	private void longSuccess(String result) {
		LogIn l = JSON.parseObject(result, LogIn.class);
		// The fields are read again when the response arrives; "mobile" keeps the number as typed,
		// while "mobile2" keeps the number the server returned.
		String mobile = login_name.getText().toString().trim();
		String pwd = login_pwd.getText().toString().trim();
		SharedPreferences.Editor localEditor = ShareUtils.getSharePreferences().edit();
		localEditor.putBoolean("isRemember", login_remeber.isChecked());
		localEditor.putString("mobile", mobile);
		localEditor.putString("mobile2", l.getMobile());
		localEditor.putString("pwd", pwd);
		localEditor.commit();
		// Session values go to the temporary preferences, which initView clears through
		// clearTempDatas on the next visit to this screen.
		SharedPreferences.Editor tempEditor = ShareUtils.getTempEditor();
		tempEditor.putString("pkCode", l.getPkCode());
		tempEditor.putString("memberSysId", l.getMemberSysId());
		tempEditor.putString("memberId", l.getMemberId());
		tempEditor.commit();

		mapp.setPkCode(l.getPkCode());
		mapp.setMemberId(l.getMemberId());
		mapp.setMemberSysId(l.getMemberSysId());

		Intent mainIntent = new Intent(LoginAct.this, MainTabAct.class);
		startActivity(mainIntent);
		// Finishing keeps the login screen out of the back stack of the main screen.
		finish();

	}

	private void longFail(String result) {
		// The expected shape is text, then '#', then JSON with a code field. For example,
		// "msg#{"code":"2"}" splits into two parts, and the second part parses to code "2", which
		// shows the wrong-credentials message. Code "3" opens a dialog, and any other code shows
		// the raw text. A result without '#' is shown as is. If the code is empty, nothing is
		// shown at all.
		if (result != null) {
			String[] split;
			if (result.contains("#")) {
				split = result.split("#");
				if (split.length > 1) {
					String c = split[1];
					Data data = JSON.parseObject(c, Data.class);
					if (data != null) {
						String code = data.getCode();
						if (!TextUtils.isEmpty(code)) {
							if ("2".equals(code)) {
								ToastUtil.showToast("用户名或密码错误");
							} else if ("3".equals(code)) {
								// Dialog id 1 is the btnId that mDialogListener matches to open
								// UpdateDeviceAct.
								StandardDialog dialog = new StandardDialog(LoginAct.this, 1,
										getResources().getString(R.string.other_login), mDialogListener);
								dialog.show();
							} else {
								ToastUtil.showToast(result);
							}
						}
					}
				} else {
					ToastUtil.showToast(result);
				}
			} else {
				ToastUtil.showToast(result);
			}
		} else {
			ToastUtil.showToast("登陆失败,请稍候重试！");
		}
	}

	/**
	 * Only the right button acts, chosen by the id the dialog was built with. For id 1, the typed
	 * password is saved under "pwd", and UpdateDeviceAct opens with the number and password.
	 */
	private StandardDialog.OnStandardDialogClickListener mDialogListener = new StandardDialog.OnStandardDialogClickListener() {

		@Override
		public void onStandardDialogClick(int btnId, boolean isRightBtn) {
			if (isRightBtn) {
				switch (btnId) {
				case 1:
					String mobile = login_name.getText().toString().trim();
					String pwd = login_pwd.getText().toString().trim();
					ShareUtils.putValueObject("pwd", pwd);
					Intent intent = new Intent(LoginAct.this, UpdateDeviceAct.class);
					intent.putExtra("mobile", mobile);
					intent.putExtra("pwd", pwd);
					startActivity(intent);
					break;
				case 2:
					Intent intent2 = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
					startActivityForResult(intent2, 0);

					// 打开GPS设置界面
					LocalLocationUtils.openGPS(context);
					break;
				}

			}
		}
	};

	/**
	 * 登陆请求
	 */
	private void sendLoginReq() {
		String deviceId = DeviceUtil.getDeviceId();
		// A missing device id stops the login; the imei sent with the request is read separately
		// from TelephonyManager.
		if (deviceId == null) {
			ToastUtil.showToast("无法获取设备号,查看权限是否被禁用!");
		} else {
			TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			String imei = tm.getDeviceId();
			String mobile = login_name.getText().toString().trim();
			String pwd = login_pwd.getText().toString().trim();

			if ("".equals(mobile) || "".equals(pwd)) {
				ToastUtil.showToast(R.string.not_empty);
			} else {
				// Accepted password lengths are 6 to 12 inclusive; a length of 5 or 13 gets
				// pwd_error.
				boolean pwdLength = pwd.length() >= 6;
				boolean pwdMaxLength = (pwd.length() > 12) ? false : true;
				if (pwdLength & pwdMaxLength) {
					String url = "http://api.rental.example:5131/v2/auth/login.json";
					SendLogin s = new SendLogin(mobile, pwd, imei);
					String jsonStr = JSON.toJSONString(s);
					// This overload of reqParams takes the endpoint explicitly, along with flag
					// 10100 that onActionSuccess and onActionFailed match.
					reqParams(10100, url, jsonStr);
				} else {
					ToastUtil.showToast(R.string.pwd_error);
				}
			}
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			mRememberPwdTvFiled.setTextColor(getResources().getColor(R.color.fuckgreen));
		} else {
			mRememberPwdTvFiled.setTextColor(getResources().getColor(R.color.gray1));
		}

	}
}

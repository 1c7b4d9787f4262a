/*
 * Login screen that restores remembered credentials, wipes any earlier session when opened, and
 * sends the login request under flag 10100. On success, the credentials and the session
 * identifiers returned by the server are stored in both shared preferences and the application
 * object, and MainTabAct opens. A failure result is split on '#', and its second part is parsed as
 * JSON carrying a code; code 3 leads through a dialog to UpdateDeviceAct. Links open
 * ForgetPassword and RegisteredActivity. A label next to the checkbox toggles it and changes color
 * to follow its checked state.
 */
package com.braviria.zhidou.rental.mobile.modules.login;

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
import com.braviria.zhidou.rental.mobile.helper.base.BaseLoginActivity;
import com.braviria.zhidou.rental.mobile.helper.config.NetConst;
import com.braviria.zhidou.rental.mobile.modules.MainTabAct;
import com.braviria.zhidou.rental.mobile.modules.login.model.Data;
import com.braviria.zhidou.rental.mobile.modules.login.model.LogIn;
import com.braviria.zhidou.rental.mobile.modules.login.model.SendLogin;
import com.braviria.zhidou.rental.mobile.utils.DeviceUtil;
import com.braviria.zhidou.rental.mobile.utils.LocalLocationUtils;
import com.braviria.zhidou.rental.mobile.utils.ToastUtil;
import com.braviria.zhidou.rental.mobile.widgets.StandardDialog;

/**
 * 登录页面
 * 
 * ClassName: LoginAct <br/>
 * 
 */
public class LoginAct extends BaseLoginActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener{
	private EditText login_name;
	private EditText login_pwd;
	private CheckBox login_remeber;
	private TextView mRememberPwdTvFiled;
	private XdyApplication mapp;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.act_login);
		// The application object holds the session state that initView clears and longSuccess
		// fills.
		mapp = (XdyApplication) getApplication();
		initTitle();
		initView();
		// 把状态栏设成绿色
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
		
		// isRemember is written from the checkbox on every successful login, so the fields are
		// prefilled only if it was ticked last time.
		Boolean isCheck=ShareUtils.getBooleanParam("isRemember");
		if(isCheck){
			String mobile=ShareUtils.getStringParam("mobile");
			String pwd=ShareUtils.getStringParam("pwd");
			login_remeber.setChecked(true);
			if(mobile != null && pwd != null){
				login_name.setText(mobile);
				login_pwd.setText(pwd);
			}
			mRememberPwdTvFiled.setTextColor(getResources().getColor(R.color.fuckgreen));
		}
		// Opening the login screen resets the session: other tracked activities are closed, the
		// pkCode is dropped and temporary preferences are cleared, so nothing from an earlier
		// login carries over.
		mapp.setFirstTime(true);
		mapp.deleteAllAct();
		mapp.acts.clear();
		mapp.setPkCode(null);
		ShareUtils.clearTempDatas();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_act: // 登录
			sendLoginReq();
			break;
		// The label and the checkbox toggle the same state; onCheckedChanged then recolors the
		// label.
		case R.id.regist_act:// 记住密码
			if (login_remeber != null) {
				login_remeber.setChecked(!login_remeber.isChecked());
			}
			break;
		case R.id.repwd_act:// 忘记密码
			startActivity(new Intent(this, ForgetPassword.class));
			break;
		case R.id.titlebar_right_tv:// 注册
			startActivity(new Intent(this, RegisteredActivity.class));
			break;

		default:
			break;
		}
	}

	@Override
	public void onActionSuccess(int flag, String result, Bundle bundle) {
		super.onActionSuccess(flag, result, bundle);
		switch (flag) {
		case 10100:
			longSuccess(result);
			break;
		default:
			break;
		}
	}
	@Override
	public void onActionFailed(int flag, String result, Bundle data) {
		// Only flag 10100 is handled; other failures produce no message here.
		switch (flag) {
		case 10100:
			longFail(result);
			break;
		default:
			break;
		}
		
	}
		
	@Override
    public void onNetWorkFailed(int flag, Bundle bundle) {
        super.onNetWorkFailed(flag, bundle);
    }
	
	/**
	 * 登陆成功
	 * 
	 * @param result
	 */
	private void longSuccess(String result) {
		final LogIn logIn = JSON.parseObject(result, LogIn.class);
		String mobile = login_name.getText().toString().trim();
		String pwd = login_pwd.getText().toString().trim();
		// mobile and pwd are saved whatever the checkbox says; only isRemember decides whether
		// initView restores them. mobile2 keeps the number as the server returned it.
		SharedPreferences.Editor editor = ShareUtils.getSharePreferences().edit();
		editor.putBoolean("isRemember", login_remeber.isChecked());
		editor.putString("mobile", mobile);
		editor.putString("mobile2", logIn.getMobile());
		editor.putString("pwd", pwd);
		editor.commit();
		// Session identifiers go into the temporary preferences, which initView clears on the next
		// visit, and are mirrored in the application object.
		SharedPreferences.Editor et = ShareUtils.getTempEditor();
		et.putString("pkCode", logIn.getPkCode());
		et.putString("memberSysId", logIn.getMemberSysId());
		et.putString("memberId", logIn.getMemberId());
		et.commit();
		mapp.setPkCode(logIn.getPkCode());
		mapp.setMemberId(logIn.getMemberId());
		mapp.setMemberSysId(logIn.getMemberSysId());
		startActivity(new Intent(this, MainTabAct.class));
		finish();
	}
	/**
	 * 登陆失败
	 * 
	 * @param result
	 */
	private void longFail(String result) {
		if (result == null) {
			ToastUtil.showToast("登陆失败,请稍候重试！");
			return;
		}
		// The expected shape is text, then '#', then JSON with a code. For example, x#{"code":"2"}
		// splits into two parts, and code 2 shows the wrong-credentials toast. A result without
		// '#', or with nothing after it, is shown raw.
		if (result.contains("#")) {
			String[] split = result.split("#");
			if (split.length > 1) {
				String codes=split[1];
				Data datas=JSON.parseObject(codes, Data.class);
				if(datas!=null){
					String code = datas.getCode();
					// An empty or missing code shows nothing.
					if (!TextUtils.isEmpty(code)) {
						if ("2".equals(code)) {
							ToastUtil.showToast("用户名或密码错误");
						} else if ("3".equals(code)) {
							// 多台设备登陆，
							StandardDialog dialog = new StandardDialog(this,
									1, getResources().getString(R.string.other_login),
									mDialogListener);
							// Code 3 marks a login from several devices; the dialog is created
							// with code 1, which mDialogListener maps to the device update flow.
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
	
	}
	/**
	 * Acts only when result is true, and branches on the dialog's code.
	 */
	private StandardDialog.OnStandardDialogClickListener mDialogListener = new StandardDialog.OnStandardDialogClickListener() {
		@Override
		public void onStandardDialogClick(int code, boolean result) {
			if (result) {
				switch (code) {
				case 1:// 多台设备登陆
					String mobile = login_name.getText().toString().trim();
					String pwd = login_pwd.getText().toString().trim();
					// The password is also stored before UpdateDeviceAct opens; that screen
					// receives mobile and pwd as extras.
					ShareUtils.putValueObject("pwd",pwd);
					Intent intent = new Intent(LoginAct.this,UpdateDeviceAct.class);
					intent.putExtra("mobile", mobile);
					intent.putExtra("pwd", pwd);
					startActivity(intent);
					break;
				case 2:// 打开GPS
					// Code 2 opens the system location settings for a result and also calls
					// LocalLocationUtils.openGPS.
					Intent intent2 = new Intent( Settings.ACTION_LOCATION_SOURCE_SETTINGS );
					startActivityForResult(intent2,0); //此为设置完成后返回到获取界面
					LocalLocationUtils.openGPS(context);
					break;
				}
			}
		}
	};
	/**
	 * 登陆
	 */
	private void sendLoginReq() {
		String deviceId = DeviceUtil.getDeviceId();
		// A null device id stops the login before anything is read from the form.
		if (deviceId == null) {
			ToastUtil.showToast("无法获取设备号,查看权限是否被禁用!");
		} else {
			// The IMEI from TelephonyManager, not deviceId, is what goes into the request.
			String imei = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE))
			.getDeviceId();// 获取IMEI串码
			String mobile = login_name.getText().toString().trim();
			String pwd = login_pwd.getText().toString().trim();
			if ("".equals(mobile) || "".equals(pwd)) {
				ToastUtil.showToast(R.string.not_empty);
			} else if (pwd.length() < 6 | pwd.length() > 12) {
				ToastUtil.showToast(R.string.pwd_error);
			} else {
				String uri = NetConst.LOGININURL;
				// The reply comes back under flag 10100 and is routed to longSuccess or longFail.
				reqParams(10100, uri, JSON.toJSONString(new SendLogin(mobile, pwd, imei)));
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

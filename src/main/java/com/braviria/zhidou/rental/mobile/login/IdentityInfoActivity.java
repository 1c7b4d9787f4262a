/*
 * Lets a newly registered member optionally choose a username, then continues either to login or
 * to identity verification. onCreate copies mobile, code, pwd, pkCode and memberSysId from the
 * launching intent into fields. Both buttons run the same username check and request but with
 * different flags, and onActionCompleted routes by flag: a successful 20001 goes to login and a
 * successful 10006 to jumpInfo. An empty username skips the server and goes straight to the
 * matching destination. Both destinations first save the member's details to the "account_infor"
 * preferences through conserveSpUserInfo.
 */
package com.braviria.zhidou.rental.mobile.login;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.braviria.zhidou.rental.mobile.R;
import com.braviria.zhidou.rental.mobile.XdyApplication;
import com.braviria.zhidou.rental.mobile.base.BaseLoginActivity;
import com.braviria.zhidou.rental.mobile.bean.MyAcount;
import com.braviria.zhidou.rental.mobile.bean.UserName;
import com.braviria.zhidou.rental.mobile.utils.AccountLimitUtil;
import com.braviria.zhidou.rental.mobile.utils.NetWorkUtils;
import com.braviria.zhidou.rental.mobile.utils.PreferenceUtils;
import com.braviria.zhidou.rental.mobile.utils.ToastUtils;
import com.braviria.zhidou.rental.mobile.utils.VersionUtils;
import com.pritalio.netframe.action.Action;

import java.util.HashMap;
import java.util.Map;

public class IdentityInfoActivity extends BaseLoginActivity implements View.OnClickListener {

	// 修改用户信息
	private static final int MODIFY_USER_INFOTO = 10111;
	/**
	 * Backs the "account_infor" preferences that conserveSpUserInfo writes.
	 */
	private PreferenceUtils spUtils;
	private PreferenceUtils userSp;
	private EditText account_number;
	private EditText info_pwd;
	private Button login_info;
	private String code;
	private String memberId;
	private String mobile;
	private String pwd;
	private String pkCode;
	private String memberSysId;
	/**
	 * Trimmed username from the last button press; it is saved only when non-empty.
	 */
	private String account = "";
	/**
	 * Never reassigned here, so the saved isRemember flag is true.
	 */
	private boolean isRemember = true;
	private AccountLimitUtil alLimitUtil = new AccountLimitUtil();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		spUtils = PreferenceUtils.newInstance(getApplication(), "account_infor", Context.MODE_PRIVATE);
		userSp = PreferenceUtils.newInstance(getApplication(), "user_infor", Context.MODE_PRIVATE);
		setContentView(R.layout.act_identityinfo);
		intView();
		Intent intent = getIntent();
		getIntent(intent);
		XdyApplication application = (XdyApplication) getApplication();
		setStatusBar(this, R.color.fuckgreen);
	}

	/**
	 * Copies the launch extras into fields; an extra that is missing leaves its field null.
	 */
	public void getIntent(Intent intent) {
		if (intent != null) {
			mobile = intent.getStringExtra("mobile");
			code = intent.getStringExtra("code");
			pwd = intent.getStringExtra("pwd");
			pkCode = intent.getStringExtra("pkCode");
			memberSysId = intent.getStringExtra("memberSysId");
		}
	}

	private void intView() {
		TextView titlebar_title = (TextView) findViewById(R.id.titlebar_title);
		ImageButton titlebar_left_btn = (ImageButton) findViewById(R.id.titlebar_left_btn);
		titlebar_left_btn.setVisibility(View.VISIBLE);
		titlebar_title.setText(R.string.identity_info);

		account_number = (EditText) findViewById(R.id.account_number);
		info_pwd = (EditText) findViewById(R.id.info_pwd);
		login_info = (Button) findViewById(R.id.login_info);
		Button upload_info = (Button) findViewById(R.id.upload_info);
		login_info.setOnClickListener(this);
		upload_info.setOnClickListener(this);
		titlebar_left_btn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The back arrow returns to RegisteredActivity and closes this screen.
		case R.id.titlebar_left_btn:
			startActivity(new Intent(this, RegisteredActivity.class));
			finish();
			break;
		case R.id.login_info:
			reqUserName();
			break;
		case R.id.upload_info:
			sendUserNameRegistration2();
			break;
		}

	}

	@Override
	public void onActionCompleted(Action action, String result, int resCode, Bundle data) {
		super.onActionCompleted(action, result, resCode, data);
		// The flag tells which button sent the request; a reply without resCode 1 triggers no
		// navigation here.
		if (action.getFlag() == 20001 && resCode == 1) {
			login();
		}
		if (action.getFlag() == 10006 && resCode == 1) {
			jumpInfo();
		}
	}

	/**
	 * 通过用户名注册请求
	 **/
	public void reqUserName() {
		// Rules: the trimmed name must pass limitString and have 1 to 14 characters; a
		// 14-character name is sent, a 15-character one shows account_limit.
		account = account_number.getText().toString().trim();
		if (!"".equals(account)) {
			if (alLimitUtil.limitString(account)) {
				boolean b1 = 1 <= account.length();
				boolean b2 = 14 >= account.length();
				if (b1 & b2) {
					MyAcount m = new MyAcount();
					m.setMemberSysId(memberSysId);
					m.setUserName(account);
					UserName un = new UserName("10006", m);
					String data = JSON.toJSONString(un);
					Map<String, String> uName = new HashMap<String, String>();
					uName.put("pkCode", pkCode);
					uName.put("version", VersionUtils.VERSION);
					uName.put("data", data);

					// Flag 20001 makes onActionCompleted call login on success.
					boolean isNetwork = NetWorkUtils.isNetworkConnected(context);
					if (isNetwork)
						reqConnectionParams("http://api.rental.example:5131/app/service.json", uName, 20001);
					else
						ToastUtils.showToast(context, R.string.no_network);
				} else {
					ToastUtils.showToast(context, R.string.account_limit);
				}
			} else {
				ToastUtils.showToast(context, "用户名只能由汉字数字字母组成~");
			}
		} else {
			// An empty name skips the server and logs in directly.
			login();
		}
	}

	public void sendUserNameRegistration2() {
		// Same checks as reqUserName, but flag 10006 leads to jumpInfo, which is also the
		// empty-name fallback.
		account = account_number.getText().toString().trim();
		if (!"".equals(account)) {
			if (alLimitUtil.limitString(account)) {
				boolean b1 = 1 <= account.length();
				boolean b2 = 14 >= account.length();
				if (b1 & b2) {
					MyAcount m = new MyAcount();
					m.setMemberSysId(memberSysId);
					m.setUserName(account);
					UserName un = new UserName("10006", m);
					String data = JSON.toJSONString(un);
					Map<String, String> uName = new HashMap<String, String>();
					uName.put("pkCode", pkCode);
					uName.put("version", VersionUtils.VERSION);
					uName.put("data", data);

					boolean isNetwork = NetWorkUtils.isNetworkConnected(context);
					if (isNetwork)
						reqConnectionParams("http://api.rental.example:5131/app/service.json", uName, 10006);
					else
						ToastUtils.showToast(context, R.string.no_network);
				} else {
					ToastUtils.showToast(context, R.string.account_limit);
				}
			} else {
				ToastUtils.showToast(context, "用户名只能由汉字数字字母组成~");
			}
		} else {
			jumpInfo();
		}

	}

	/**
	 * Clears activities above LoginAct, saves the details before starting it, and finishes this
	 * screen.
	 */
	private void login() {
		Intent intent = new Intent(this, LoginAct.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		conserveSpUserInfo();// 保存用户的登陆信息
		startActivity(intent);
		finish();
	}

	/**
	 * Unlike login this screen is not finished, so it stays on the back stack; the "flags" extra
	 * is "1".
	 */
	private void jumpInfo() {
		Intent intent = new Intent(this, InfoAuthenticationActivity.class);
		intent.putExtra("flags", "1");
		conserveSpUserInfo();// 保存用户的登陆信息
		startActivity(intent);
	}

	private void conserveSpUserInfo() {
		// commit writes synchronously; because account is written only when non-empty, a
		// previously stored account survives an empty entry.
		SharedPreferences.Editor editor = spUtils.getEditor();
		editor.putString("mobile", mobile);
		editor.putString("pwd", pwd);
		editor.putString("memberSysId", memberSysId);
		editor.putBoolean("isRemember", isRemember);
		if (!"".equals(account)) {
			editor.putString("account", account);
		}
		editor.commit();
	}
}

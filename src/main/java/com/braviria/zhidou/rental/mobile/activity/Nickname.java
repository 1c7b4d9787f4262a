/*
 * Lets the user change their nickname. Pressing save in the title bar validates the trimmed text
 * and wraps it with memberSysId in a UserName request tagged 10006. The request is serialized with
 * fastjson and sent through reqParams when a network is available. When onActionSuccess reports
 * flag 10006, the nickname is saved to shared preferences under "nickName" and the user returns to
 * ActUserInfo.
 */
package com.braviria.zhidou.rental.mobile.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.base.sharedpreferences.ShareUtils;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.braviria.zhidou.rental.mobile.R;
import com.braviria.zhidou.rental.mobile.helper.base.BaseActivity;
import com.braviria.zhidou.rental.mobile.modules.user.account.model.MyAcount;
import com.braviria.zhidou.rental.mobile.modules.user.userinfo.ActUserInfo;
import com.braviria.zhidou.rental.mobile.modules.user.userinfo.model.UserName;
import com.braviria.zhidou.rental.mobile.utils.NetWorkUtils;
import com.braviria.zhidou.rental.mobile.utils.ToastUtils;

public class Nickname extends BaseActivity implements View.OnClickListener {

	private EditText nic;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_nickname);
		initTitleBar();
		initView();
		setStatusBar(this, R.color.fuckgreen);
	}

	private void initView() {
		nic = (EditText) findViewById(R.id.nickname);
	
	}


	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		mCenterTitle.setText(R.string.my_nickname);
		mRightButton.setText(R.string.preservation);
		mRightButton.setTextColor(Color.parseColor("#ffffff"));
		mLeftButton1.setVisibility(View.VISIBLE);
		mRightButton.setVisibility(View.VISIBLE);
		mRightButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_right_tv:
			sendModifyPersonalInfo();
			break;

		default:
			break;
		}

	}

	private void statrtIntent() {
		// The field is read again when success arrives, rather than reusing the value that was
		// sent.
		String nickname = nic.getText().toString().trim();
		Intent intent = new Intent(this, ActUserInfo.class);
		// FLAG_ACTIVITY_CLEAR_TOP brings back an existing ActUserInfo by removing the activities
		// above it, and finish() then closes this screen.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		SharedPreferences.Editor editor = ShareUtils.getEditor();
		editor.putString("nickName", nickname);
		// commit() writes synchronously, so the value is stored before the next screen starts.
		editor.commit();
		startActivity(intent);
		finish();
	}

	// 处理服务端返回的结果
	@Override
	public void onActionSuccess(int flag, String result, Bundle data) {
		super.onActionSuccess(flag, result, data);

		// 10006 matches the flag passed to reqParams, so only this request's success is handled.
		if (flag == 10006) {
			statrtIntent();
			ToastUtils.showToast(this, R.string.success);
		}
	}

	@Override
	public void onActionFailed(int flag, String result, Bundle data) {
		// Shows the server's text directly and does not call the base handler.
		ToastUtils.showToast(this, result);
	}

	private void sendModifyPersonalInfo() {
		String nick = nic.getText().toString().trim();

		// An empty string already fails the regex, so the next check always sees at least one
		// character. length() counts UTF-16 units: "张三abc1" is 6 and passes, while a nine-letter
		// name gets account_limit2.
		if(testString(nick) == true){
			if (!"".equals(nick) && nick.length() <= 8) {
				MyAcount m = new MyAcount();
				m.setNickName(nick);
				m.setMemberSysId(memberSysId);
				UserName un = new UserName(10006,m);
				String data = JSON.toJSONString(un);
				boolean isNetwork = NetWorkUtils.isNetworkConnected(this);
				if (isNetwork == true) {
					reqParams(10006, data);
				} else {
					ToastUtils.showToast(this, R.string.no_network);
				}

			} else {
				ToastUtils.showToast(this, R.string.account_limit2);
			}
		}else{
			ToastUtils.showToast(this, "昵称只能由汉字数字字母组成~");
		}
	}
	
	//检测字符串是否由汉字，数字，字母组成
		public  boolean testString( String s ) {
			// The whole string must be ASCII letters, digits or characters from U+4E00 to U+9FA5.
			// Inner spaces such as "a b" fail, and so does any punctuation.
			return s.matches("^[a-zA-Z0-9\u4E00-\u9FA5]+$");
		}

}

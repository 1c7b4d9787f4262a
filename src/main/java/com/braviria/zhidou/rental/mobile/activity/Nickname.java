package com.braviria.zhidou.rental.mobile.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.braviria.zhidou.rental.mobile.R;
import com.braviria.zhidou.rental.mobile.base.BaseActivity;
import com.braviria.zhidou.rental.mobile.bean.MyAcount;
import com.braviria.zhidou.rental.mobile.bean.UserName;
import com.braviria.zhidou.rental.mobile.utils.NetWorkUtils;
import com.braviria.zhidou.rental.mobile.utils.PreferenceUtils;
import com.braviria.zhidou.rental.mobile.utils.ToastUtils;
import com.braviria.zhidou.rental.mobile.utils.VersionUtils;
import com.pritalio.netframe.action.Action;

import java.util.HashMap;
import java.util.Map;

public class Nickname extends BaseActivity implements View.OnClickListener {

	private EditText nic;

	private PreferenceUtils accountSpUtils;
	private PreferenceUtils userSpUtils;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		accountSpUtils = PreferenceUtils.newInstance(getApplication(),
				"account_infor", Activity.MODE_PRIVATE);
		userSpUtils = PreferenceUtils.newInstance(getApplication(),
				"user_infor", Activity.MODE_PRIVATE);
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
		case R.id.titlebar_right_btn:
			sendModifyPersonalInfo();
			break;

		default:
			break;
		}

	}

	private void statrtIntent() {
		String nickname = nic.getText().toString().trim();
		Intent intent = new Intent(this, ActUserInfo.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		SharedPreferences.Editor editor = userSpUtils.getEditor();
		editor.putString("nickName", nickname);
		editor.commit();
		startActivity(intent);
		finish();
	}

	// 处理服务端返回的结果
	@Override
	public void onActionCompleted(Action action, String result, int resCode,
			Bundle data) {
		super.onActionCompleted(action, result, resCode, data);

		if (action.getFlag() == 10006 && resCode == 1) {
			statrtIntent();
			ToastUtils.showToast(context, R.string.success);
		} else {
			ToastUtils.showToast(context,result);
		}

	}

	private void sendModifyPersonalInfo() {
		SharedPreferences pre = accountSpUtils.getPre();
		String pkCode = pre.getString("pkCode", "");
		String memberSysId = pre.getString("memberSysId", "");
		String nick = nic.getText().toString().trim();

		if(testString(nick) == true){
			if (!"".equals(nick) && nick.length() <= 8) {
				MyAcount m = new MyAcount();
				m.setNickName(nick);
				m.setMemberSysId(memberSysId);
				UserName un = new UserName("10006",m);
				String data = JSON.toJSONString(un);
				Map<String, String> uName = new HashMap<String, String>();
				uName.put("pkCode", pkCode);
				uName.put("version", VersionUtils.VERSION);
				uName.put("data", data);
				boolean isNetwork = NetWorkUtils.isNetworkConnected(context);
				if (isNetwork == true) {
					reqConnectionParams("http://api.rental.example:5131/app/service.json", uName,
							10006);
				} else {
					ToastUtils.showToast(context, R.string.no_network);
				}

			} else {
				ToastUtils.showToast(context, R.string.account_limit2);
			}
		}else{
			ToastUtils.showToast(context, "昵称只能由汉字数字字母组成~");
		}
	}
	
	//检测字符串是否由汉字，数字，字母组成
		public  boolean testString( String s ) {
			return s.matches("^[a-zA-Z0-9\u4E00-\u9FA5]+$");
		}

}

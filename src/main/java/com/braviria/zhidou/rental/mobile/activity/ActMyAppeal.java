/*
 * Sends a free-text appeal about the item whose number comes from the "souceNum" intent extra, as
 * command 70004 with source type "2" and score "0". A successful reply shows a toast and closes
 * the screen; a session-expiry failure goes to the base class and any other failure message is
 * shown as a toast.
 */
package com.braviria.zhidou.rental.mobile.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.braviria.zhidou.rental.mobile.R;
import com.braviria.zhidou.rental.mobile.base.BaseActivity;
import com.braviria.zhidou.rental.mobile.bean.Comment;
import com.braviria.zhidou.rental.mobile.utils.ToastUtil;

public class ActMyAppeal extends BaseActivity implements View.OnClickListener{
	
	private EditText et_content;
	private String souceNum;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_appeal);
		initView();
		initTitleBar();
		setStatusBar(this, R.color.fuckgreen);
		souceNum = getIntent().getStringExtra("souceNum");
	}
	
	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		mCenterTitle.setText(R.string.complain);
		mLeftButton1.setVisibility(View.VISIBLE);
	}

	private void initView() {
		et_content = (EditText)findViewById(R.id.et_content);
		Button submit = (Button)findViewById(R.id.submit);
		submit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submit:  //申述
			reqComment();
			break;
		}
	}

	private void reqComment(){
		String value = et_content.getText().toString().trim();
		// The trimmed text needs at least 5 characters, so "abcd" is rejected with the
		// evaluation_less2 toast and nothing is sent.
		if(value != null && value.length() >= 5){
			Comment c = new Comment();
			c.setCmd("70004");
			c.setMemberId(memberId);
			c.setSouceType("2");
			c.setReViewTxt(value);
			c.setReViewValue("0"); // 评论得分
			// souceNum is null if the starting intent had no "souceNum" extra, and the request is
			// sent with that value.
			c.setSouceNum(souceNum);
			reqParams(70004, JSON.toJSONString(c));
		}else{
			ToastUtil.showToast(R.string.evaluation_less2);
		}
	}
	
	@Override
	public void onActionSuccess(int flag, String result, Bundle bundle) {
		super.onActionSuccess(flag, result, bundle);
		if(flag == 70004){
			ToastUtil.showToast("申诉成功~");
			finish();
		}
	}
	
	@Override
	public void onActionFailed(int flag, String result, Bundle data) {
		// Unlike the account screen, failures here are shown whenever a message exists, with no
		// isFirstTime check.
		if (result != null) {
			if (result.contains("登录会话已过期或账号由其他设备登录")) {
				super.onActionFailed(flag, result, data);
			} else {
				ToastUtil.showToast(""+result);
			}
		}
	}

}

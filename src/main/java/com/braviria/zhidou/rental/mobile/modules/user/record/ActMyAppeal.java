/*
 * Screen where the user types an appeal and submits it. reqComment validates the text and
 * serializes a Comment with fastjson, then sends it through reqParams under flag 70004. The base
 * class's callbacks then finish the screen on success or show the failure.
 */
package com.braviria.zhidou.rental.mobile.modules.user.record;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.braviria.zhidou.rental.mobile.R;
import com.braviria.zhidou.rental.mobile.helper.base.BaseActivity;
import com.braviria.zhidou.rental.mobile.modules.carstation.model.Comment;
import com.braviria.zhidou.rental.mobile.utils.ToastUtil;

/**
 * 我的申诉
 */
public class ActMyAppeal extends BaseActivity implements View.OnClickListener {

	private EditText et_content;
	private String souceNum;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_appeal);

		initView();
		initTitleBar();

		setStatusBar(this, R.color.fuckgreen);

		// Read from the launching intent; it is used only when the request is built.
		souceNum = getIntent().getStringExtra("souceNum");
	}

	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		mCenterTitle.setText(R.string.complain);
		mLeftButton1.setVisibility(View.VISIBLE);
	}

	private void initView() {
		et_content = (EditText) findViewById(R.id.et_content);
		Button submit = (Button) findViewById(R.id.submit);
		submit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submit:
			reqComment();
			break;

		default:
			break;
		}
	}

	private void reqComment() {
		String value = et_content.getText().toString().trim();

		// Trimmed text shorter than 5 characters, empty input included, shows the evaluation_less2
		// hint and sends nothing.
		if (value != null && value.length() >= 5) {
			Comment c = new Comment();
			c.setCmd("70004");
			c.setMemberId(memberId);
			// Source type "2" with review value "0" sends an appeal with no rating, unlike the
			// comment screen's type "1" with stars.
			c.setSouceType("2");
			c.setReViewTxt(value);
			c.setReViewValue("0");
			c.setSouceNum(souceNum);
			this.reqParams(70004, JSON.toJSONString(c));
		} else {
			ToastUtil.showToast(R.string.evaluation_less2);
		}
	}

	@Override
	public void onActionSuccess(int flag, String result, Bundle bundle) {
		super.onActionSuccess(flag, result, bundle);

		// Only the request sent with flag 70004 closes the screen after the success toast.
		if (flag == 70004) {
			ToastUtil.showToast("申诉成功~");
			finish();
		}
	}

	@Override
	public void onActionFailed(int flag, String result, Bundle data) {
		// A null result shows nothing; the session-expired text goes to the base class and any
		// other message is shown as a toast.
		if (result != null) {
			if (result.contains("登录会话已过期或账号由其他设备登录")) {
				super.onActionFailed(flag, result, data);
			} else {
				ToastUtil.showToast("" + result);
			}
		}
	}
}

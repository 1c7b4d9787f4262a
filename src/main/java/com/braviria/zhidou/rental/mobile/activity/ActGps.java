/*
 * Records the result of the GPS positioning check for one car. The VIN and any earlier Check come
 * from the intent. A prior item status of "1" or "2" preselects the done or failed button, and the
 * earlier remark fills the reason box. Submitting sends command 90001 with check item "5", the
 * status and the trimmed reason. On success the screen closes. Failures are shown in a toast,
 * except the session-expired message, which goes to the base class.
 */
package com.braviria.zhidou.rental.mobile.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.braviria.zhidou.rental.mobile.R;
import com.braviria.zhidou.rental.mobile.helper.base.BaseActivity;
import com.braviria.zhidou.rental.mobile.bean.SendAddCheck;
import com.braviria.zhidou.rental.mobile.utils.ToastUtil;
import com.pritalio.netframe.bean.Check;

/**
 * GPS定位检查详情 (check item "5")
 */
public class ActGps extends BaseActivity implements
		RadioGroup.OnCheckedChangeListener, View.OnClickListener {

	private RadioButton rb_complete, rb_fail;
	/**
	 * 0 means no choice yet, 1 done and 2 failed; reqSetCheck will not send while this is 0.
	 */
	private int isComplete = 0;
	private EditText reason;
	private String vin;
	private Check check;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.car_up_grade);
		vin = getIntent().getStringExtra("vin");
		check = (Check) getIntent().getSerializableExtra("check");
		initView();
		initTitleBar();
	}

	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		mCenterTitle.setText("GPS定位详情");
		mLeftButton1.setVisibility(View.VISIBLE);
	}

	private void initView() {
		RadioGroup rg_group = (RadioGroup) findViewById(R.id.rg_group);
		rb_complete = (RadioButton) findViewById(R.id.rb_complete);
		rb_fail = (RadioButton) findViewById(R.id.rb_fail);
		Button grade_submit = (Button) findViewById(R.id.grade_submit);
		reason = (EditText) findViewById(R.id.reason);
		TextView tv_vin = (TextView) findViewById(R.id.tv_vin);

		rg_group.setOnCheckedChangeListener(this);
		grade_submit.setOnClickListener(this);

		if (check != null) {
			// Any other status, null included, leaves both buttons unchecked and isComplete at 0.
			String itemStatus = check.getItemStatus();
			if ("1".equals(itemStatus)) {
				rb_complete.setChecked(true);
				isComplete = 1;
			} else if ("2".equals(itemStatus)) {
				rb_fail.setChecked(true);
				isComplete = 2;
			}
			reason.setText(check.getItemMark());
		}
		// If the intent has no "vin" extra, this label shows "VIN:null".
		tv_vin.setText("VIN:" + vin);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (checkedId == rb_complete.getId()) {
			isComplete = 1;
		} else if (checkedId == rb_fail.getId()) {
			isComplete = 2;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.grade_submit:
			reqSetCheck();
			break;
		default:
			break;
		}
	}

	@Override
	public void onActionSuccess(int flag, String result, Bundle bundle) {
		super.onActionSuccess(flag, result, bundle);
		// Only the reply to the 90001 submit closes the screen; other flags get the base handling
		// only.
		if (flag == 90001) {
			ToastUtil.showToast("成功~");
			finish();
		}
	}

	@Override
	public void onActionFailed(int flag, String result, Bundle data) {
		// A null failure message shows nothing, and the screen stays open so the user can submit
		// again.
		if (result != null) {
			if (result.contains("登录会话已过期或账号由其他设备登录")) {
				super.onActionFailed(flag, result, data);
			} else {
				ToastUtil.showToast("" + result);
			}
		}
	}

	private void reqSetCheck() {
		if ("".equals(vin) || isComplete == 0) {
			ToastUtil.showToast("完成未完成必须填写~");
			return;
		}
		String trim = reason.getText().toString().trim();
		// The status is sent as text, so isComplete 2 goes out as "2".
		SendAddCheck sendAddCheck = new SendAddCheck("90001", vin,
				"5", "" + isComplete, trim);
		reqParams(90001, JSON.toJSONString(sendAddCheck));
	}
}

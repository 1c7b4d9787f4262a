/*
 * Shows one complaint in full, using six string extras that ActMyComplainRecord.onItemClick placed
 * in the launching Intent. onCreate sets the layout and title bar, then getData copies the extras
 * into fields, and after that initView writes them into the text views. initView depends on those
 * fields, so getData must run first. No request is made here, so the screen shows only what the
 * tapped row carried.
 */
package com.braviria.zhidou.rental.mobile.modules.user.appeal;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.braviria.zhidou.rental.mobile.R;
import com.braviria.zhidou.rental.mobile.helper.base.BaseActivity;

/**
 * 投诉详情
 */
public class ActMyComplainRecordDetails extends BaseActivity {
	private String createDT;
	private String handleDT;
	private String handleReply;
	private String isHandle;
	private String reViewTxt;
	private String sourceNum;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_complaint_details);
		initTitleBar();
		setStatusBar(ActMyComplainRecordDetails.this,R.color.fuckgreen);
		getData();
		initView();
	}

	/**
	 * 获取传值
	 */
	private void getData() {
		Intent intent = getIntent();
		// With no Intent every field stays null, and initView then shows the record as not
		// processed.
		if (intent != null) {
			createDT = intent.getStringExtra("createDT");
			handleDT = intent.getStringExtra("handleDT");
			handleReply = intent.getStringExtra("handleReply");
			isHandle = intent.getStringExtra("isHandle");
			reViewTxt = intent.getStringExtra("reViewTxt");
			sourceNum = intent.getStringExtra("sourceNum");
		}

	}

	/**
	 * 设置页面内容
	 */
	@SuppressLint("ResourceAsColor")
	private void initView() {
		TextView tv_state = (TextView) findViewById(R.id.tv_state);
		TextView tv_handles = (TextView) findViewById(R.id.tv_handles);
		TextView tv_times = (TextView) findViewById(R.id.tv_times);
		TextView tv_number = (TextView) findViewById(R.id.tv_number);
		TextView tv_handles_time = (TextView) findViewById(R.id.tv_handles_time);
		TextView tv_content = (TextView) findViewById(R.id.tv_content);

		// Only the exact string "1" counts as processed. null, "0" or any other value falls to the
		// red not-processed branch. Calling equals on the literal keeps a null isHandle from
		// throwing.
		if ("1".equals(isHandle)) {
			tv_state.setText(R.string.tip_processed);
			tv_state.setTextColor(getResources().getColor(R.color.bottomtab_textcolor));
		} else {
			tv_state.setText(R.string.tip_not_processed);
			tv_state.setTextColor(Color.RED);
		}
		// 详情-受理内容
		tv_handles.setText(handleReply);
		tv_handles.setTextColor(getResources().getColor(R.color.bottomtab_textcolor));
		// 受理时间
		tv_times.setText(handleDT);
		tv_times.setTextColor(getResources().getColor(R.color.bottomtab_textcolor));
		// 投诉单号
		tv_number.setText(sourceNum);
		// 投诉时间
		tv_handles_time.setText(createDT);
		// 投诉内容
		tv_content.setText(reViewTxt);
	}

	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		mLeftButton1.setVisibility(View.VISIBLE);
		mCenterTitle.setText(R.string.appeal_details);
	}

}

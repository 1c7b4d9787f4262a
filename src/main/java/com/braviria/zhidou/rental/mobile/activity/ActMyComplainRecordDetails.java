/*
 * Shows one complaint record from six string extras set by the list screen. onCreate calls getData
 * before initView, because initView writes the fields it fills into the TextViews.
 */
package com.braviria.zhidou.rental.mobile.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.braviria.zhidou.rental.mobile.R;
import com.braviria.zhidou.rental.mobile.base.BaseActivity;

/**
 * 申诉详情
 *
 */
public class ActMyComplainRecordDetails extends BaseActivity {

	/**
	 * Each field holds the intent extra of the same name and stays null when that extra is absent.
	 */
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
		setStatusBar(this,R.color.fuckgreen);
		getData();
		initView();
	}
	
	private void getData() {
		Intent intent = getIntent();
		if (intent!=null) {
			createDT = intent.getStringExtra("createDT");
			handleDT = intent.getStringExtra("handleDT");
			handleReply = intent.getStringExtra("handleReply");
			isHandle = intent.getStringExtra("isHandle");
			reViewTxt = intent.getStringExtra("reViewTxt");
			sourceNum = intent.getStringExtra("sourceNum");
		}
	}
	@SuppressLint("ResourceAsColor")
	private void initView() {
		
		TextView tv_state = (TextView) findViewById(R.id.tv_state);
		TextView tv_handles = (TextView) findViewById(R.id.tv_handles);
		TextView tv_times = (TextView) findViewById(R.id.tv_times);
		TextView tv_number = (TextView) findViewById(R.id.tv_number);
		TextView tv_handles_time = (TextView) findViewById(R.id.tv_handles_time);
		TextView tv_content = (TextView) findViewById(R.id.tv_content);
		
		// Only the exact string "1" counts as handled; any other value, including null, shows the
		// not-processed text in red. equals is called on the literal, so a null isHandle gives
		// false instead of an exception.
		if ("1".equals(isHandle)) {
			tv_state.setText(R.string.tip_processed);
			tv_state.setTextColor(R.color.bottomtab_textcolor);
		}else {
			tv_state.setText(R.string.tip_not_processed);
			tv_state.setTextColor(Color.RED);
		}
		
		// The reply and its time come from handleReply and handleDT. createDT goes into
		// tv_handles_time, and reViewTxt fills the content view.
		tv_handles.setText(handleReply);
		tv_handles.setTextColor(R.color.bottomtab_textcolor);
		tv_times.setText(handleDT);
		tv_times.setTextColor(R.color.bottomtab_textcolor);
		tv_number.setText(sourceNum);
		tv_handles_time.setText(createDT);
		tv_content.setText(reViewTxt);
	}

	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		mLeftButton1.setVisibility(View.VISIBLE);
		mCenterTitle.setText(R.string.appeal_details);
	}
}

/*
 * Shows two entries for long-term leasing: the contract row opens ActLongCar and the account row
 * opens ActLongAccount, both through toActivity.
 */
package com.braviria.zhidou.rental.mobile.activity;

import android.os.Bundle;
import android.view.View;

import com.braviria.zhidou.rental.mobile.R;
import com.braviria.zhidou.rental.mobile.base.BaseActivity;

public class ActMyLongLease extends BaseActivity implements View.OnClickListener{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_my_long_lease);
		setStatusBar(this,R.color.fuckgreen);
		initTitleBar();
		initView();
	}
	
	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		mCenterTitle.setText(R.string.me_long);
		mLeftButton1.setVisibility(View.VISIBLE);
	}
	
	private void initView(){
		findViewById(R.id.my_lease_contract).setOnClickListener(this);
		findViewById(R.id.my_long_account).setOnClickListener(this);
	}

	/**
	 * Dispatches on view id; only the two rows registered in initView use this listener.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.my_lease_contract:
			toActivity(ActLongCar.class);
			break;
		case R.id.my_long_account:
			toActivity(ActLongAccount.class);
			break;
		}
	}

	

}

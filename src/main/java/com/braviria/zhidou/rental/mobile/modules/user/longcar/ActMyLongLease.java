/*
 * Menu screen for long-term leasing. After setting the layout, status bar and title, it wires two
 * entries through toActivity: one opens ActLongCar and the other opens ActLongAccount.
 */
package com.braviria.zhidou.rental.mobile.modules.user.longcar;

import android.os.Bundle;
import android.view.View;

import com.braviria.zhidou.rental.mobile.R;
import com.braviria.zhidou.rental.mobile.helper.base.BaseActivity;

public class ActMyLongLease extends BaseActivity implements View.OnClickListener {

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
	@Override
	public void onClick(View v) {
		// Clicks from any other view fall through the switch and are ignored.
		switch(v.getId()){
		case R.id.my_lease_contract:
			toActivity(ActLongCar.class);
			break;
		case R.id.my_long_account:
			toActivity(ActLongAccount.class);
			break;
		}
	}
}

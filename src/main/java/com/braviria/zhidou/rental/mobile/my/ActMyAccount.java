/*
 * Shows account balances and starts a recharge. The balances come from the user info held by mApp.
 * Tapping the amount row opens ActChangeValueSelector, whose result fills the amount field. The
 * charge button passes a numeric amount to ActPay. When payment returns RESULT_OK, a
 * CmdReqUserInfo request fetches fresh user info, and onActionCompleted stores it in mApp and
 * redraws the balances.
 */
package com.braviria.zhidou.rental.mobile.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.braviria.zhidou.rental.frame.action.Action;
import com.braviria.zhidou.rental.mobile.R;
import com.braviria.zhidou.rental.mobile.common.BaseActivity;
import com.braviria.zhidou.rental.net.command.CmdReqUserInfo;
import com.braviria.zhidou.rental.net.command.NetBaseResult;

public class ActMyAccount extends BaseActivity implements View.OnClickListener {
	private TextView mSumBalance;
	private TextView mAvailableBalance;
	private Button mChargeButton;
	private TextView mChargeVaule;
	/**
	 * Request codes that let onActivityResult tell the amount picker apart from the payment
	 * screen.
	 */
	private static final int REQCODE_VALUE = 1;
	private static final int REQCODE_ALIPAY = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_myaccount);
		mChargeButton = (Button) findViewById(R.id.charge_btn);
		mChargeButton.setOnClickListener(this);
		mChargeVaule=(TextView) findViewById(R.id.act_myaccount_recharge);
		findViewById(R.id.charge_layout).setOnClickListener(this);
		initTitleBar();
		mSumBalance = (TextView) findViewById(R.id.act_myaccount_balance_total);
		mAvailableBalance = (TextView) findViewById(R.id.act_myaccount_balance_can_use);
		refreshAcount();
	}

	/**
	 * The total is deposit plus amount after removing comma separators; for example, "1,200.50"
	 * and "300" give 1500.5. Any parse failure shows a fixed fallback label instead. The available
	 * line shows the amount string as stored, commas included.
	 */
	private void refreshAcount() {
		try {
			String deposit = mApp.getUserInfo().getDeposit().replace(",", "");
			String amonut = mApp.getUserInfo().getAmount().replace(",", "");
			float sum = Float.valueOf(deposit) + Float.valueOf(amonut);
			mSumBalance.setText(sum + "元");
		} catch (Exception e) {
			e.printStackTrace();
			mSumBalance.setText("未知");
		}
		mAvailableBalance.setText("可用余额:" + mApp.getUserInfo().getAmount() + "元");
	}

	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		mCenterTitle.setText(R.string.my_account);
		mLeftButton1.setVisibility(View.VISIBLE);
	}
	
	@Override
	public void onActionCompleted(Action action, NetBaseResult result, int resCode, Bundle bundle) {
		super.onActionCompleted(action, result, resCode, bundle);
		switch (resCode) {
		case 0:
			// Ignores missing or unsuccessful replies; only state "1" is processed.
			if (action == null||result==null||!"1".equals(result.getState())) {
				return;
			}
			// Only command code 10002 is cast to CmdReqUserInfo.Result, so the cast is guarded by
			// this check.
			if("10002".equals(result.getCmd())){
				CmdReqUserInfo.Result userInfoResult = (CmdReqUserInfo.Result) result;
				mApp.setUserInfo(userInfoResult.getUserInfo());
				refreshAcount();
			}
			break;
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.charge_layout:
			Intent intent=new Intent(this, ActChangeValueSelector.class);
			// Passes the current amount so the picker can preselect it.
			intent.putExtra(ActChangeValueSelector.KEY_VALUE, mChargeVaule.getText().toString());
			startActivityForResult(intent, REQCODE_VALUE);
			break;
		case R.id.charge_btn:
			String vaule=mChargeVaule.getText().toString();
			try {
				// The parse only rejects non-integer text, such as an unset field; ActPay receives
				// the original string under charge_value.
				Integer.parseInt(vaule);
				Intent payIntent=new  Intent(this, ActPay.class);
				payIntent.putExtra("charge_value", vaule);
				startActivityForResult(payIntent, REQCODE_ALIPAY);
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(this, "请选择金额后再充值", Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick or payment changes nothing.
		if(resultCode!=RESULT_OK)
			return ;
		switch (requestCode) {
		case REQCODE_VALUE:
			String vaule=data.getStringExtra(ActChangeValueSelector.KEY_VALUE);
			mChargeVaule.setText(vaule);
			break;
		case REQCODE_ALIPAY:
			doReqUserInfoAction();
			break;
		}
	}
	
	/**
	 * Uses its own Action with this activity as listener, so the reply arrives in
	 * onActionCompleted; the loading text comes from resources.
	 */
	private void doReqUserInfoAction() {
		String userID = mApp.getUserInfo().getID();
		Action userInfoAction = new Action(this, mShortTcp);
		userInfoAction.setOnActionListener(this);
		CmdReqUserInfo cmd = new CmdReqUserInfo(userID);
		userInfoAction.trade(cmd, getResources().getString(R.string.loading_amount));
	}
}

/*
 * Collects a top-up amount from the launching intent, asks the server for a UnionPay transaction
 * number, launches the UnionPay plugin with it and hands the paid amount back to the caller. A pay
 * click runs doChargeValueAction, which sends the request through trade; onActionCompleted parses
 * the reply and posts message 0 carrying the tn to mHandler, which calls doStartUnionPayPlugin.
 * The plugin's outcome arrives in onActivityResult and is posted to the same handler as message 1,
 * 2 or 3. The fields value and successPay are shared across these steps, and successPay is what
 * the caller receives on success or on back press.
 */
package com.braviria.zhidou.rental.mobile.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.braviria.zhidou.rental.mobile.R;
import com.braviria.zhidou.rental.mobile.base.BaseActivity;
import com.braviria.zhidou.rental.mobile.bean.unionpay.ReqUnionPay;
import com.braviria.zhidou.rental.mobile.bean.unionpay.iphone.ResponseData;
import com.braviria.zhidou.rental.mobile.utils.VersionUtils;
import com.unionpay.UPPayAssistEx;
import com.pritalio.netframe.action.Action;

import java.util.HashMap;
import java.util.Map;

public class UnionPay extends BaseActivity implements View.OnClickListener {

	/**
	 * Extra key under which the result intent carries the paid amount; both the success branch of
	 * mHandler and onBackPressed put successPay under it.
	 */
	public static final String KEY_CHARGE_VAULE = "charge_value";
	
	/*************************************************
	 * 银联支付:
	 *************************************************/

	private Context mContext;
	private Button mPayButton;
	/**
	 * Passed unchanged as the mode argument of UPPayAssistEx.startPay on every plugin launch.
	 */
	private final String mMode = "00";
	/**
	 * Filled from the "money" extra in onCreate, sent as the total fee and copied into successPay
	 * once payment succeeds.
	 */
	public String value = "0";
	/**
	 * Stays "0" until the handler receives a success message, so a back press before a successful
	 * payment returns "0" to the caller.
	 */
	private String successPay = "0";

	private TextView mProductPriceTv;// 充值金额显示

	/*************************************************
	 * 支付宝:
	 *************************************************/
	// 商户PID
	public static final String PARTNER = "YOUR_PARTNER_ID";
	// 商户收款账号
	public static final String SELLER = "seller@merchant.example";

	/**
	 * 插件没有安装，提示用户安装
	 */
	public static final int PLUGIN_NOT_INSTALLED = -1;

	/**
	 * 插件不需要更新，已经是最新的版本了
	 */
	public static final int PLUGIN_VALID = 0;

	/**
	 * 插件需要更新
	 */
	public static final int PLUGIN_NEED_UPGRADE = 2;

	/**
	 * Holds the last parsed server reply; only its tn is read.
	 */
	ResponseData responseData;

	/**
	 * Created during construction on the main thread, so every message below runs on the UI
	 * thread. Message 0 carries a tn from onActionCompleted; messages 1, 2 and 3 come from
	 * onActivityResult.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0: {
				String tn = (String) msg.obj;
				if (tn != null) {
					doStartUnionPayPlugin(mContext, tn, mMode);
				}
				break;
			}
			case 1: {
				Toast.makeText(UnionPay.this, "支付成功", Toast.LENGTH_SHORT).show();
				// On success the amount is copied, returned with RESULT_OK under KEY_CHARGE_VAULE,
				// and the activity closes.
				successPay = value;
				
				Intent i = new Intent();
				i.putExtra(KEY_CHARGE_VAULE, successPay);
				setResult(Activity.RESULT_OK, i);
				finish();
				break;
			}
			case 2:
				Toast.makeText(UnionPay.this, "支付失败", Toast.LENGTH_SHORT).show();
				break;
			case 3:
				Toast.makeText(UnionPay.this, "支付取消", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		};
	};;

	public void getSDKVersion() {
		PayTask payTask = new PayTask(this);
		String version = payTask.getVersion();
		Toast.makeText(this, version, Toast.LENGTH_SHORT).show();
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_pay_external);
		mContext = this;
		initTitleBar();
		setStatusBar(this, R.color.fuckgreen);

		mProductPriceTv = (TextView) findViewById(R.id.product_price);
		mPayButton = (Button) findViewById(R.id.pay);
		Intent i = getIntent();
		value = i.getStringExtra("money");
		mProductPriceTv.setText(value + "元"); // 设置充值金额
		mPayButton.setOnClickListener(mClickListener);
	}

	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		mCenterTitle.setText(R.string.pay_confirm_title_label);
		mLeftButton1.setVisibility(View.VISIBLE);
	}

	private final View.OnClickListener mClickListener = new View.OnClickListener() {

		public void onClick(View v) {
			doChargeValueAction(); // 调用联行网络进行支付
		}
	};

	/**
	 * 
	* @Title: doStartUnionPayPlugin
	* @Description: 调用银联控件进行银联支付

	* @param activity   
	* @param tn
	* @param mode    
	 */
	public void doStartUnionPayPlugin(Context activity, String tn, String mode) {
		// The return code is compared with PLUGIN_NEED_UPGRADE and PLUGIN_NOT_INSTALLED to decide
		// whether to offer installing the plugin; any other value shows no dialog, and the code is
		// logged in every case.
		int ret = UPPayAssistEx.startPay(this, null, null, tn, mode);
		if (ret == PLUGIN_NEED_UPGRADE || ret == PLUGIN_NOT_INSTALLED) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("提示");
			builder.setMessage("完成购买需要安装银联支付控件，是否安装？");

			builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					UPPayAssistEx.installUPPayPlugin(UnionPay.this);
					dialog.dismiss();
				}
			});

			builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			builder.create().show();
		}
		Log.e("UnionPay", "" + ret);
	}

	@Override
	public void onActionCompleted(Action action, String result, int resCode, Bundle data) {
		super.onActionCompleted(action, result, resCode, data);
		// A resCode of 1 means the request went through: the JSON reply is parsed and its tn is
		// posted as message 0. A null result posts nothing; any other code shows the result text
		// as a toast.
		if (resCode == 1) {
			if (result != null) {
				Gson gson = new Gson();
				responseData = gson.fromJson(result, ResponseData.class);
				String tn = responseData.getTn();
				Message msg = mHandler.obtainMessage();
				msg.obj = tn;
				msg.what = 0;
				mHandler.sendMessage(msg);
			}
		} else {
			Toast.makeText(mContext, result, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pay:
			doChargeValueAction(); // 调用联行网络进行支付
			break;
		}

	}

	/**
	 * 
	 * @Title: doChargeValueAction
	 * @Description: 调用联行支付
	 */
	private void doChargeValueAction() {
		ReqUnionPay reqUnionPay = new ReqUnionPay();
		// The same number is passed to trade as the request flag.
		reqUnionPay.setCmd(20007);
		reqUnionPay.setMemberId(memberId);
		reqUnionPay.setMemberSysId(memberSysId);
		reqUnionPay.setTotalFee(value);
		reqUnionPay.setType("1");
		Map<String, String> map = new HashMap<String, String>();
		map.put("pkCode", pkCode);
		map.put("version", VersionUtils.VERSION);
		map.put("data", JSON.toJSONString(reqUnionPay));

		trade("http://api.rental.example:5131/app/service.json", map, 20007);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Without a result intent there is no pay_result to read, so no message is posted.
		if (data == null) {
			return;
		}
		// pay_result is matched case-insensitively, so "SUCCESS" also posts message 1; a value
		// other than success, fail or cancel posts nothing.
		String str = data.getExtras().getString("pay_result");
		if (str.equalsIgnoreCase("success")) {
			mHandler.sendEmptyMessage(1);
		} else if (str.equalsIgnoreCase("fail")) {
			mHandler.sendEmptyMessage(2);
		} else if (str.equalsIgnoreCase("cancel")) {
			mHandler.sendEmptyMessage(3);
		}
	}

	int startpay(Activity act, String tn, int serverIdentifier) {
		return 0;
	}
	
	@Override
	public void onBackPressed() {
		// The result is set before super.onBackPressed finishes the activity, so the caller
		// receives successPay.
		Intent i = new Intent();
		i.putExtra(KEY_CHARGE_VAULE, successPay);
		setResult(Activity.RESULT_OK, i);
		
		super.onBackPressed();
	}

}

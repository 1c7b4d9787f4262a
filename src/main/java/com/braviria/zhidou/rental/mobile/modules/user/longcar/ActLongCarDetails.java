/*
 * Shows one long-lease contract. onCreate binds the views and two empty record adapters, then
 * sends request 60009 with the "ID" extra. When BaseActivity reports success for flag 60009, the
 * JSON reply is parsed into lOuter. lOuter fills the header texts and feeds the payment and change
 * lists to their adapters. The customer-service button also reads its phone number from lOuter, so
 * calling works only after a successful load.
 */
package com.braviria.zhidou.rental.mobile.modules.user.longcar;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.braviria.zhidou.rental.mobile.R;
import com.braviria.zhidou.rental.mobile.helper.base.BaseActivity;
import com.braviria.zhidou.rental.mobile.modules.user.longcar.model.ChangeRecord;
import com.braviria.zhidou.rental.mobile.modules.user.longcar.model.CmdId;
import com.braviria.zhidou.rental.mobile.modules.user.longcar.model.LongContractDetailsOuter;
import com.braviria.zhidou.rental.mobile.modules.user.longcar.model.PaymentRecord;
import com.braviria.zhidou.rental.mobile.utils.ToastUtil;
import com.braviria.zhidou.rental.mobile.widgets.StandardDialog;

import java.util.List;

public class ActLongCarDetails extends BaseActivity implements View.OnClickListener {

	private TextView mContractNumberTvFiled;
	private TextView car_number;
	private TextView mProductNameTvFild;
	private TextView car_rent;
	private TextView car_region;
	private TextView car_rental_time;
	private TextView surplus;
	private ListView list_payment_record;
	private PaymentRecordAdapter prAdapter;
	private ChangeRecordAdapter crAdapter;
	private ListView list_operation_record;
	private TextView expire_time;
	/**
	 * Parsed contract details; null until the first successful 60009 response, and replaced by
	 * each later one.
	 */
	private LongContractDetailsOuter lOuter;
	private TextView mPayRecordTvFiled;
	private TextView mOperateRecordTvFiled;
	/**
	 * Holds the number taken by dialTelephone, so the dialog listener can build the tel: URI after
	 * the user confirms.
	 */
	private String servicePhone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_long_car_details);

		setStatusBar(this,R.color.fuckgreen);
		initTitleBar();

		initView();
		// Runs after initView, so the views and adapters exist before any response reaches
		// setData.
		getIntents();

	}

	private void getIntents() {
		String id = getIntent().getStringExtra("ID");
		// With no "ID" extra, no request is sent and the screen keeps its layout defaults.
		if (id != null) {
			reqLongLease(id);
		}
	}

	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		mCenterTitle.setText("合同详情 ");
		mLeftButton1.setVisibility(View.VISIBLE);
	}

	/**
	 * 初始化布局
	 */
	private void initView() {
		mContractNumberTvFiled = (TextView) findViewById(R.id.tv_contract_number);
		car_number = (TextView) findViewById(R.id.car_number);
		mProductNameTvFild = (TextView) findViewById(R.id.tv_product_name);
		car_rent = (TextView) findViewById(R.id.car_rent);
		car_region = (TextView) findViewById(R.id.car_region);
		car_rental_time = (TextView) findViewById(R.id.car_rental_time);
		surplus = (TextView) findViewById(R.id.surplus);
		list_payment_record = (ListView) findViewById(R.id.list_payment_record);
		list_operation_record = (ListView) findViewById(R.id.list_operation_record);
		expire_time = (TextView) findViewById(R.id.expire_time);
		mPayRecordTvFiled = (TextView) findViewById(R.id.tv_pay_record);
		mOperateRecordTvFiled = (TextView) findViewById(R.id.tv_operate_record);

		findViewById(R.id.customer_service).setOnClickListener(this);

		// Both adapters start with a null list, so they report zero rows until setData supplies
		// records.
		prAdapter = new PaymentRecordAdapter(this, null);
		crAdapter = new ChangeRecordAdapter(this, null);

		list_payment_record.setAdapter(prAdapter);
		list_operation_record.setAdapter(crAdapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.customer_service:// 联系客服

			dialTelephone();
			break;

		}
	}

	private void setData(LongContractDetailsOuter lcdo) {
		mContractNumberTvFiled.setText("合同编号：" + lcdo.getContractNo());
		car_number.setText("车牌号码：" + lcdo.getNumberPlate());
		mProductNameTvFild.setText("" + lcdo.getProductName());
		car_rent.setText("车辆租金： " + lcdo.getRentFee());
		car_region.setText("租赁区域 ：" + lcdo.getAreaName());
		car_rental_time.setText("从 " + lcdo.getEffectiveTime() + " 至 " + lcdo.getEndTime());
		surplus.setText("共" + lcdo.getUseDays() + "天");
		expire_time.setText("距离还车时间为：" + lcdo.getAlsoDays() + "天");

		// The lists are read from lOuter, which onActionSuccess sets to the same object it passes
		// in as lcdo.
		List<PaymentRecord> payList = lOuter.getPayList();
		List<ChangeRecord> changeList = lOuter.getChangeList();

		// A null list and an empty list are treated the same: the ListView is hidden and the
		// heading gets the "(无)" marker. Otherwise the list is shown and handed to the adapter,
		// which refreshes itself.
		if (payList == null) {
			list_payment_record.setVisibility(View.GONE);
			mPayRecordTvFiled.setText("支付记录(无)");
		} else {
			if (payList.size() == 0) {
				list_payment_record.setVisibility(View.GONE);
				mPayRecordTvFiled.setText("支付记录(无)");
			} else {
				mPayRecordTvFiled.setText("支付记录");
				list_payment_record.setVisibility(View.VISIBLE);
				prAdapter.setList(payList);
			}
		}

		// Change records follow the same null, empty or filled rule as the payments.
		if (changeList == null) {
			list_operation_record.setVisibility(View.GONE);
			mOperateRecordTvFiled.setText("操作记录(无)");
		} else {
			if (changeList.size() == 0) {
				list_operation_record.setVisibility(View.GONE);
				mOperateRecordTvFiled.setText("操作记录(无)");
			} else {
				mOperateRecordTvFiled.setText("操作记录");
				list_operation_record.setVisibility(View.VISIBLE);
				crAdapter.setList(changeList);
			}
		}

	}

	@Override
	public void onActionSuccess(int flag, String result, Bundle bundle) {
		super.onActionSuccess(flag, result, bundle);
		switch (flag) {
		case 60009://长租合同详情
			// The parsed object is stored in the field before setData, because setData and
			// dialTelephone both read lOuter. If parsing yields null, nothing on screen changes.
			lOuter = JSON.parseObject(result,LongContractDetailsOuter.class);
			if (lOuter != null) {
				setData(lOuter);
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onActionFailed(int flag, String result, Bundle data) {
		// Only the session-expired or logged-in-elsewhere message goes to the base class handler.
		// Any other non-null message is shown as a toast, and a null result is ignored.
		if (result != null){
			if (result.contains("登录会话已过期或账号由其他设备登录")){
				super.onActionFailed(flag, result, data);
			}else{
				ToastUtil.showToast(""+result);
			}
		}
	}

	private void reqLongLease(String id) {
		// The same 60009 value is the command in the payload and the flag onActionSuccess switches
		// on to recognise the reply.
		CmdId ci = new CmdId(60009, id);
		reqParams(60009,
				JSON.toJSONString(ci));
	}

	private void dialTelephone() {
		// details not loaded yet
		if (lOuter == null) {
			return;
		}
		servicePhone = lOuter.getServicePhone();
		// With an empty or missing number no dialog appears, so the button does nothing. The
		// dialog is created with flag 1, which the listener matches to place the call.
		if (!TextUtils.isEmpty(servicePhone)) {
			StandardDialog dialog = new StandardDialog(this, 1,
					String.format(getResources().getString(R.string.tip_dial_service_phone),
							servicePhone),
					mDialogListener);
			dialog.show();
		}
	}

	private StandardDialog.OnStandardDialogClickListener mDialogListener = new StandardDialog.OnStandardDialogClickListener() {

		@Override
		public void onStandardDialogClick(int flag, boolean btn) {
			// Only a positive press (btn true) on the flag-1 dialog starts an ACTION_CALL intent
			// to the stored number; any other press does nothing.
			if (btn) {
				switch (flag) {
				case 1: {
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_CALL);
					intent.setData(Uri.parse("tel:" + servicePhone));
					startActivity(intent);
				}

					break;

				default:
					break;
				}
			}
		}
	};

}

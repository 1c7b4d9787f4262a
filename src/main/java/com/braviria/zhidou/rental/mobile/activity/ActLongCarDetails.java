/*
 * Shows one long-lease contract, identified by the "ID" extra. It sends a command-60009 request
 * with that id, and on success stores the parsed reply in lOuter and fills the labels, the
 * payment-record list and the change-record list. The customer-service button reads the service
 * phone from that stored reply, asks for confirmation in a StandardDialog, and on confirm starts a
 * call. The labels and lists stay empty, and the button does nothing, until a reply has been
 * parsed.
 */
package com.braviria.zhidou.rental.mobile.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.braviria.zhidou.rental.mobile.R;
import com.braviria.zhidou.rental.mobile.adapter.ChangeRecordAdapter;
import com.braviria.zhidou.rental.mobile.adapter.PaymentRecordAdapter;
import com.braviria.zhidou.rental.mobile.base.BaseActivity;
import com.braviria.zhidou.rental.mobile.bean.CmdId;
import com.braviria.zhidou.rental.mobile.utils.ToastUtil;
import com.braviria.zhidou.rental.mobile.view.StandardDialog;
import com.pritalio.netframe.bean.ChangeRecord;
import com.pritalio.netframe.bean.LongContractDetailsOuter;
import com.pritalio.netframe.bean.PaymentRecord;

import java.util.List;

public class ActLongCarDetails extends BaseActivity implements View.OnClickListener{
	private TextView car_number;
	private TextView car_rent;
	private TextView car_region;
	private TextView car_rental_time;
	private TextView surplus;
	private TextView expire_time;
	private ListView list_payment_record;
	private ListView list_operation_record;
	private PaymentRecordAdapter prAdapter;
	private ChangeRecordAdapter crAdapter;
	/**
	 * The last parsed 60009 reply, or null before one arrives. setData reads the record lists from
	 * it, and dialTelephone reads the service phone from it.
	 */
	private LongContractDetailsOuter lOuter;
    private TextView mContractNumberTvFiled, mPayRecordTvFiled, mOperateRecordTvFiled;
    /**
     * Set in dialTelephone just before the dialog opens, then read by the dialog listener when the
     * user confirms.
     */
    private String servicePhone;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_long_car_details);
		setStatusBar(this, R.color.fuckgreen);
		
		 initTitleBar();
		 // The views and adapters must exist before the request is sent, because the reply handler
		 // writes into them.
		 initView();
		 getIntents();
	     
	}
	private void getIntents(){
		String stringExtra = getIntent().getStringExtra("ID");
		// Without an id no request is sent, so the screen stays empty and the service button does
		// nothing.
		if(stringExtra != null){
			reqLongLease(stringExtra);
		}
	}
	  @Override
	    protected void initTitleBar() {
	    	super.initTitleBar();
		 	mCenterTitle.setText("合同详情 ");
	        mLeftButton1.setVisibility(View.VISIBLE);
	    }
	  
	private void initView(){
		
		mContractNumberTvFiled = (TextView)findViewById(R.id.tv_contract_number);
		car_number = (TextView)findViewById(R.id.car_number);
		car_rent = (TextView)findViewById(R.id.car_rent);
		car_region = (TextView)findViewById(R.id.car_region);
		car_rental_time = (TextView)findViewById(R.id.car_rental_time);
		surplus = (TextView)findViewById(R.id.surplus);
		list_payment_record = (ListView)findViewById(R.id.list_payment_record);
		list_operation_record = (ListView)findViewById(R.id.list_operation_record);
		expire_time = (TextView)findViewById(R.id.expire_time);
		
		mPayRecordTvFiled = (TextView)findViewById(R.id.tv_pay_record);
		mOperateRecordTvFiled = (TextView)findViewById(R.id.tv_operate_record);
		
		findViewById(R.id.customer_service).setOnClickListener(this);
		
		// Both adapters start with no data; setData gives them their lists later.
		prAdapter = new PaymentRecordAdapter(this,null);
		crAdapter = new ChangeRecordAdapter(this,null);
		list_payment_record.setAdapter(prAdapter);
		list_operation_record.setAdapter(crAdapter);
		
		
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.customer_service:
			dialTelephone();
			break;
		default:
			break;
		}
		
	}
	/**
	 * The record lists are read from the lOuter field, not from lcdo. onActionSuccess passes that
	 * same object, so both refer to the same reply.
	 */
	private void setData(LongContractDetailsOuter lcdo){
		mContractNumberTvFiled.setText("合同编号："+lcdo.getContractNo());
		car_number.setText("车牌号码："+lcdo.getNumberPlate());
		car_rent.setText("车辆租金： "+lcdo.getRentFee());
		car_region.setText("租赁区域 ："+lcdo.getAreaName());
		// The period reads as "从 <start> 至 <end>", using the server's time strings as they are.
		car_rental_time.setText("从 "+lcdo.getEffectiveTime()+" 至 "+lcdo.getEndTime());
		surplus.setText("共"+lcdo.getUseDays()+"天");
		expire_time.setText("距离还车时间为："+lcdo.getAlsoDays()+"天");
		
		List<PaymentRecord> payList = lOuter.getPayList();
		List<ChangeRecord> changeList = lOuter.getChangeList();
		
		// A null list and an empty list are treated alike: the list is hidden and the heading gets
		// the "(无)" suffix. The change-record block below follows the same rule.
		if( payList == null){
			list_payment_record.setVisibility(View.GONE);
			mPayRecordTvFiled.setText("支付记录(无)");
		}else if(payList.size() == 0){
			list_payment_record.setVisibility(View.GONE);
			mPayRecordTvFiled.setText("支付记录(无)");
		}else{
			mPayRecordTvFiled.setText("支付记录");
			list_payment_record.setVisibility(View.VISIBLE);
			prAdapter.setList(payList);
		}
		if(changeList == null){
			list_operation_record.setVisibility(View.GONE);
			mOperateRecordTvFiled.setText("操作记录(无)");
		}else if(changeList.size() == 0){
			list_operation_record.setVisibility(View.GONE);
			mOperateRecordTvFiled.setText("操作记录(无)");
		}else{
			mOperateRecordTvFiled.setText("操作记录");
			list_operation_record.setVisibility(View.VISIBLE);
			crAdapter.setList(changeList);
		}
	}
	  @Override
	    public void onActionSuccess(int flag, String result, Bundle bundle) {
	        super.onActionSuccess(flag, result, bundle);
	        if (flag == 60009) {
	        	// lOuter is replaced even when parsing gives null. In that case the views keep
	        	// their old values, but dialing stops working.
	        	lOuter = JSON.parseObject(result, LongContractDetailsOuter.class);
	        	if(lOuter != null){
	        	setData(lOuter);
	        	}
	       }
	    }
	  @Override
	     public void onActionFailed(int flag, String result, Bundle data) {
	         // The session-expired message goes to the base class handling; any other text is
	         // shown as a toast.
	         if (result != null) {
	             if (result.contains("登录会话已过期或账号由其他设备登录")) {
	                 super.onActionFailed(flag, result, data);
	             } else {
	                 ToastUtil.showToast("" + result);
	             }
	         }
	     }
	  private void reqLongLease(String id) {
	      // The body carries command 60009 and the contract id.
	      CmdId ci = new CmdId(60009,id);
	  
	      reqParams(60009, JSON.toJSONString(ci));
	  }
	  
	  private StandardDialog.OnStandardDialogClickListener mDialogListener = new StandardDialog.OnStandardDialogClickListener() {
	    	
	    	@Override
	    	public void onStandardDialogClick(int flag, boolean btn) {
	    		// Only a positive click with flag 1, the flag that dialTelephone uses, starts a
	    		// call.
	    		if(btn) {
	    			switch (flag) {
	    			case 1:
	    				Intent intent = new Intent();
	    				// ACTION_CALL places the call directly rather than opening the dialer,
	    				// which on Android needs the CALL_PHONE permission.
	    				intent.setAction(Intent.ACTION_CALL);
	    				intent.setData(Uri.parse("tel:"+servicePhone));
	    				startActivity(intent);
	    				break;
	    			}
	    		}
	    	}
	    };
	    /**
	     * 拨打电话
	     */
	    private void dialTelephone() {
	    	// Before the details reply arrives there is no phone number, so the tap is ignored.
	    	if (lOuter == null) {
	    		return;
	    	}
	    	servicePhone = lOuter.getServicePhone();
	        // A null or empty phone shows no dialog.
	        if (!TextUtils.isEmpty(servicePhone)) {
	        	 // The number is formatted into the tip string and shown with flag 1, which the
	        	 // listener checks on confirm.
	        	 StandardDialog dialog = new StandardDialog(this,1
	        			 ,String.format(getResources().getString(R.string.tip_dial_service_phone),servicePhone),mDialogListener);
	 	        dialog.show();
	        } 
	    }
}

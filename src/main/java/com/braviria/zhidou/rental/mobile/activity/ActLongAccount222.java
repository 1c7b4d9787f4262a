/*
 * Shows a long-lease account summary and its payment rows. onCreate sends one command-60010
 * request, then sets up the row list and finds the views. When the reply arrives, onActionSuccess
 * fills three header labels through setData. It then flattens each contract's payment entries into
 * AgreementInfo rows and shows them in list_payment through a new ZJFAdapter. The reply handler
 * uses both agreementInfos and the views from initView, so both must exist before a reply is
 * processed.
 */
package com.braviria.zhidou.rental.mobile.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.braviria.zhidou.rental.mobile.R;
import com.braviria.zhidou.rental.mobile.modules.user.longcar.ZJFAdapter;
import com.braviria.zhidou.rental.mobile.helper.base.BaseActivity;
import com.braviria.zhidou.rental.mobile.modules.user.longcar.model.AgreementInfo;
import com.braviria.zhidou.rental.mobile.modules.user.longcar.model.LongAccountDetailed;
import com.braviria.zhidou.rental.mobile.utils.ToastUtil;
import com.braviria.zhidou.rental.mobile.modules.user.longcar.model.LongLeaseAccountDetailed;
import com.braviria.zhidou.rental.mobile.modules.user.longcar.model.LongLeaseAccountDetailedMiddle;
import com.braviria.zhidou.rental.mobile.modules.user.longcar.model.LongLeaseAccountDetailedOuter;

import java.util.ArrayList;
import java.util.List;

public class ActLongAccount222 extends BaseActivity {
	private TextView money;
	private TextView car_money;
	private TextView deposit;
	private ListView list_payment;

	/**
	 * Rows for list_payment: one per payment entry, or one bare row for a contract without
	 * entries. After onCreate the list is only appended to, never cleared.
	 */
	private List<AgreementInfo> agreementInfos;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_long_account_list);
		setStatusBar(this, R.color.fuckgreen);
		   initTitleBar();
		  
		   // The request goes out before agreementInfos and the views are set up. The statusType
		   // argument is not read by reqLongLease.
		   reqLongLease(null);
		   agreementInfos = new ArrayList<AgreementInfo>();
		   agreementInfos.clear();
	   
		   initView();
	}
	
	  @Override
	    protected void initTitleBar() {
	    	super.initTitleBar();
		 	mCenterTitle.setText(R.string.long_car_account);
	        mLeftButton1.setVisibility(View.VISIBLE);
	    }
	
	private void initView(){
		money = (TextView)findViewById(R.id.money);
		car_money = (TextView)findViewById(R.id.car_money);
		deposit = (TextView)findViewById(R.id.deposit);
		list_payment = (ListView)findViewById(R.id.list_payment);
		
	}
	/**
	 * Each label is a fixed prefix plus the raw server value; for example, an account value of
	 * "100" shows as "￥ 100".
	 */
	private void setData(LongLeaseAccountDetailedOuter lOuter){
		money.setText("￥ "+lOuter.getAccount());
		car_money.setText("车辆租金 "+lOuter.getRentFee());
		deposit.setText("车辆押金 "+lOuter.getDeposit());
	}
	@Override
    public void onActionSuccess(int flag, String result, Bundle bundle) {
        super.onActionSuccess(flag, result, bundle);
        // 60010 is the command that reqLongLease sends, so only that reply fills this screen.
        if (flag == 60010) {
	   		LongLeaseAccountDetailedOuter lOuter = JSON.parseObject(result, LongLeaseAccountDetailedOuter.class);
	   		// A null parse result leaves the labels and list as they are.
	   		if (lOuter == null) {
	   			return;
	   		}
	   		setData(lOuter);
	   	 List<LongLeaseAccountDetailedMiddle> list = lOuter.getList();
	 		// A null list from the server gives no rows.
	 		for (int i = 0; list != null && i < list.size(); i++) {
	 			LongLeaseAccountDetailedMiddle mLongLeaseAccountDetailedMiddle = list.get(i);
	 			// The contract's id and number are copied into every row built from this contract.
	 			String id = mLongLeaseAccountDetailedMiddle.getId();
	 			String contractNo = mLongLeaseAccountDetailedMiddle.getContractNo();
	 			List<LongLeaseAccountDetailed> payList2 = mLongLeaseAccountDetailedMiddle.getPayList();
	 			
	 			// Example: a contract with three pay entries adds three rows, each with its own
	 			// time, name, amount and type. A contract whose payList is null or empty adds one
	 			// row carrying only id and number.
	 			if(payList2 != null && payList2.size() != 0){
	 				for (int j = 0; j < payList2.size(); j++) {
						AgreementInfo mAgreementInfo = new AgreementInfo();
						LongLeaseAccountDetailed longLeaseAccountDetailed = payList2.get(j);
						String operTime = longLeaseAccountDetailed.getOperTime();
						String accountName = longLeaseAccountDetailed.getAccountName();
						String amount = longLeaseAccountDetailed.getAmount();
						String accountType = longLeaseAccountDetailed.getAccountType();
						
						mAgreementInfo.setId(id);
						mAgreementInfo.setNumber(contractNo);
						mAgreementInfo.setCurrentTime(operTime);
						mAgreementInfo.setDesc(accountName);
						mAgreementInfo.setPricve(amount);
						mAgreementInfo.setAccountType(accountType);
						agreementInfos.add(mAgreementInfo);
					}
	 			}else {
	 				AgreementInfo mAgreementInfo = new AgreementInfo();
					
					
					mAgreementInfo.setId(id);
					mAgreementInfo.setNumber(contractNo);
					agreementInfos.add(mAgreementInfo);
	 			}
			}
		 		// A new adapter is built over the whole accumulated row list on each reply.
		 		ZJFAdapter mAdapter = new ZJFAdapter(this, agreementInfos);
		 		   list_payment.setAdapter(mAdapter);
        }
    }
	
	   @Override
	    public void onActionFailed(int flag, String result, Bundle data) {
	        // A null failure text shows nothing. The session-expired or logged-in-elsewhere
	        // message goes to the base class handling, and any other text is shown as a toast.
	        if (result != null) {
	            if (result.contains("登录会话已过期或账号由其他设备登录")) {
	                super.onActionFailed(flag, result, data);
	            } else {
	                ToastUtil.showToast("" + result);
	            }
	        }
	    }
	   /**
	    * The body asks for page 1 with a page size of 50 and paging set to "2".
	    */
	   private void reqLongLease(String statusType) {
		   LongAccountDetailed lease = new LongAccountDetailed();
		   lease.setCmd("60010");
		   lease.setPaging("2");
		   lease.setPageIndex("1");
		   lease.setPageSize("50");
	   
	        reqParams(60010, JSON.toJSONString(lease));
	    }
}

/*
 * Loads the details of one rental order and fills the screen with them. The caller passes the
 * order number in the ORDER_NUM extra, and onCreate sends it to the server as a CmdReqOrderDetail
 * inside an Action named "10052". The reply comes back through onActionCompleted, which hands the
 * order to updateOrderInfo to fill the views. The complain button in the title bar opens ActReview
 * in complain mode for the same order number.
 */
package com.braviria.zhidou.rental.mobile.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.braviria.zhidou.rental.element.HistoryOrderDetail;
import com.braviria.zhidou.rental.frame.action.Action;
import com.braviria.zhidou.rental.mobile.R;
import com.braviria.zhidou.rental.mobile.common.BaseActivity;
import com.braviria.zhidou.rental.net.command.CmdReqOrderDetail;
import com.braviria.zhidou.rental.net.command.NetBaseResult;

public class ActMyRentalRecordDetail extends BaseActivity {

	/**
	 * Intent extra key for the order number; onCreate reads it once and it is the only input this
	 * screen needs.
	 */
	public static final String ORDER_NUM = "order.num";

	private String mOrderNum; // 租车号码
	private TextView mNumPlate;
	private TextView mCapacityTv;
	private TextView mCostTv;
	private TextView mRentStartTimeTv;
	private TextView mRentEndTimeTv;

	private TextView mIllegaTv;
	private TextView mIllegaCostTv;
	private TextView mIllegaScoreTv;

	private TextView mOrderNumTv;
	private TextView mRentStartAddTv;
	private TextView mRentEndAddTv;

	private TextView mOrderStateTv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.act_rental_record_details);
		initTitleBar();
		initViews();

		// The order number has to be read before doReqOrderDetails, which sends nothing when it is
		// absent.
		mOrderNum = getIntent().getStringExtra(ORDER_NUM);
		doReqOrderDetails();
	}

	@Override
	protected void initTitleBar() {
		// The title-bar views are looked up here instead of calling super.initTitleBar, so this
		// screen wires its own back and complain handlers.
		mLeftButton1 = (ImageButton) findViewById(R.id.titlebar_left_btn);

		mCenterTitle = (TextView) findViewById(R.id.titlebar_title);
		mCenterTitle.setText(R.string.title_order_details);
		mLeftButton1.setVisibility(View.VISIBLE);

		TextView rightText = (TextView) findViewById(R.id.titlebar_right_btn);
		rightText.setText(R.string.title_btn_complain);
		rightText.setVisibility(View.VISIBLE);
		// The complain button passes the order number and COMPLAIN_MODE, so ActReview hides its
		// rating bar and asks for at least 15 characters.
		rightText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 投诉
				Intent intent = new Intent(ActMyRentalRecordDetail.this,
						ActReview.class);
				intent.putExtra(ActReview.KEY_RENTNUM, mOrderNum);
				intent.putExtra(ActReview.KEY_MODE, ActReview.COMPLAIN_MODE);
				startActivity(intent);
			}
		});

		mLeftButton1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	private void initViews() {
		mCapacityTv = (TextView) findViewById(R.id.act_rental_record_details_tv2);
		mNumPlate = (TextView) findViewById(R.id.act_rental_record_details_tv3);
		mCostTv = (TextView) findViewById(R.id.cost_text);
		mOrderNumTv = (TextView) findViewById(R.id.tv_dingdanhao_id);
		mRentStartAddTv = (TextView) findViewById(R.id.tv_address_begin);
		mRentEndAddTv = (TextView) findViewById(R.id.tv_tv_address_end);

		mRentStartTimeTv = (TextView) findViewById(R.id.tv_tv_begin_time);
		mRentEndTimeTv = (TextView) findViewById(R.id.tv_tv_end_time);

		mIllegaTv = (TextView) findViewById(R.id.tv_weiguineirong_text);
		mIllegaCostTv = (TextView) findViewById(R.id.tv_weiguikoufei_text);
		mIllegaScoreTv = (TextView) findViewById(R.id.tv_weiguikoujifen_text);

		mOrderStateTv = (TextView) findViewById(R.id.tv_huanche_chenggong_shibai);
	}

	@Override
	public void onActionCompleted(Action action, NetBaseResult result,
			int resCode, Bundle bundleRsp) {
		super.onActionCompleted(action, result, resCode, bundleRsp);
		// Only the action named "10052" in doReqOrderDetails carries a CmdReqOrderDetail.Result,
		// so the cast below is valid only under this name check and a zero result code.
		if (resCode == 0
				&& "10052".equals(action.getActionName()) && result != null) {
			updateOrderInfo(((CmdReqOrderDetail.Result) result).getOrder());
		}
	}

	private void doReqOrderDetails() {
		// With a null or empty order number no request is sent, and the views keep their layout
		// defaults.
		if (mOrderNum != null && !"".equals(mOrderNum)) {
			Action action = new Action(this, mShortTcp);
			action.setOnActionListener(this);
			action.setActionName("10052");
			action.setHidden(true);
			CmdReqOrderDetail cmd = new CmdReqOrderDetail(mOrderNum);
			action.trade(cmd);
		}
	}

	private void updateOrderInfo(HistoryOrderDetail orderDetail) {
		mCapacityTv.setText(orderDetail.getCapacity());
		mNumPlate.setText(orderDetail.getNumberPlate());
		mCostTv.setText(orderDetail.getRentAmount());
		mOrderNumTv.setText(orderDetail.getRentNum());
		mRentStartAddTv.setText(orderDetail.getRentPoint());
		mRentEndAddTv.setText(orderDetail.getAlsoPoint());
		mRentStartTimeTv.setText(orderDetail.getRentDT());
		mRentEndTimeTv.setText(orderDetail.getAlsoDT());

		mIllegaTv.setText(orderDetail.getLeasVName());
		mIllegaCostTv.setText(orderDetail.getLeasAmount());
		mIllegaScoreTv.setText(orderDetail.getLeasIntegral());

		// One flag picks both the text and the left icon: true shows car_dropped with the ok icon,
		// and false shows car_not_dropped with the no icon.
		mOrderStateTv.setText(orderDetail.isIsAlso() ? R.string.car_dropped
				: R.string.car_not_dropped);
		mOrderStateTv.setCompoundDrawablesWithIntrinsicBounds(getResources()
				.getDrawable(
						orderDetail.isIsAlso() ? R.drawable.act_rental_record_details_rental_ok
								: R.drawable.act_rental_record_details_rental_no),
				null, null, null);
	}
}

/*
 * Shows the details of one rental record received as a serializable extra, and opens the comment
 * or appeal screen for it, passing the rent number under the extra key "souceNum". initViews must
 * run before updateOrderInfo, which writes into the views that initViews finds. updateOrderInfo
 * also sets rentNum before any click can use it.
 */
package com.braviria.zhidou.rental.mobile.modules.user.record;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braviria.zhidou.rental.mobile.R;
import com.braviria.zhidou.rental.mobile.helper.base.BaseActivity;
import com.braviria.zhidou.rental.mobile.modules.user.rental.model.RentalRecord;

public class ActMyRentalRecordDetail extends BaseActivity implements
		View.OnClickListener {

	private ImageView iv_mark;
	private TextView isSuccess,// 是否还车
			vehicle_type,// 汽车型号
			plate_number,// 车牌号
			number,// 租车单号
			rental_time,// 租车时间
			rental_add,// 开始站点
			rental_cost,// 消费
			end_time,// 租车结束时间
			end_station;// 结束站点
	private RentalRecord record;
	/**
	 * Rent number of the shown record, taken from it in updateOrderInfo and forwarded to the
	 * comment and appeal screens.
	 */
	private String rentNum;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_order_details);
		initViews();
		initTitleBar();
		setStatusBar(this, R.color.fuckgreen);
		updateOrderInfo();
	}

	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		mCenterTitle.setText(R.string.title_order_details);
		mLeftButton1.setVisibility(View.VISIBLE);
	}

	private void initViews() {
		iv_mark = (ImageView) findViewById(R.id.iv_mark);
		isSuccess = (TextView) findViewById(R.id.success);
		vehicle_type = (TextView) findViewById(R.id.vehicle_type);
		plate_number = (TextView) findViewById(R.id.plate_number);
		number = (TextView) findViewById(R.id.number);
		rental_time = (TextView) findViewById(R.id.rental_time);
		rental_add = (TextView) findViewById(R.id.rental_add);
		rental_cost = (TextView) findViewById(R.id.rental_cost);
		end_time = (TextView) findViewById(R.id.end_time);
		end_station = (TextView) findViewById(R.id.end_station);

		LinearLayout comment = (LinearLayout) findViewById(R.id.comment);// 评论
		LinearLayout appeal = (LinearLayout) findViewById(R.id.appeal);// 申诉
		comment.setOnClickListener(this);
		appeal.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Both buttons open a new screen on top of this one with the same rent number; only these
		// two layouts are wired to this listener.
		switch (v.getId()) {
		case R.id.comment: {
			Intent intent = new Intent(this, ActMyComment.class);
			intent.putExtra("souceNum", rentNum);
			startActivity(intent);
			break;
		}
		case R.id.appeal: {
			Intent intent = new Intent(this, ActMyAppeal.class);
			intent.putExtra("souceNum", rentNum);
			startActivity(intent);
			break;
		}
		}

	}

	private void updateOrderInfo() {
		// The record must be supplied under "key_rentalrecord", and its fields fill the text views
		// below.
		record = (RentalRecord) getIntent().getSerializableExtra(
				"key_rentalrecord");
		rentNum = record.getRentNum();
		// Rent state "1" shows the returned mark and text. States "2" and "3" both use the
		// not-returned mark with different texts, and any other state leaves the layout's
		// defaults.
		if ("1".equals(record.getRentState())) {
			iv_mark.setBackgroundResource(R.drawable.my_yes);
			isSuccess.setText(R.string.car_dropped);
		} else if ("2".equals(record.getRentState())) {
			iv_mark.setBackgroundResource(R.drawable.my_no);
			isSuccess.setText(R.string.car_not_dropped2);
		} else if ("3".equals(record.getRentState())) {
			iv_mark.setBackgroundResource(R.drawable.my_no);
			isSuccess.setText(R.string.car_not_dropped);
		}
		// The vehicle type is a fixed string resource, not a field of the record.
		vehicle_type.setText(R.string.ocean);
		plate_number.setText(record.getNumberPlate());
		// The cost with the yuan suffix is written only when it is not an empty string; otherwise
		// the view keeps its layout text.
		if (!"".equals(record.getTotalCost()))
			rental_cost.setText(record.getTotalCost() + "元");
		number.setText(record.getRentNum());
		rental_add.setText(record.getStartStation());
		end_station.setText(record.getEndStation());
		rental_time.setText(record.getStartTime());
		end_time.setText(record.getEndTime());

	}

}

/*
 * Lists the user's bookings, requested by member card ID with CmdReqBookDetail when the screen
 * opens. Replies arrive in onActionCompleted and are told apart by command code. A booking list
 * refills the adapter and toggles the empty tip. Code 10015 reloads the list, 10027 shows a toast
 * and closes the screen, and 10029 shows a toast and reloads after a delay.
 */
package com.braviria.zhidou.rental.mobile.my;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.braviria.zhidou.rental.frame.action.Action;
import com.braviria.zhidou.rental.mobile.R;
import com.braviria.zhidou.rental.mobile.common.BaseActivity;
import com.braviria.zhidou.rental.net.command.CmdReqBookDetail;
import com.braviria.zhidou.rental.net.command.NetBaseResult;
import com.braviria.zhidou.rental.view.XListView;

public class ActMyBooking extends BaseActivity implements View.OnClickListener {
	private XListView mListView;
	private MyBookingAdapter mAdapter;
	private TextView mCommonTip;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_common_list_title);
		mCommonTip = (TextView) findViewById(R.id.common_tip_tv);
		mListView = (XListView) findViewById(R.id.listview);
		mListView.setPullRefreshEnable(false);
		mAdapter = new MyBookingAdapter(this, mApp, mShortTcp, null);
		mListView.setAdapter(mAdapter);
		mListView.setDividerHeight(0);
		mCommonTip.setText(R.string.no_data_of_my_booking);
		mCommonTip.setVisibility(View.INVISIBLE);
		initTitleBar();
		doCmdBookCarAction();
	}

	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		mCenterTitle.setText(R.string.my_booking);
		mLeftButton1.setVisibility(View.VISIBLE);
	}
	
	@Override
	public void onActionCompleted(Action action, NetBaseResult result, int resCode, Bundle bundle) {
		super.onActionCompleted(action, result, resCode, bundle);
		switch (resCode) {
		case 0:
			// Skips missing or unsuccessful replies; only state "1" goes on to the command checks.
			if (action == null||result==null||!"1".equals(result.getState())) {
				return;
			}
			if("10016".equals(result.getCmd())){
				CmdReqBookDetail.Result res  = (CmdReqBookDetail.Result) result;
				mAdapter.updateBooking(res.getBookings());
				// A null or empty list shows the no-booking tip; any bookings hide it.
				if(res.getBookings()!=null&&res.getBookings().size()!=0){
					mCommonTip.setVisibility(View.INVISIBLE);
				}else {
					mCommonTip.setVisibility(View.VISIBLE);
				}
			}else if("10015".equals(result.getCmd())){
				// Fetches the list again so it reflects the change reported by this reply.
				doCmdBookCarAction();
			}else if("10027".equals(result.getCmd())){
				Toast.makeText(this, R.string.tip_rental_car_directly_successed, Toast.LENGTH_LONG).show();
				finish();
			}else if("10029".equals(result.getCmd())){
				Toast.makeText(this, R.string.tip_open_pile_directly_successed, Toast.LENGTH_LONG).show();
				// Reloads 1500 ms after the toast instead of at once.
				new Handler().postDelayed(new Runnable() {
					
					@Override
					public void run() {
						doCmdBookCarAction();
					}
				}, 1500);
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
		}
	}
	/**
	 * Each call builds a new Action with this activity as listener, so every reload ends in
	 * onActionCompleted.
	 */
	private void doCmdBookCarAction() {
		Action action = new Action(this, mShortTcp);
		action.setOnActionListener(this);
		CmdReqBookDetail cmd = new CmdReqBookDetail(mApp.getUserInfo().getMemberCardID());
		action.trade(cmd);
	}
}

/*
 * Shows the signed-in user's booking records in one list and reacts to the results of several
 * server commands. onCreate builds the list and adapter, then sends one record request.
 * onActionCompleted receives each action result: it passes record lists to the adapter and shows
 * or hides an empty-list tip, shows toasts for two other command codes, and after one of them
 * requests the records again.
 */
package com.braviria.zhidou.rental.mobile.my;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.braviria.zhidou.rental.element.BookingRecord;
import com.braviria.zhidou.rental.frame.action.Action;
import com.braviria.zhidou.rental.mobile.R;
import com.braviria.zhidou.rental.mobile.common.BaseActivity;
import com.braviria.zhidou.rental.net.command.CmdReqRentalRecord;
import com.braviria.zhidou.rental.net.command.NetBaseResult;
import com.braviria.zhidou.rental.view.XListView;

import java.util.List;

public class ActMyRental extends BaseActivity implements View.OnClickListener{

	private XListView mListView;
	private MyRentalAdapter mAdapter;
	private TextView mCommonTip;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_common_list_title);
		findViewById(R.id.root_view).setBackgroundColor(getResources().getColor(R.color.activity_bg_color2));
		
		mCommonTip = (TextView)findViewById(R.id.common_tip_tv);
		mListView = (XListView)findViewById(R.id.listview);
		// Pull-to-refresh is off, so the list reloads only from the request in onCreate and the
		// delayed request after a "10025" result.
		mListView.setPullRefreshEnable(false);
		mAdapter = new MyRentalAdapter(this,mApp,mShortTcp,null);
		mListView.setAdapter(mAdapter);
		mListView.setDividerHeight(0);
		
		// The tip starts visible and is hidden only once a non-empty record list arrives.
		mCommonTip.setText(R.string.no_data_of_my_rental);
		mCommonTip.setVisibility(View.VISIBLE);
		
		initTitleBar();
		doCmdReqRentalRecordAction();
	}
	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		mCenterTitle.setText(R.string.my_cars);
		mLeftButton1.setVisibility(View.VISIBLE);
	}
	@Override
	public void onActionCompleted(Action action,
			NetBaseResult result, int resCode,
			Bundle bundle) {
		super.onActionCompleted(action, result, resCode, bundle);
		// Only successful results are handled here: non-null action and result, resCode 0 and
		// state "1". Anything else gets only the base class handling.
		if(action!=null&&resCode==0&&result!=null&&"1".equals(result.getState())){
			//获取租车记录
			if("10019".equals(result.getCmd())){
				
				CmdReqRentalRecord.Result res = (CmdReqRentalRecord.Result)result;
				// The adapter is updated even when the list is null or empty, and the tip then
				// stays or becomes visible.
				mAdapter.updateBooking(res.getBookingRecords());
				List<BookingRecord> book = res.getBookingRecords();
				if(book==null||book.size()==0){
					mCommonTip.setVisibility(View.VISIBLE);
				}else{
					mCommonTip.setVisibility(View.INVISIBLE);
				}
			}else if("10028".equals(result.getCmd())){
				if(bundle!=null){
					boolean isOpen = bundle.getBoolean("open_close");
					// Picks one of two tips from the boolean stored under "open_close"; a missing
					// key reads as false. The literal 1 equals Toast.LENGTH_LONG.
					Toast.makeText(this, isOpen?R.string.tip_open_door_remote:R.string.tip_close_door_remote, 1).show();
				}
			}else if("10025".equals(result.getCmd())){
				Toast.makeText(this, R.string.tip_dropcar_successed, Toast.LENGTH_LONG).show();
				// After 1500 ms the record request is sent again, and its result comes back
				// through this method.
				new Handler().postDelayed(new Runnable(){

					@Override
					public void run() {
						doCmdReqRentalRecordAction();
					}
					
				}, 1500);
				
			}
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
	private void doCmdReqRentalRecordAction() { 
		Action action = new Action(this, mShortTcp);
		action.setOnActionListener(this);
		CmdReqRentalRecord cmd = new CmdReqRentalRecord(false, 2, 0, mApp.getUserInfo().getID(),
				null, null, "3");

		action.trade(cmd);
	}
}

/*
 * Shows the member's bookings in a swipe list and handles the replies that come back through the
 * base activity's callbacks. onCreate requests the list with command 60001. A successful reply is
 * parsed, and each record gets a baseline from SystemClock.elapsedRealtime. setView then either
 * builds a new MyBookingAdapter or shows an empty-list tip. Replies with flags 50003, 50002, 50008
 * and 50006 update the adapter, show a toast or dialog, and post a MyEvent over EventBus; 50002
 * and 50006 also request the list again, which rebuilds the adapter.
 */
package com.braviria.zhidou.rental.mobile.activity;

import android.os.Bundle;
import android.os.SystemClock;
import android.support.base.sharedpreferences.ShareUtils;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.braviria.zhidou.rental.mobile.R;
import com.braviria.zhidou.rental.mobile.adapter.MyBookingAdapter;
import com.braviria.zhidou.rental.mobile.base.BaseActivity;
import com.braviria.zhidou.rental.mobile.bean.MyEvent;
import com.braviria.zhidou.rental.mobile.utils.ToastUtil;
import com.braviria.zhidou.rental.mobile.view.ShowDialog;
import com.braviria.zhidou.rental.mobile.view.StandardDialog;
import com.braviria.zhidou.rental.mobile.view.SwipeMenuListView;
import com.pritalio.netframe.bean.BaseBookRecord;
import com.pritalio.netframe.bean.BookRecord;
import com.pritalio.netframe.requstbean.CmdBookRecord;
import com.ypy.eventbus.EventBus;

import java.util.List;

public class ActMyBooking extends BaseActivity {
	private SwipeMenuListView listView;
	private MyBookingAdapter adapter;
	/**
	 * Replaced by each successful 60001 reply that has a body; setView reads it to choose between
	 * the list and the empty tip.
	 */
	private List<BookRecord> bookRecords; 
	/**
	 * Tip view: shown with the no-record text when bookRecords is null or empty, hidden otherwise.
	 */
	private TextView textView;
	/**
	 * initView must run before reqBook so listView and textView exist by the time the reply
	 * reaches setView.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_common_list_title);
		setStatusBar(this,R.color.fuckgreen);
		initTitleBar();
		initView();
		reqBook();
	}


	private void initView(){
		listView = (SwipeMenuListView) findViewById(R.id.listview);
		textView = (TextView) findViewById(R.id.common_tip_tv);
		// Pull-to-refresh and load-more are both off, so the list changes only when reqBook is
		// called.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
	}
	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		mCenterTitle.setText(R.string.my_booking);
		mLeftButton1.setVisibility(View.VISIBLE);
	}


	/**
	 * Sends command 60001 for the current member; the same number is the flag that onActionSuccess
	 * and onActionFailed switch on for the reply.
	 */
	private void reqBook(){
		CmdBookRecord bookRecord = new CmdBookRecord(60001,
				memberId);
		reqParams(60001,JSON.toJSONString(bookRecord));
	}
	
	@Override
	public void onActionSuccess(int flag, String result, Bundle bundle) {
		super.onActionSuccess(flag, result, bundle);
		switch (flag) {
		case 60001:
			if (result!=null) {
		           // Every record in one reply gets the same baseline from elapsedRealtime, a
		           // monotonic clock that keeps counting during sleep and ignores wall-clock
		           // changes.
		           BaseBookRecord baseBooks = JSON.parseObject(result, BaseBookRecord.class);
				   bookRecords = baseBooks.getList();
				   if(bookRecords != null)
				   for(BookRecord book : bookRecords){
					   book.setBaseTime(SystemClock.elapsedRealtime());
				   }
			}
			// Runs even when result is null; in that case the previous bookRecords, if any, is
			// shown again through a fresh adapter.
			setView();
			break;
		case 50003:
			if (bundle!=null) {
				// The PIN is read from shared preferences under the key pin, not from the reply. A
				// missing or empty value falls back to the plain success dialog, whose button
				// finishes the activity.
				String pin = ShareUtils.getStringParam("pin");
				if (!TextUtils.isEmpty(pin)) {
					showPinDialog(pin);
				}else {
					StandardDialog dialog = new StandardDialog(ActMyBooking.this, 1, getResources().getString(R.string.open_door_ok2),mDialogListener);
					dialog.show();
				}
				 adapter.notifyDataSetChanged();
			}
			// Flags 50003 and 50002 post MyEvent(0), while 50008 and 50006 post MyEvent(1).
			EventBus.getDefault().post(new MyEvent(0));
			break;
		case 50002:
			// Stops the current adapter's timer state before reqBook below replaces the adapter;
			// the row at the bundle's position, if a bundle is given, is updated on the old
			// adapter first.
			adapter.cancelTimerState();
			String message = "成功！";
			if (message!=null) {
				ToastUtil.showToast(message);
				if (bundle!=null) {
					int position = bundle.getInt("position");
					adapter.updateBooking(position);
				}
			}
			reqBook();
			EventBus.getDefault().post(new MyEvent(0));
			break;
		// Unlike 50002 and 50006, this case keeps the current adapter and its timers and does not
		// reload the list.
		case 50008:
			String message2 = "成功！";
			if (message2!=null) {
				ToastUtil.showToast(message2);
				if (bundle!=null) {
					int position = bundle.getInt("position");
					adapter.updateBooking(position);
				}
			}
			EventBus.getDefault().post(new MyEvent(1));
			break;
			
		case 50006:
			adapter.cancelTimerState();
			String message3 = "成功！";
			if (message3!=null) {
				ToastUtil.showToast(message3);
				if (bundle!=null) {
					int position = bundle.getInt("position");
					adapter.updateBooking(position);
				}
			}
			reqBook();
			EventBus.getDefault().post(new MyEvent(1));
			break;
		}

	}



	@Override
	public void onActionFailed(int flag, String result, Bundle data) {
		// A reply containing the session-expired text is left to the base class; any other
		// non-null text is toasted here, and a null result shows nothing.
		if (result!=null) {
			if (!result.contains("登录会话已过期或账号由其他设备登录")) {
				     ToastUtil.showToast(""+result);
			}else {
				super.onActionFailed(flag, result, data);
			}
		}
		switch (flag) {
		case 50003:
			if (result!=null) {
				ToastUtil.showToast(result);
				adapter.isClickable();
			}
			break;
		case 60001:
			if (result!=null) {
				ToastUtil.showToast(result);
			}
			break;
		case 50002:
			if (result!=null) {
				ToastUtil.showToast(result);
			}
			break;
		case 50008:
			if (result!=null) {
				ToastUtil.showToast(result);
			}
			break;
		case 50006:
			if (result!=null) {
				ToastUtil.showToast(result);
			}
			break;
		}
	}

	/**
	 * 布局
	 */
	private void setView(){
		// A new adapter is built on every call, replacing the old one. A null or empty list only
		// reveals the tip and leaves listView's previous adapter in place.
		if (bookRecords!=null && bookRecords.size()>0) {
			textView.setVisibility(View.GONE);
			adapter = new MyBookingAdapter(this, mApp,bookRecords);
			listView.setAdapter(adapter);
		} else {
			textView.setVisibility(View.VISIBLE);
			textView.setText(R.string.no_booking_record);
		}
		
	}
	
	/**
	 * Either button of the plain success dialog closes this screen; the flag and btn values are
	 * ignored.
	 */
	private StandardDialog.OnStandardDialogClickListener mDialogListener = new StandardDialog.OnStandardDialogClickListener() {
		@Override
		public void onStandardDialogClick(int flag, boolean btn) {
			finish();
		}
	};
	
	
	/**
	 * 开门弹框
	 */
	private void showPinDialog(String pin){
		ShowDialog dialog ;
		if (pin!=null) {
			// The text is the success string, a newline, then the PIN. TextStyle2 covers
			// characters 15 up to 21 of that text, so the combined text must be at least 21
			// characters long, or setSpan throws.
			SpannableString spanText = new SpannableString(this.getResources().getString(R.string.open_door_ok)+ "\n" +pin);
			spanText.setSpan(new TextAppearanceSpan(getApplicationContext(),R.style.TextStyle2), 15, 21, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			dialog = new ShowDialog(this, spanText);
		}else {
			 dialog = new ShowDialog(this, getResources().getString(R.string.open_door_ok2));
		}
		// Back and outside touches cannot dismiss the dialog; its click listener is the only way
		// out, and it finishes the activity.
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		dialog.setClickLinstener(new ShowDialog.OnShowDialogClickListener() {
			@Override
			public void onShowClick() {
				finish();
			}
		});
	    dialog.show();
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// adapter stays null until a non-empty list has been shown, hence the check before
		// stopping its timer state.
		if (adapter!=null) {
			adapter.cancelTimerState();
		}
	}
	
    
	
}

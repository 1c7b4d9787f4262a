/*
 * Binds the user's current bookings to list rows that show charge level, plate, mileage and start
 * time, each with buttons to return the car and to open or close its doors remotely. Returning
 * goes through a confirmation dialog, and mDialogClickListener then calls dropCar; the door
 * buttons call openDoorRemote directly. Both requests build an Action over the shared ShortTcp,
 * register the hosting context as the result listener and send a command tagged with the member
 * card ID from MyApplication.
 */
package com.braviria.zhidou.rental.mobile.my;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.utils.CoordinateConverter;
import com.braviria.zhidou.rental.element.BookingRecord;
import com.braviria.zhidou.rental.frame.action.Action;
import com.braviria.zhidou.rental.mobile.MyApplication;
import com.braviria.zhidou.rental.mobile.R;
import com.braviria.zhidou.rental.net.ShortTcp;
import com.braviria.zhidou.rental.net.command.CmdReqDropCar;
import com.braviria.zhidou.rental.net.command.CmdReqOpenDoor;
import com.braviria.zhidou.rental.view.MyDialog;

import java.util.ArrayList;

public class MyRentalAdapter extends BaseAdapter {
	/**
	 * Bundle key under which openDoorRemote records whether the request opens (true) or closes
	 * (false) the doors, so the result listener can tell the two replies apart.
	 */
	public static final String OP_OPEN_CLOSE = "open_close";
	private ArrayList<BookingRecord> mBookings;
	private LayoutInflater mInflater;
	private Context mContext;
	private CoordinateConverter mCc = new CoordinateConverter();
	private MyApplication mApp;
	private ShortTcp mShortTcp;

	/**
	 * c must be an Activity that is also an ActMyRental, because the dialog and both request paths
	 * cast it. app must be a MyApplication. The bookings list is kept by reference.
	 */
	public MyRentalAdapter(Context c, Application app, ShortTcp tcp, ArrayList<BookingRecord> bookings) {
		mContext = c;
		mInflater = LayoutInflater.from(c);
		mApp = (MyApplication) app;
		mShortTcp = tcp;
		mBookings = bookings;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A newly inflated row looks up its child views once and caches them in a ViewHolder tag.
		// Recycled rows skip the lookups and are only rebound.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.act_myrental_listview_item, null);
			holder.mSummary = (TextView) convertView.findViewById(R.id.act_myrental_electricity_tv);
			holder.mDetail = (TextView) convertView.findViewById(R.id.act_myrental_carnumber_tv_canlife);
			holder.mAdd = (TextView) convertView.findViewById(R.id.act_myrental_address_tv);
			holder.mDropCar = (Button) convertView.findViewById(R.id.act_myrental_cancel_backcar_btn);
			holder.mOpenDoor = (Button) convertView.findViewById(R.id.act_myrental_open_door);
			holder.mCloseDoor = (Button) convertView.findViewById(R.id.act_myrental_close_door);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Final copies let the anonymous click listeners below capture this row's holder and
		// booking.
		final ViewHolder h = holder;
		final BookingRecord booking = mBookings.get(position);
		// The charge value gets a "%" appended before it is substituted into the format string, so
		// 80 is shown as "80%".
		holder.mSummary.setText(String.format(mContext.getString(R.string.car_summary_describe), booking.getCurrentSOC() + "%"));
		holder.mDetail.setText(booking.getNumberPlate() + "  " + String.format(mContext.getString(R.string.car_battery_work), booking.getCurrentMileage()));
		mContext.getString(R.string.tip_unkown);
		holder.mAdd.setText(mContext.getString(R.string.tip_start_time) + booking.getStartTime());
		
		// Listeners are replaced on every bind, so a recycled row always acts on the booking it
		// currently shows.
		holder.mDropCar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MyDialog dlg = new MyDialog();
				dlg.setMyDialogClickListener(mDialogClickListener);
				// Flag 1 and the booking travel through the dialog and come back to
				// mDialogClickListener, which only returns the car for that flag.
				dlg.showDialog((Activity) mContext, 1, mContext.getString(R.string.tip_determine_drop_car), booking);
			}
		});
		
		h.mOpenDoor.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openDoorRemote(booking.getRentNum(), true);
			}
		});
		
		h.mCloseDoor.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openDoorRemote(booking.getRentNum(), false);
			}
		});
		return convertView;
	}
	
	@Override
	public int getCount() {
		// A null list counts as zero rows.
		return mBookings != null ? mBookings.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// An empty or null list gives null. Otherwise the position must be in range.
		return (mBookings != null && mBookings.size() > 0) ? mBookings.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// Row ids are the positions themselves.
		return position;
	}
	
	/**
	 * Swaps in the new list reference and redraws the rows.
	 */
	public void updateBooking(ArrayList<BookingRecord> booking){
		mBookings = booking;
		notifyDataSetChanged();
	}

	/**
	 * Cached child views of one row, stored as the row view's tag.
	 */
	class ViewHolder {
		ImageView mPic;
		TextView mSummary;
		TextView mDetail;
		TextView mAdd;
		Button mDropCar;
		Button mOpenDoor;
		Button mCloseDoor;
	}
	
	/**
	 * Sends a return-car request for rentNum. Its outcome is delivered to the hosting ActMyRental.
	 */
	private void dropCar(String rentNum) {
		Action act = new Action(mContext, mShortTcp);
		act.setOnActionListener((ActMyRental)mContext);
		CmdReqDropCar cmd = new CmdReqDropCar(mApp.getUserInfo().getMemberCardID(),rentNum);
		act.trade(cmd);
	}
	
	/**
	 * Sends an open or close request for rentNum, with the same flag in both the command and the
	 * Bundle handed to trade.
	 */
	private void openDoorRemote(String rentNum, boolean isOpen) {
		Action act = new Action(mContext, mShortTcp);
		act.setOnActionListener((ActMyRental)mContext);
		Bundle param = new Bundle();
		param.putBoolean(OP_OPEN_CLOSE, isOpen);
		CmdReqOpenDoor cmd = new CmdReqOpenDoor(mApp.getUserInfo().getMemberCardID(), rentNum, isOpen);
		act.trade(cmd, param);
	}
	
	/**
	 * Only a "yes" answer with flag 1 and a BookingRecord result leads to a return request. A
	 * "no", another flag or another result type does nothing.
	 */
	private MyDialog.onMyDialogClickListener mDialogClickListener = new MyDialog.onMyDialogClickListener() {
		@Override
		public void onMyDialogClick(int flag, boolean isYes, Object result) {
			if (isYes) {
				switch (flag) {
				case 1:
					if(result instanceof BookingRecord){
						BookingRecord booking = (BookingRecord)result;
						dropCar(booking.getRentNum());
					}
					break;
				}
			}
		}
	};
}

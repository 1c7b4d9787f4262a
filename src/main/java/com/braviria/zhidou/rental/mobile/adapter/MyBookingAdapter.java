/*
 * Shows a member's car and charging-pile bookings as list rows, each with a countdown and buttons
 * to cancel, to act on the booking (rent the car or open the pile) and to navigate. Each cancel or
 * action button saves its record and position, then opens a StandardDialog. The dialog answers
 * through one shared listener, which turns the saved record into a JSON command and sends it
 * through an Action whose result goes to the hosting ActMyBooking. An expired countdown drops its
 * record, refreshes the list and posts a MyEvent. A per-plate preference flag disables the buttons
 * of cars already rented directly.
 */
package com.braviria.zhidou.rental.mobile.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.base.sharedpreferences.ShareUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.braviria.zhidou.rental.mobile.R;
import com.braviria.zhidou.rental.mobile.XdyApplication;
import com.braviria.zhidou.rental.mobile.activity.ActMyBooking;
import com.braviria.zhidou.rental.mobile.activity.ActRoutePlan;
import com.braviria.zhidou.rental.mobile.bean.MyEvent;
import com.braviria.zhidou.rental.mobile.utils.ToastUtil;
import com.braviria.zhidou.rental.mobile.utils.VersionUtils;
import com.braviria.zhidou.rental.mobile.view.StandardDialog;
import com.braviria.zhidou.rental.mobile.view.TimerTextView;
import com.pritalio.netframe.action.Action;
import com.pritalio.netframe.bean.BookRecord;
import com.pritalio.netframe.net.RequestParams;
import com.pritalio.netframe.requstbean.CancelBookCar;
import com.pritalio.netframe.requstbean.CmdCancelBookPile;
import com.pritalio.netframe.requstbean.CmdOpenPile;
import com.pritalio.netframe.requstbean.CmdRentalCar;
import com.ypy.eventbus.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的预约列表适配器
 */

@SuppressLint({"InflateParams", "SimpleDateFormat"})
@SuppressWarnings("deprecation")
public class MyBookingAdapter extends BaseAdapter {
	// Shared across all rows: each getView call points it at the row just bound.
	private ViewHolder holder = null;
	// Row whose pile/rent button was last tapped; hide, isClickable and noClickable act on it.
	private ViewHolder mActionHolder = null;
	// Must be an ActMyBooking, since the constructor casts it; it also receives every Action
	// result as listener.
	private ActMyBooking mContext;

	// Backs the rows: car bookings (type 0) first, then pile bookings (type 1); records of any
	// other type are left out.
	private List<BookRecord> bookCar;
	// 总的预订条目
	private List<BookRecord> bookRecords;

	private XdyApplication mApp;
	// Handed to every row's TimerTextView together with the record's times; the year has two
	// digits.
	private SimpleDateFormat sdf = new SimpleDateFormat("yy-MM-dd HH:mm:ss");
	// Every TimerTextView bound by getView is added on each bind, so cancelTimerState can stop
	// them all.
	private List<TimerTextView> mTimerList;

	// 预约
	private BookRecord mBookRecord;
	// Together with mBookRecord, set by the tapped button and read when the dialog answers; a
	// later tap overwrites both.
	private int mPosition;

	// initBookings runs first so the first-run step sees the filtered list. While "isFirstInit" is
	// absent or true, false is written under each listed record's number plate, then "isFirstInit"
	// is set false so this happens only once per preference store.
	public MyBookingAdapter(Context c, XdyApplication app, List<BookRecord> books) {
		mContext = (ActMyBooking) c;
		mApp = app;
		bookCar = new ArrayList<BookRecord>();
		bookRecords = new ArrayList<BookRecord>();
		mTimerList = new ArrayList<TimerTextView>();
		initBookings(books);
		boolean isFirstInit = ShareUtils.getSharePreferences().getBoolean("isFirstInit", true);
		if (isFirstInit) {
			for (int i = 0; i < bookCar.size(); i++) {
				ShareUtils.putValueObject(bookCar.get(i).getNumberPlate(), false);
			}
			ShareUtils.putValueObject("isFirstInit", false);
		}
	}

	// Two passes put car bookings before pile bookings and keep the input order within each type;
	// for types [1,0,1,0] the result is both type-0 records, then both type-1 records. A null list
	// leaves both lists empty.
	private void initBookings(List<BookRecord> books) {
		if (books != null) {
			for (BookRecord book : books) {
				if (0 == book.getType()) {
					bookCar.add(book);
					bookRecords.add(book);
				}
			}
			for (BookRecord book : books) {
				if (1 == book.getType()) {
					bookCar.add(book);
					bookRecords.add(book);
				}
			}
		}
	}

	/**
	 * 租车操作----隐藏显示
	 */
	public void hide() {
		actionHolder().cancel.setVisibility(View.GONE);
	}

	// Falls back to holder, the row bound by the latest getView, while no action button has been
	// tapped yet.
	private ViewHolder actionHolder() {
		return mActionHolder != null ? mActionHolder : holder;
	}

	/**
	 * 租车操作----按钮可点击
	 */
	public void isClickable() {
		actionHolder().carPile.setClickable(true);
	}

	/**
	 * 重新预约之后----按钮不可点击
	 */
	public void noClickable() {
		actionHolder().carPile.setClickable(false);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new row caches its views and the layout's default cancel colours, action background
		// and text, battery background and visibilities. Pile rows overwrite these, and a reused
		// view must get them back when it shows a car.
		if (convertView == null) {
			holder = new ViewHolder();
			LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = mInflater.inflate(R.layout.act_my_appointment, parent, false);
			holder.title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.electric = (TextView) convertView.findViewById(R.id.electric_num);
			holder.plate = (TextView) convertView.findViewById(R.id.license_plate);
			holder.mileage = (TextView) convertView.findViewById(R.id.mileage);
			holder.num = (TextView) convertView.findViewById(R.id.tv_num);
			holder.numPile = (TextView) convertView.findViewById(R.id.num_pile);
			holder.time = (TimerTextView) convertView.findViewById(R.id.tv_time);
			holder.cancel = (Button) convertView.findViewById(R.id.cancal);
			holder.carPile = (Button) convertView.findViewById(R.id.car_pile);
			holder.navigate = (Button) convertView.findViewById(R.id.nvgation);
			holder.cancelColors = holder.cancel.getTextColors();
			holder.carPileBg = holder.carPile.getBackground();
			holder.carPileText = holder.carPile.getText();
			holder.electricBg = holder.electric.getBackground();
			holder.numVisibility = holder.num.getVisibility();
			holder.numPileVisibility = holder.numPile.getVisibility();
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// 直接租车过的车辆按钮不可用
		String numberPlate = bookCar.get(position).getNumberPlate();
		// Keyed by the number plate, defaulting to false; true disables both buttons and swaps the
		// action button's background.
		boolean isRentCar = ShareUtils.getSharePreferences().getBoolean(numberPlate, false);
		if (isRentCar) {
			holder.carPile.setEnabled(false);
			holder.cancel.setEnabled(false);
			holder.cancel.setTextColor(mContext.getResources().getColor(R.color.whites));
			holder.carPile.setBackgroundResource(R.drawable.open_pile_direct2);
		} else {
			// A reused view may still carry the disabled state, or a cancel button hidden by
			// hide(), so all of it is restored here.
			holder.cancel.setVisibility(View.VISIBLE);
			holder.carPile.setEnabled(true);
			holder.cancel.setEnabled(true);
			holder.cancel.setTextColor(holder.cancelColors);
			holder.carPile.setBackgroundDrawable(holder.carPileBg);
		}
		// The holder field changes with every getView call, so the listeners capture this row's
		// holder in h.
		final ViewHolder h = holder;
		final BookRecord book = bookCar.get(position);

		if (book.getType() == 0) {
			h.title.setText(R.string.booked_car);
			h.electric.setText(book.getElectricity() + "%");
			h.plate.setText(book.getNumberPlate());
			// Range is cut to whole kilometres: a mileage of 123.7 shows as "可续航123km".
			h.mileage.setText("可续航" + ((int) book.getMileage()) + "km");
			h.electric.setBackgroundDrawable(h.electricBg);
			h.carPile.setText(h.carPileText);
			h.num.setVisibility(h.numVisibility);
			h.numPile.setVisibility(h.numPileVisibility);

			// A failure in the timer setup is only printed; the row keeps its other fields and the
			// timer is still added to mTimerList.
			try {
				h.time.setOnTimerEndListener(new TimerTextView.TimerEndListener() {
					@Override
					public void onTimerEndListener() {
						ToastUtil.showToast("预约时间到了！");
						// Removes this record from both lists by identity, so the visible rows
						// shrink and earlier removals do not shift it.
						bookRecords.remove(book);
						bookCar.remove(book);
						notifyDataSetChanged();
						// Event 0 marks an expired car booking; the pile branch posts 1.
						EventBus.getDefault().post(new MyEvent(0));
					}
				});
				h.time.setTime(book.getCurrentTime(), book.getEndTime(), sdf, book.getBaseTime());
			} catch (Exception e) {
				e.printStackTrace();
			}
			mTimerList.add(h.time);

			// Dialog flag 1 makes the listener cancel the car booking.
			h.cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mBookRecord = book;
					mPosition = position;
					StandardDialog dialog = new StandardDialog(mContext, 1, "您确定取消预约车辆吗？", mDialogListener);
					dialog.show();
				}
			});

			h.carPile.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Remembers this row so hide, isClickable and noClickable act on it; dialog
					// flag 2 rents the car.
					mActionHolder = h;
					mBookRecord = book;
					mPosition = position;
					StandardDialog dialog = new StandardDialog(mContext, 2,
							mContext.getResources().getString(R.string.tip_rental_car_directly), mDialogListener);
					dialog.show();
				}
			});

			h.navigate.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, ActRoutePlan.class);
					// The route screen gets type 1 for a car and 2 for a pile, and the whole
					// record as "info".
					intent.putExtra("type", 1);
					intent.putExtra("info", book);
					mContext.startActivity(intent);
				}
			});
		} else if (1 == book.getType()) {
			h.title.setText(R.string.booked_pile);
			// The battery field shows the pile's serial number plus "号" on a pile background,
			// overwriting what car rows restore from the holder.
			h.electric.setText(book.getPileInSerialNum() + "号");
			h.electric.setBackgroundResource(R.drawable.list_pile);
			h.plate.setText("小灵狗充电桩");
			h.mileage.setText("您预约的是");
			h.carPile.setText("打开充电桩");

			h.num.setVisibility(View.VISIBLE);
			h.num.setText(book.getPileInSerialNum());
			h.numPile.setVisibility(View.VISIBLE);

			try {
				h.time.setOnTimerEndListener(new TimerTextView.TimerEndListener() {
					@Override
					public void onTimerEndListener() {
						ToastUtil.showToast("预约时间到了！");
						bookRecords.remove(book);
						bookCar.remove(book);
						notifyDataSetChanged();
						EventBus.getDefault().post(new MyEvent(1));
					}
				});
				h.time.setTime(book.getCurrentTime(), book.getEndTime(), sdf, book.getBaseTime());
			} catch (Exception e) {
				e.printStackTrace();
			}
			mTimerList.add(h.time);

			h.cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mBookRecord = book;
					mPosition = position;
					// Dialog flag 3 cancels the pile booking.
					StandardDialog dialog = new StandardDialog(mContext, 3, "您确定取消预约充电桩吗？", mDialogListener);
					dialog.show();
				}
			});

			h.carPile.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Clicks stay blocked until isClickable is called; mActionHolder points at
					// this row for that. Dialog flag 4 opens the pile.
					h.carPile.setClickable(false);
					mActionHolder = h;
					mBookRecord = book;
					mPosition = position;
					StandardDialog dialog = new StandardDialog(mContext, 4, "您确定直接打开充电桩吗？", mDialogListener);
					dialog.show();
				}
			});

			h.navigate.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, ActRoutePlan.class);
					intent.putExtra("type", 2);
					intent.putExtra("info", book);
					mContext.startActivity(intent);
				}
			});
		}
		return convertView;
	}

	// Views of one row, plus the layout defaults read once at inflation and reapplied when a
	// reused view shows a car.
	class ViewHolder {
		TextView title;// 类型
		TextView electric;// 电量
		TextView plate;// 车牌号
		TextView mileage;// 续航公里
		TextView num;// 充电桩编号
		TextView numPile;
		TimerTextView time;// 计时
		Button cancel;// 取消按钮
		Button carPile;// 租车直接开桩
		Button navigate;// 路径规划
		ColorStateList cancelColors;
		Drawable carPileBg;
		CharSequence carPileText;
		Drawable electricBg;
		int numVisibility;
		int numPileVisibility;
	}

	@Override
	public int getCount() {
		return bookCar.size();
	}

	@Override
	public Object getItem(int position) {
		return bookCar.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	// 当条目数减少时
	public void updateBooking(int position) {
		if (position < bookCar.size()) {
			bookCar.remove(position);
		}
		notifyDataSetChanged();
	}

	// 终止所有计时器
	public void cancelTimerState() {
		// Stops each non-null timer, then empties the list so later binds start afresh.
		for (TimerTextView time : mTimerList) {
			if (time != null) {
				time.cancelTimer();
			}
		}
		mTimerList.clear();
	}

	/**
	 * 
	 * 取消预约充电桩调用方法
	 * 
	 * @param scheduleId
	 *            预约id
	 */
	private void cancelBookPile(int scheduleId, int position) {
		// The command's code is also passed as the Action flag, so the result callback can tell
		// which request answered.
		CmdCancelBookPile data = new CmdCancelBookPile(50006, scheduleId, mApp.getMemberId());
		reqParams(JSON.toJSONString(data), position, 50006);
	}

	/**
	 * 
	 * 取消预约车辆调用方法
	 * 
	 * @param scheduleId
	 *            预约id
	 */
	private void cancelBookCar(int scheduleId, int position) {
		CancelBookCar data = new CancelBookCar(50002, scheduleId, mApp.getMemberId());
		reqParams(JSON.toJSONString(data), position, 50002);
	}

	/**
	 * 
	 * 直接租车调用方法
	 * 
	 * @param vin
	 *            车辆概要号
	 */
	private void rental(String vin, int position) {
		CmdRentalCar data = new CmdRentalCar(50003, mApp.getMemberId(), vin);
		reqParams(JSON.toJSONString(data), position, 50003);
	}

	/**
	 * 
	 * 直接开桩
	 * 
	 * @param pileId
	 *            充电桩id
	 */
	private void OpenPileDoor(String pileId, int position, String stationId) {
		CmdOpenPile data = new CmdOpenPile(50008, pileId, 2, stationId);
		reqParams(JSON.toJSONString(data), position, 50008);
	}

	/**
	 * 封装请求参数
	 *
	 * @param data
	 */
	private void reqParams(String data, int position, int flag) {
		// The JSON command travels as the "data" field next to "pkCode" and "version". The bundle
		// carries the row position back to ActMyBooking, which is both context and listener of the
		// Action.
		Map<String, String> map = new HashMap<String, String>();
		map.put("pkCode", mApp.getPkCode());
		map.put("version", VersionUtils.VERSION);
		map.put("data", data);
		RequestParams params = new RequestParams("https://api.rental.example:5131/v2/app/service.json", map);
		Action action = new Action(mContext, flag);
		Bundle bundle = new Bundle();
		bundle.putInt("position", position);
		action.setOnActionListener(mContext);
		action.trade(params, bundle);
	}

	/**
	 * 确认对话框点击回调
	 */
	private StandardDialog.OnStandardDialogClickListener mDialogListener = new StandardDialog.OnStandardDialogClickListener() {

		@Override
		public void onStandardDialogClick(int flag, boolean btn) {
			// With no tapped record there is nothing to act on; btn false means the dialog's other
			// button, so nothing is sent. Each flag matches the one its button passed to
			// StandardDialog.
			if (mBookRecord == null)
				return;
			if (btn == true) {
				switch (flag) {
				case 1:
					int id = mBookRecord.getId();
					cancelBookCar(id, mPosition);
					break;
				case 2:
					rental(mBookRecord.getVin(), mPosition);
					break;
				case 3:
					cancelBookPile(mBookRecord.getId(), mPosition);
					break;
				case 4:
					OpenPileDoor(mBookRecord.getPileId(), mPosition, mBookRecord.getStationId());
					break;
				}
			}
		}
	};
}

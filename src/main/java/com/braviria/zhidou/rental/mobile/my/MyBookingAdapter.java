/*
 * Lists the user's bookings with vehicles first and piles after, each row showing a countdown, an
 * address and two buttons that open a confirmation dialog. The constructor and updateBooking both
 * rebuild the list through initBookings, which also counts the vehicle rows; getView uses that
 * count to place the pile section header. A confirmed dialog returns to the shared
 * mDialogClickListener, which picks a cancel, open-car or open-pile-door command by flag and sends
 * it over the shared ShortTcp, with the hosting ActMyBooking as result listener. Vehicle rows with
 * no address get one by reverse geocoding, and the result is cached on the Booking.
 */
package com.braviria.zhidou.rental.mobile.my;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.braviria.zhidou.rental.element.Booking;
import com.braviria.zhidou.rental.frame.action.Action;
import com.braviria.zhidou.rental.mobile.MyApplication;
import com.braviria.zhidou.rental.mobile.R;
import com.braviria.zhidou.rental.net.ShortTcp;
import com.braviria.zhidou.rental.net.command.CmdReqCancelBooking;
import com.braviria.zhidou.rental.net.command.CmdReqOpPile;
import com.braviria.zhidou.rental.net.command.CmdReqOpenCar;
import com.braviria.zhidou.rental.view.MyDialog;
import com.braviria.zhidou.rental.view.TimerTextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * The context passed in must be the ActMyBooking activity, because dialogs cast it to Activity and
 * network actions cast it to ActMyBooking.
 */
public class MyBookingAdapter extends BaseAdapter{
	
	/**
	 * Codes compared with Booking.getType(); initBookings drops bookings whose type is neither of
	 * them.
	 */
	private static final String BOOKING_VEHICLE = "0";		//预定的是车
	private static final String BOOKING_PILE = "1";			//预定的是桩
	private Context mContext;
	private LayoutInflater mInflater;
	private ArrayList<Booking> mBookings;
	private MyApplication mApp;
	private ShortTcp mShortTcp;
	/**
	 * Number of vehicle bookings at the front of mBookings, which is also the index of the first
	 * pile row.
	 */
	private int mVehiceCount = 0;
	/**
	 * Format handed to TimerTextView together with each booking's current, end and base times.
	 */
	private SimpleDateFormat sdf = new SimpleDateFormat("yy-MM-dd HH:mm:ss");
	/**
	 * One converter reused for every row's GPS-to-Baidu conversion.
	 */
	private CoordinateConverter mCc = new CoordinateConverter();
	
	/**
	 * Flags 1 and 3 cancel by booking ID, 2 opens the car by VIN, and 4 opens the pile door by
	 * pile ID; any other flag does nothing.
	 */
	private MyDialog.onMyDialogClickListener mDialogClickListener = new MyDialog.onMyDialogClickListener() {
		@Override
		public void onMyDialogClick(int flag, boolean isOk, Object mObject) {
			// A dismissed or cancelled dialog sends no request.
			if (isOk) {
				switch (flag) {
				case 1:		//取消预定车
				case 3:		//取消预定桩
					// The dialog returns the Booking it was shown with; any other payload is
					// ignored.
					if (mObject instanceof Booking) {
						Booking booking = (Booking) mObject;
						cancelBooking(booking.getID());
					}
					break;
				case 2:		//直接租车
					if (mObject instanceof Booking) {
						Booking booking = (Booking) mObject;
						directRental(booking.getVIN());
					}
					break;
				case 4:		//直接开桩门
					if (mObject instanceof Booking) {
						Booking booking = (Booking) mObject;
						directOpenPileDoor(booking.getPileID());
					}
					break;
				}
			}
		}
	};
	
	public MyBookingAdapter(Context context, Application application,ShortTcp shortTcp,
			ArrayList<Booking> list) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
		mApp = (MyApplication) application;
		mShortTcp = shortTcp;
		initBookings(list);
	}
	
	/**
	 * Pass one copies vehicle bookings and counts them, pass two appends pile bookings. Example:
	 * [pile A, car B, pile C, car D] becomes [B, D, A, C] with mVehiceCount 2. A null list leaves
	 * the adapter empty.
	 */
	private void initBookings(ArrayList<Booking> list) {
		if (mBookings == null) {
			mBookings = new ArrayList<Booking>();
		}
		// Clearing and resetting the count makes an update replace the rows instead of appending
		// to them.
		mBookings.clear();
		mVehiceCount= 0;
		if (list != null) {
			for (Booking booking : list) {
				if (booking.getType().equals(BOOKING_VEHICLE)) {
					mBookings.add(booking);
					mVehiceCount++;
				}
			}
			for (Booking booking : list) {
				if (booking.getType().equals(BOOKING_PILE)) {
					mBookings.add(booking);
				}
			}
		}
		return ;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
        if (convertView == null) {
        	holder = new ViewHolder();
        	convertView = mInflater.inflate(R.layout.act_myreservation_listview_item, null);
        	holder.mPic = (ImageView) convertView.findViewById(R.id.booking_img);
        	holder.mSummary = (TextView) convertView.findViewById(R.id.act_myreservation_electricity_tv);
        	holder.mDetail = (TextView) convertView.findViewById(R.id.act_myreservation_carnumber_tv_canlife);
        	holder.mAdd = (TextView) convertView.findViewById(R.id.act_myreservation_address_tv);
        	holder.mTime = (TimerTextView) convertView.findViewById(R.id.act_myreservation_bookingcar_time_tv);
        	holder.mCancelBooking = (Button) convertView.findViewById(R.id.act_myreservation_cancel_bookingcar_btn);
        	holder.mDirectlyRental = (Button) convertView.findViewById(R.id.act_myreservation_direct_rental);
        	holder.mTitleTV = (TextView) convertView.findViewById(R.id.title_tv);
        	holder.mTitilView = convertView.findViewById(R.id.title_view);
        	convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
        // Position indexes the reordered list, so vehicles come before piles.
        final Booking booking = mBookings.get(position);
        if (BOOKING_VEHICLE.equals(booking.getType())) {
        	holder.mTitleTV.setText(R.string.booking_car);
        	// Vehicles are stored first, so only row 0 shows the vehicle section header.
        	holder.mTitilView.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        	holder.mPic.setImageResource(R.drawable.list_car);
        	// The "%" sign is appended after formatting the electricity value into the summary
        	// string.
        	holder.mSummary.setText(String.format(mContext.getString(R.string.car_summary_describe),booking.getElectricity())+"%");
        	holder.mDetail.setText(booking.getNumberPlate()+"  "+String.format(mContext.getString(R.string.car_battery_work),booking.getMileage()));
        	// A failure while setting the timer is only logged, so one bad booking still leaves
        	// its row filled in.
        	try {
	    		holder.mTime.setTime(booking.getCurrentTime(),booking.getEndTime(),sdf,booking.getBaseTime());
			} catch (Exception e) {
				e.printStackTrace();
			}
        	String add = mContext.getString(R.string.tip_loading);
        	// Server coordinates are GPS and are converted to Baidu coordinates before the lookup.
        	final LatLng vll = getBDLocation(booking);		//服务器提供的坐标是GPS坐标，现在需要将其转换为百度坐标
        	// A null or empty address starts a lookup; the result is stored on the Booking, so
        	// later binds of the same booking skip it.
        	if (booking.getAddress()==null||"".equals(booking.getAddress())) {
        		holder.mAdd.setText(add);
        		// A new GeoCoder is created for each lookup.
        		final GeoCoder search = GeoCoder.newInstance();
                search.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {   
                	@Override  
                    public void onGetGeoCodeResult(GeoCodeResult result) {  

                    }  
                     
                    @Override  
                    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {  
                    	holder.mAdd.setText(result.getAddress());
                    	booking.setAddress(result.getAddress());
                    }  
                });  

                // The reverse geocode request is made from a new background thread.
                new Thread(new Runnable() {  
                    @Override  
                    public void run() {  
                            search.reverseGeoCode(new ReverseGeoCodeOption().location(vll));  
                    }  
                }).start();
			} else {
				holder.mAdd.setText(booking.getAddress());
			}
        	// Listeners are set again on every bind so a recycled row acts on its current booking.
        	holder.mCancelBooking.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					MyDialog mDialog = new MyDialog();
					mDialog.setMyDialogClickListener(mDialogClickListener);
					mDialog.showDialog((Activity)mContext, 1, mContext.getString(R.string.tip_determine_cancel_booking_car), booking);
				}
			});
        	holder.mDirectlyRental.setText(R.string.tip_rental_car_directly);
        	holder.mDirectlyRental.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					MyDialog mDialog = new MyDialog();
					mDialog.setMyDialogClickListener(mDialogClickListener);
					mDialog.showDialog((Activity)mContext, 2, mContext.getString(R.string.tip_determine_rental_car_directly), booking);
				}
			});
		} else if (BOOKING_PILE.equals(booking.getType())) {
			holder.mTitleTV.setText(R.string.booking_pile);
			// The pile header shows on the first pile row: with 2 vehicle bookings it appears at
			// position 2.
			holder.mTitilView.setVisibility(position == mVehiceCount ? View.VISIBLE : View.GONE);
			holder.mPic.setImageResource(R.drawable.list_zhuang);
			holder.mSummary.setText(booking.getStationName());
			holder.mDetail.setText(mContext.getString(R.string.tip_number_id)+booking.getPileID());
			// Pile addresses are shown as given, with no lookup.
			holder.mAdd.setText(booking.getAddress());
			try {
				holder.mTime.setTime(booking.getCurrentTime(),booking.getEndTime(),sdf,booking.getBaseTime());
			} catch (Exception e) {
				e.printStackTrace();
			}
			holder.mCancelBooking.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					MyDialog mDialog = new MyDialog();
					mDialog.setMyDialogClickListener(mDialogClickListener);
					mDialog.showDialog((Activity)mContext, 3, mContext.getString(R.string.tip_determine_cancel_booking_pile), booking);
				}
			});
			holder.mDirectlyRental.setText(R.string.tip_open_pile_directly);
			holder.mDirectlyRental.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					MyDialog mDialog = new MyDialog();
					mDialog.setMyDialogClickListener(mDialogClickListener);
					mDialog.showDialog((Activity)mContext, 4, mContext.getString(R.string.tip_determine_open_pile), booking);
				}
			});
		}
		return convertView;
	}

	class ViewHolder {
		ImageView mPic;
		TextView mSummary;
		TextView mDetail;
		TextView mAdd;
		TimerTextView mTime;
		Button mCancelBooking;
		Button mDirectlyRental;
		TextView mTitleTV;
		View mTitilView;
	}

	@Override
	public int getCount() {
		return mBookings!=null?mBookings.size():0;
	}

	@Override
	public Object getItem(int position) {
		// Returns null when the list is empty.
		return mBookings !=null && mBookings.size()>0 ? mBookings.get(position): null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * 更新信息
	 * @param list
	 */
	public void updateBooking(ArrayList<Booking> list) {
		// Rebuilds the ordered list and vehicle count, then redraws the rows.
		initBookings(list);
		notifyDataSetChanged();
	}
	
	/**
	 * Parses the booking's latitude and longitude strings, treats them as GPS and converts them to
	 * Baidu coordinates; a null booking gives null, and a non-numeric string makes Double.valueOf
	 * throw NumberFormatException.
	 */
	private LatLng getBDLocation(Booking booking) {
		LatLng vll = null;
		if (null == booking) {
			return vll;
		}
		double vlat = Double.valueOf(booking.getLat());
		double vlnt = Double.valueOf(booking.getLng());
		LatLng source = new LatLng(vlat, vlnt);
		vll = mCc.from(CoordinateConverter.CoordType.GPS).coord(source).convert();
		return vll;
	}

	//===============================================================
        //=========网络请求
        private void cancelBooking(String orderID) {
            // Every request uses a new Action that reports to the hosting activity and sends the
            // logged-in user's member card ID.
            Action action = new Action(mContext, mShortTcp);
            action.setOnActionListener((ActMyBooking) mContext);
            CmdReqCancelBooking cmd = new CmdReqCancelBooking(mApp.getUserInfo().getMemberCardID(), orderID);
            action.trade(cmd);
        }

        private void directRental(String vin) {
            Action action = new Action(mContext, mShortTcp);
            action.setOnActionListener((ActMyBooking) mContext);
            CmdReqOpenCar cmd = new CmdReqOpenCar(mApp.getUserInfo().getMemberCardID(), vin);
            action.trade(cmd);
        }

        private void directOpenPileDoor(String pileID) {
            Action action = new Action(mContext, mShortTcp);
            action.setOnActionListener((ActMyBooking) mContext);
            CmdReqOpPile cmd = new CmdReqOpPile(mApp.getUserInfo().getMemberCardID(), pileID, "2");
            action.trade(cmd);
        }


}

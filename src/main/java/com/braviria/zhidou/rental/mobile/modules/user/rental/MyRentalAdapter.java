/*
 * Binds each rented car to a list row showing its plate, range, rental start time and battery
 * level, and turns the row's three buttons into server requests. Opening or closing a door sends
 * request 50004 at once; returning a car first asks for confirmation in a StandardDialog and sends
 * 50007 only if the user confirms. Both requests carry pkCode, the app version and a JSON body,
 * and go through Action with the owning ActMyRental as listener, which handles all replies. The
 * constructor casts its Activity to ActMyRental, so another activity type throws
 * ClassCastException.
 */
package com.braviria.zhidou.rental.mobile.modules.user.rental;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.braviria.zhidou.rental.mobile.R;
import com.braviria.zhidou.rental.mobile.helper.config.NetConst;
import com.braviria.zhidou.rental.mobile.helper.network.Action;
import com.braviria.zhidou.rental.mobile.helper.network.model.RequestParams;
import com.braviria.zhidou.rental.mobile.modules.carstation.model.CarDetail;
import com.braviria.zhidou.rental.mobile.modules.user.rental.model.Control;
import com.braviria.zhidou.rental.mobile.modules.user.rental.model.RemoteAlsoCar;
import com.braviria.zhidou.rental.mobile.utils.VersionUtils;
import com.braviria.zhidou.rental.mobile.widgets.StandardDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyRentalAdapter extends BaseAdapter {

	private ActMyRental mContext;
	private List<CarDetail> cDetails;
	private String pkCode;
	private String memberId;
	
	private int mRentalPosition;
	/**
	 * Public so ActMyRental can read the last door command sent: -1 before any, 0 open, 1 close.
	 */
	public int isOpenDoor = -1;
	
	public MyRentalAdapter(Activity context,List<CarDetail> cDetails,String pkCode,String memberId){
		this.mContext = (ActMyRental) context;
		this.cDetails = cDetails;
		this.pkCode = pkCode;
		this.memberId = memberId;
	}
	
	
	/**
	 * Keeps the given reference; null is allowed and yields no rows.
	 */
	public void updateBooking(List<CarDetail> bookingList) {
        this.cDetails = bookingList;
        notifyDataSetChanged();
    }

	@Override
	public int getCount() {
		return cDetails!=null? cDetails.size():0;
	}

	@Override
	public Object getItem(int position) {
		// Null only for a null or empty list; an out-of-range position in a non-empty list still
		// throws from List.get.
		return cDetails!=null && cDetails.size()>0? cDetails.get(position):null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Rows are recycled: children are looked up once when a view is inflated, then the holder
		// stored in its tag is reused.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.act_myrental_listview_item, null);
			holder.license_plate = (TextView) convertView.findViewById(R.id.license_plate);
			holder.life = (TextView) convertView.findViewById(R.id.life);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.electricity = (TextView) convertView.findViewById(R.id.dianliang);
			holder.the_car = (Button) convertView.findViewById(R.id.the_car);
			holder.open_the_door = (Button) convertView.findViewById(R.id.open_the_door);
			holder.close_the_door = (Button) convertView.findViewById(R.id.close_the_door);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// The int cast drops any fractional part of the mileage before display.
		int mileage = (int) cDetails.get(position).getCurrentMileage();
		holder.license_plate.setText(cDetails.get(position).getNumberPlate());
		holder.life.setText("可续航: "+mileage+" KM");
		holder.time.setText("租车时间: "+cDetails.get(position).getStartTime());
		holder.electricity.setText(cDetails.get(position).getCurrentSOC()+"%");
		// 还车
		holder.the_car.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The shared dialog listener receives no row, so the clicked position is kept here
				// for it to read.
				mRentalPosition = position;
				StandardDialog dialog = new StandardDialog(mContext, 1,mContext.getResources().getString(R.string.be_careful),mDialogListener);
				dialog.show();
			}
		});
		// 开车门
		holder.open_the_door.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Listeners are reset on every bind, so a recycled row acts on the position it
				// currently shows.
				reqOpenTheDoor(0,cDetails.get(position).getRentNum());
			}
		});
		// 关车门
		holder.close_the_door.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				reqOpenTheDoor(1,cDetails.get(position).getRentNum());
			}
		});
		return convertView;
	}
	
	/**
	 * 远程开关门
	 * */
	private void reqOpenTheDoor(int isOpen,String rentNum){
		// Recorded before sending so ActMyRental's success handler can tell an open reply from a
		// close reply.
		isOpenDoor = isOpen;
		Control control = new Control(50004, memberId, rentNum, isOpen);
		String data = JSON.toJSONString(control);
		Map<String, String> mMap = new HashMap<String, String>();
		mMap.put("pkCode", pkCode);
		mMap.put("version", VersionUtils.VERSION);
		mMap.put("data", data);
		RequestParams params = new RequestParams(NetConst.SERVICEURL, mMap);
		Action action = new Action(mContext, 50004);
		action.setOnActionListener(mContext);
		action.trade(params);
	}

	private StandardDialog.OnStandardDialogClickListener mDialogListener = new StandardDialog.OnStandardDialogClickListener() {
		
		@Override
		public void onStandardDialogClick(int flag,boolean btn) {
			// btn true means the user confirmed; the flag is ignored, and the rent number is read
			// from the current list at confirmation time.
			if (btn) {
				reqTheCar(cDetails.get(mRentalPosition).getRentNum());
			}
		}
	};
	
	/**
	 * 远程还车
	 */
	private void reqTheCar(String rentNum){
		RemoteAlsoCar rac = new RemoteAlsoCar(50007,memberId,rentNum);
		String data = JSON.toJSONString(rac);
		Map<String, String> mMap = new HashMap<String, String>();
		mMap.put("pkCode", pkCode);
		mMap.put("version", VersionUtils.VERSION);
		mMap.put("data", data);
		RequestParams params = new RequestParams(NetConst.SERVICEURL, mMap);
		Action action = new Action(mContext, 50007);
		action.setOnActionListener(mContext);
		action.trade(params);
    }
	
	/**
	 * Caches a row's views so findViewById runs only when the row is first inflated.
	 */
	class ViewHolder{
		TextView license_plate;
		TextView life;
		TextView time;
		TextView electricity;
		Button the_car;
		Button open_the_door;
		Button close_the_door;
	}
	
}

/*
 * Renders each ChargingStation as a list row: the name with an "(idle/total)" suffix in smaller
 * grey text, the appointment number, the address, the distance from the shared current location,
 * and the counts of rentable cars and idle piles. Station coordinates are converted from GPS to
 * Baidu coordinates before the distance is measured. Tapping a count opens ActCarsInStation or
 * ActPileDetail with the station under "key_station", or shows a toast when that count is "0".
 */
package com.braviria.zhidou.rental.mobile.carstation;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.baidu.mapapi.utils.DistanceUtil;
import com.braviria.zhidou.rental.element.ChargingStation;
import com.braviria.zhidou.rental.mobile.AbsAdapter;
import com.braviria.zhidou.rental.mobile.R;

import java.util.ArrayList;

public class StationListAdapter extends AbsAdapter {
	/**
	 * One converter serves the whole adapter and is given its source type and coordinate again on
	 * each call.
	 */
	private CoordinateConverter mCc = new CoordinateConverter();

	public StationListAdapter(Context c, ArrayList<Object> objects) {
		super(c, objects);
	}

	/**
	 * 把经纬度转为百度经纬度
	 * 
	 * @param station 一个充电站
	 * @return
	 */
	private LatLng getBDLocation(ChargingStation station) {
		LatLng ll = null;
		if (station != null) {
			try {
				// 坐标转换
				double lat = Double.valueOf(station.getLat());
				double lnt = Double.valueOf(station.getLng());
				LatLng llA = new LatLng(lat, lnt);
				ll = mCc.from(CoordinateConverter.CoordType.GPS).coord(llA).convert();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return ll;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder h;

		if (convertView == null) {
			h = new ViewHolder();

			convertView = mInflater.inflate(R.layout.station_list_item, null);
			h.name = (TextView) convertView.findViewById(R.id.map_fragment_tv1);// 充电站名
			h.serialNum = (TextView) convertView.findViewById(R.id.map_fragment_tv2);// 充电站编号
			h.add = (TextView) convertView.findViewById(R.id.map_fragment_tv3);// 充电站地址
			h.dis = (TextView) convertView.findViewById(R.id.station_dis);// 充电站距离
			h.carRental = (TextView) convertView.findViewById(R.id.map_fagment_can_bookingcartv);// 可预订的车数量
			h.pileRental = (TextView) convertView.findViewById(R.id.map_fagment_can_bookingpiletv);// 可预订的桩数量

			convertView.setTag(h);
		} else {
			h = (ViewHolder) convertView.getTag();
		}
		ViewHolder holder = h;

		final ChargingStation station = (ChargingStation) mObjects.get(position);

		// For example, 3 idle piles out of 8 gives " (3/8)", later drawn smaller and grey after
		// the name.
		String num = " (" + station.getIdleNum() + "/" + station.getPileTotal() + ")";

		formatNameTextView(station.getName(), num, holder.name);
		holder.add.setText(station.getAddress());
		holder.serialNum.setText(mContext.getResources().getString(R.string.tip_number_id) + station.getAppointmentNum());

		// Kept when the station's coordinates cannot be converted.
		String dis = "距离未知";
		BDLocation location = CarStationFragment.sBdlocation;
		// The current position is read from the static CarStationFragment.sBdlocation rather than
		// passed in.
		LatLng curll = new LatLng(location.getLatitude(), location.getLongitude());
		LatLng sll = getBDLocation(station);
		if (sll != null) {
			// Above 1000 m the distance is truncated to whole metres and shown in km to one
			// decimal, so 2345.6 m becomes "2.3Km"; 1000 m or less shows whole metres, so 640.9 m
			// becomes "640m". Both get the string_about prefix.
			if (DistanceUtil.getDistance(curll, sll) > 1000) {
				dis = mContext.getResources().getString(R.string.string_about) + String.format("%.1f", (int) DistanceUtil.getDistance(curll, sll) / 1000f) + "Km";
			} else {
				dis = mContext.getResources().getString(R.string.string_about) + (int) DistanceUtil.getDistance(curll, sll) + "m";
			}
		}
		holder.dis.setText(dis);
		holder.carRental.setText(String.format(mContext.getResources().getString(R.string.free_car_number), station.getRentVehicleNum()));
		// The counts are parsed as integers; a zero car count greys the text and shows the car_no
		// icon, and any other value gets the normal colour and car_have. The pile count below
		// follows the same rule.
		holder.carRental.setTextColor(mContext.getResources().getColor(
				Integer.parseInt(station.getRentVehicleNum()) == 0 ? R.color.gray_disable : R.color.gray_enable));
		holder.carRental.setCompoundDrawablesWithIntrinsicBounds(
				mContext.getResources().getDrawable(Integer.parseInt(station.getRentVehicleNum()) == 0 ? R.drawable.car_no : R.drawable.car_have), null, null, null);
		holder.pileRental.setText(String.format(mContext.getResources().getString(R.string.free_pile_number), station.getIdleNum()));
		holder.pileRental.setTextColor(mContext.getResources().getColor(Integer.parseInt(station.getIdleNum()) == 0 ? R.color.gray_disable : R.color.gray_enable));
		holder.pileRental.setCompoundDrawablesWithIntrinsicBounds(
				mContext.getResources().getDrawable(Integer.parseInt(station.getIdleNum()) == 0 ? R.drawable.pile_no : R.drawable.pile_have), null, null, null);

		// Listeners are set on every bind because rows are recycled, and each one captures this
		// row's station. Zero is checked here as the exact string "0".
		holder.carRental.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if ("0".equals(station.getRentVehicleNum())) {
					Toast.makeText(mContext, R.string.tip_nocar, Toast.LENGTH_SHORT).show();
				} else {
					startAct(station, ActCarsInStation.class);
				}
			}
		});

		holder.pileRental.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if ("0".equals(station.getIdleNum())) {
					Toast.makeText(mContext, R.string.tip_nopile, Toast.LENGTH_SHORT).show();
				} else {
					startAct(station, ActPileDetail.class);
				}
			}
		});

		return convertView;
	}

	/**
	 * 修改字体大小
	 * 
	 * @param text1
	 * @param text2
	 * @param textView
	 */
	private void formatNameTextView(String text1, String text2, TextView textView) {
		Spannable span = new SpannableString(text1 + text2);
		// The suffix after the name gets 5/6 of the view's current text size, so 36 px becomes 30
		// px, and the gray_font colour; the name keeps the default style.
		span.setSpan(new AbsoluteSizeSpan((int) (textView.getTextSize() * 5f / 6)), text1.length(), text1.length() + text2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		span.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.gray_font)), text1.length(), text1.length() + text2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		textView.setText(span);
	}

	class ViewHolder {
		TextView name;
		TextView serialNum;
		TextView add;
		TextView dis;
		TextView carRental;// 可预订的车数量
		TextView pileRental;// 可预订的桩数量
	}

	/**
	 * Passes the station as the "key_station" extra and starts the given activity from the
	 * adapter's context.
	 */
	private void startAct(ChargingStation station, Class<?> cls) {
		Intent intent = new Intent();
		intent.putExtra("key_station", station);
		intent.setClass(mContext, cls);
		mContext.startActivity(intent);
	}
}

/*
 * Lists charging stations found by a search, in rows of station_search_list_item. Each row shows
 * the name, idle pile count, rentable vehicle count, address and distance. The adapter owns its
 * list: updateItems clears it and copies in the new stations, treating null as empty, and addItems
 * appends. Both call notifyDataSetChanged so the list redraws. Rows reuse their ViewHolder through
 * the view tag.
 */
package com.braviria.zhidou.rental.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.braviria.zhidou.rental.mobile.R;
import com.pritalio.netframe.bean.ChargingStation;

import java.util.ArrayList;
import java.util.List;

public class StationSearchListAdapter extends BaseAdapter{
	private Context context;
	private List<ChargingStation> chargingStations = new ArrayList<ChargingStation>();

	public StationSearchListAdapter(Context c) {
		this.context = c;
	}

	/**
	 * stations must be non-null, since it goes straight to addAll with no guard.
	 */
	public void addItems(List<ChargingStation> stations) {
		chargingStations.addAll(stations);
		notifyDataSetChanged();
	}

	public void updateItems(List<ChargingStation> stations) {
		chargingStations.clear();
		if (stations != null) {
			chargingStations.addAll(stations);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return chargingStations == null ? 0 : chargingStations.size();
	}

	@Override
	public Object getItem(int position) {
		return chargingStations.get(position);
	}

	@Override
	public long getItemId(int rowNum) {
		// Every row reports the same id, 0.
		return 0;
	}

	@Override
	public View getView(int rowNum, View convertView, ViewGroup parent) {
		ViewHolder h = null;
		if (convertView == null) {
			h = new ViewHolder();
			// Passing the parent with attachToRoot set to false applies the parent's layout params
			// without attaching the row.
			convertView = ((LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.station_search_list_item, parent, false);
			h.zdstation = (TextView) convertView
					.findViewById(R.id.tv_zdstation);
			h.pileNum = (TextView) convertView
					.findViewById(R.id.tv_station_pile);
			h.carNum = (TextView) convertView.findViewById(R.id.tv_car_num);
			h.add = (TextView) convertView.findViewById(R.id.tv_station_add);
			h.dis = (TextView) convertView.findViewById(R.id.tv_station_dis);
			convertView.setTag(h);
		} else
			h = (ViewHolder) convertView.getTag();

		ChargingStation station = chargingStations.get(rowNum);
		// A null idle count is shown as "0".
		String count = station.getIdleNum();
		if (count == null) {
			count = "0";
		}

		h.zdstation.setText(station.getName() + "");
		h.pileNum.setText(count + "个");
		h.carNum.setText("可租车" + station.getRentVehicleNum() + "辆");
		h.add.setText(station.getAddress());
		// The distance is a whole number of metres; a missing one is shown as 0m.
		int parseInt = 0;
		if (station.getDistance() != null)
			parseInt = Integer.parseInt(station.getDistance());
		if (parseInt > 1000) {
			// Integer division truncates: 2500 gives "2km", and exactly 1000 is not above the
			// limit, so it shows "1000m".
			parseInt = parseInt / 1000;
			h.dis.setText(parseInt + "km");
		} else {
			h.dis.setText(parseInt + "m");
		}
		return convertView;
	}

	class ViewHolder {
		TextView zdstation;
		TextView pileNum;
		TextView carNum;
		TextView add;
		TextView dis;
	}
}

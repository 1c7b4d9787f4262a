/*
 * Backs a list of charging stations, one inflated station_list_item row per entry, showing name,
 * idle pile count, rentable vehicle count, address and distance. addItems appends a page and
 * updateItems replaces the whole list, and both then notify the view to redraw. getView reuses
 * recycled rows through a ViewHolder kept in the row's tag, so each row's text views are looked up
 * only once.
 */
package com.braviria.zhidou.rental.mobile.modules.carstation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.braviria.zhidou.rental.mobile.R;
import com.braviria.zhidou.rental.mobile.modules.carstation.model.ChargingStation;

import java.util.ArrayList;
import java.util.List;

public class StationListAdapter extends BaseAdapter {
	private List<ChargingStation> chargingStations = new ArrayList<ChargingStation>();
	private Context context;

	public StationListAdapter(Context c) {
		context = c;
	}

	/**
	 * Appends a page after the current rows; unlike updateItems there is no null check, and addAll
	 * throws NullPointerException on null.
	 */
	public void addItems(List<ChargingStation> _l) {
		this.chargingStations.addAll(_l);
		this.notifyDataSetChanged();
	}

	/**
	 * Replaces every row; a null list is treated as empty and leaves the list blank.
	 */
	public void updateItems(List<ChargingStation> _l) {
		this.chargingStations.clear();
		if (_l != null) {
			this.chargingStations.addAll(_l);
		}
		this.notifyDataSetChanged();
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
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		if (convertView == null) {
			holder = new ViewHolder();
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.station_list_item, parent,
					false);

			holder.zdstation = (TextView) convertView
					.findViewById(R.id.tv_zdstation);
			holder.pileNum = (TextView) convertView
					.findViewById(R.id.tv_station_pile);
			holder.carNum = (TextView) convertView
					.findViewById(R.id.tv_car_num);
			holder.add = (TextView) convertView.findViewById(R.id.tv_station_add);
			holder.dis = (TextView) convertView.findViewById(R.id.tv_station_dis);
			
			// The holder rides on the row view itself, and the else branch reads it back when the
			// list hands in a recycled row.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		ChargingStation chargingStation = chargingStations.get(position);
		// A missing idle count is shown as 0 rather than left empty.
		String idleNum = chargingStation.getIdleNum();
		if(idleNum == null){
			idleNum = "0";
		}

		holder.zdstation.setText(chargingStation.getName()+"");
		holder.pileNum.setText(idleNum+"个");
		holder.carNum.setText("可租车"+chargingStation.getRentVehicleNum()+"辆");
		holder.add.setText(chargingStation.getAddress());
		// Distance is a whole number of metres; a missing one is shown as 0m.
		int distance = 0;
		if(chargingStation.getDistance() != null){
			distance = Integer.parseInt(chargingStation.getDistance());
		}
		// Above 1000 metres the value is shown in whole kilometres by integer division, so 2500
		// shows as 2km, while exactly 1000 stays 1000m.
		if(distance > 1000){
			distance = distance / 1000;
			holder.dis.setText(distance+"km");
		}else{
			holder.dis.setText(distance+"m");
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

/*
 * Lists service points in rows of item_sos_point_layout, each showing an index, area name, address
 * and distance. The distance is measured from a fixed LatLng given when the adapter is built.
 * getPhoneNum lets a caller get a row's phone number, with a built-in fallback. setList replaces
 * the list and redraws.
 */
package com.braviria.zhidou.rental.mobile.adapter;

import android.content.Context;
import android.location.Location;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.braviria.zhidou.rental.mobile.R;
import com.pritalio.netframe.bean.ServicePhone;

import java.text.DecimalFormat;
import java.util.List;

public class SosAdapter extends BaseAdapter {

	private Context context = null;
	private List<ServicePhone> servicePhones = null;
	/**
	 * The point distances are measured from; it must be non-null when getView runs.
	 */
	private LatLng llBd;

	public SosAdapter() {
	}
	public SosAdapter(Context context, List<ServicePhone> prList, LatLng llBd) {
		this.context = context;
		this.servicePhones = prList;
		this.llBd = llBd;
	}
	public void setList(List<ServicePhone> servicePhones) {
		this.servicePhones = servicePhones;
		this.notifyDataSetChanged();
	}
	/*
	 * 返回支援站点电话
	 */
	public String getPhoneNum(int pos){
		// Returned when the item is null or its phone is an empty string.
		String phoneStr = "10010";
		ServicePhone phone = (ServicePhone)getItem(pos);
		if(phone != null && !"".equals(phone.getPhone())){
			phoneStr = phone.getPhone();
		}
		return phoneStr;
	}
	@Override
	public int getCount() {
		return servicePhones == null ? 0 : servicePhones.size();
	}

	@Override
	public Object getItem(int position) {
		return servicePhones == null ? null : servicePhones.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		ServicePhone sPhone = (ServicePhone) getItem(pos);
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_sos_point_layout, null);
			holder.title = (TextView) convertView.findViewById(R.id.sos_titile);
			holder.address = (TextView) convertView.findViewById(R.id.sos_add);
			holder.distance = (TextView) convertView.findViewById(R.id.distance);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Numbering starts at 1, so position 0 shows "1. " followed by the area name.
		holder.title.setText((pos + 1) + ". " + sPhone.getAreaName());
		holder.address.setText(sPhone.getAddress());
		
		//距离
		float[] distances = new float[1];
		// A missing latitude or longitude is parsed as "0"; Location.distanceBetween writes the
		// distance in metres into distances[0].
		Location.distanceBetween(Double.parseDouble(sPhone.getLat() == null ? "0" :sPhone.getLat()), 
				Double.parseDouble(sPhone.getLng() == null ? "0" :sPhone.getLng()), 
				llBd.latitude, llBd.longitude, distances);
		// Distances above 1000 m are shown in km with two decimals, so 1500 gives "1.50km".
		// Distances of 1000 m or less are shown as whole metres, truncated, so 999.7 gives "999m".
		if(distances[0] > 1000){
			double dis = distances[0]/1000;
			DecimalFormat df = new DecimalFormat("######0.00");
			String format = df.format(dis);
			holder.distance.setText(format+"km");
		}else{
			int dis = (int) distances[0];
			holder.distance.setText(dis+"m");
		}

		return convertView;
	}

	class ViewHolder {
		private TextView title;
		private TextView address;
		private TextView distance;
	}

}

/*
 * Shows each ServicePhone as a numbered title, an address and its distance from the point llBd.
 * setList swaps the backing list and refreshes the view, while getCount and getItem treat a null
 * list as empty. getPhoneNum supplies a fallback number when an item has no phone string.
 */
package com.braviria.zhidou.rental.mobile.modules.phone;

import android.content.Context;
import android.location.Location;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.braviria.zhidou.rental.mobile.R;
import com.braviria.zhidou.rental.mobile.modules.phone.model.ServicePhone;

import java.text.DecimalFormat;
import java.util.List;

public class SosAdapter extends BaseAdapter{
	class ViewHolder {
		private TextView title; 
		private TextView address; 
		private TextView distance; 
	}
	private Context context = null;
	private List<ServicePhone> servicePhones = null;
	private LatLng llBd;
	
	public SosAdapter(){}
	
	public SosAdapter(Context context,List<ServicePhone> phoneList,LatLng llBd){
		this.context = context;
		this.servicePhones = phoneList;
		this.llBd = llBd;
	}
	
	public void setList(List<ServicePhone> servicePhones) {
		this.servicePhones = servicePhones;
		notifyDataSetChanged();
	}
	
	/**
	 * 获取对应 角标的服务号码
	 */
	public String getPhoneNum(int pos){
		// The fallback is used when the item is null or its phone is the empty string; a null
		// phone passes the check and is returned as null.
		String phoneStr = "10010";
		ServicePhone phone = (ServicePhone)getItem(pos);
		if(phone != null && !"".equals(phone.getPhone())){
			phoneStr = phone.getPhone();
		}
		return phoneStr;
	}

	@Override
	public int getCount() {
		return servicePhones == null ? 0 :servicePhones.size();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ServicePhone sPhone = (ServicePhone)getItem(position);
		ViewHolder holder;
		// A recycled row reuses the holder kept in its tag, so findViewById runs only when a row
		// is first inflated.
		if(convertView == null){
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_sos_point_layout, null);
			holder.title = (TextView)convertView.findViewById(R.id.sos_titile);
			holder.address = (TextView)convertView.findViewById(R.id.sos_add);
			holder.distance = (TextView)convertView.findViewById(R.id.distance);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		
		if(sPhone != null){
			// Numbering starts at 1, so position 0 shows as "1. " before the area name.
			holder.title.setText(((position+1) + ". " + sPhone.getAreaName()));
			holder.address.setText(sPhone.getAddress());
			
			// Stays 0 when llBd is null, so such rows show "0m".
			float[] distances = new float[1];
			// A missing lat or lng is parsed as 0.
			if(llBd != null)
				//计算距离
				Location.distanceBetween(Double.parseDouble(sPhone.getLat() == null ? "0" : sPhone.getLat()), 
											Double.parseDouble(sPhone.getLng() == null ? "0" : sPhone.getLng()), 
											llBd.latitude, llBd.longitude, distances);
			// Above 1000 m the distance is shown in km with two decimals, so 1534.7 m shows as
			// 1.53km. Otherwise it is shown as whole metres, truncated, so 999.9 shows as 999m.
			if(distances[0] > 1000){
				double dis = distances[0]/1000;
				DecimalFormat df = new DecimalFormat("######0.00");
				String format = df.format(dis);
				holder.distance.setText(format + "km");
			}else{
				int dis = (int)distances[0];
				holder.distance.setText(dis + "m");
			}
		}
		return convertView;
	} 
}

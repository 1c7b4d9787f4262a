/*
 * Binds Vehicle beans to rows of the car_search_list_item layout with the same row logic as
 * CarListAdapter: charge, plate, range, rating, address, distance and a colored rental-state
 * label. Rows are reused through a ViewHolder stored in the view tag. addItems appends and
 * updateItems replaces the list, each followed by notifyDataSetChanged so the list view redraws.
 */
package com.braviria.zhidou.rental.mobile.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.braviria.zhidou.rental.mobile.R;
import com.pritalio.netframe.bean.Vehicle;

import java.util.ArrayList;
import java.util.List;

public class CarSearchListAdapter extends BaseAdapter{
	/**
	 * Begins as an empty list so the context-only constructor can accept addItems and updateItems;
	 * the other constructor adopts the caller's list by reference.
	 */
	private List<Vehicle> vehicles = new ArrayList<Vehicle>();
	private Context context;
	/**
	 * Reassigned on each getView call to the vehicle at that position.
	 */
	private Vehicle vehicle;
	
	public CarSearchListAdapter(Context context){
		this.context = context;;
	}
	
	public CarSearchListAdapter(Context context, List<Vehicle> object){
		this.context = context;;
		this.vehicles = object;
	}

	public void addItems(List<Vehicle> items) {
		this.vehicles.addAll(items);
		notifyDataSetChanged();
	}
	/**
	 * 更新数据
	 * 参数：objects :   传送的List<Vehicle>数据
	 */
	public void updateItems(List<Vehicle> objects) {
		// Emptying before addAll turns the call into a replacement; passing null leaves no rows.
		this.vehicles.clear();
		if(objects != null)
			this.vehicles.addAll(objects);
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return vehicles == null ? 0 : vehicles.size();
	}

	@Override
	public Vehicle getItem(int position) {
		// Position is not range-checked and must be below getCount().
		return vehicles.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Without a recycled row, a fresh one is inflated and its child views are stored once in a
		// ViewHolder set as the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.car_search_list_item, null);
			holder.cha = (TextView) convertView.findViewById(R.id.tv_charging);
			holder.num = (TextView) convertView.findViewById(R.id.tv_plate);
			holder.meg = (TextView) convertView.findViewById(R.id.tv_car_meglie);
			holder.add = (TextView) convertView.findViewById(R.id.tv_car_add);
			holder.rat = (RatingBar) convertView.findViewById(R.id.ratingBar);
			holder.dis = (TextView) convertView.findViewById(R.id.tv_car_dis);
			holder.car_state = (TextView) convertView.findViewById(R.id.car_state);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		vehicle = vehicles.get(position);
		String state = vehicle.getState();//车辆再租状态
		// Charge is parsed from a string: a value up to 20 colors the text orange, above it green,
		// so "15" is orange and "80" green. Null or non-numeric text makes Integer.valueOf throw.
		if(Integer.valueOf(vehicle.getElectricity())<= 20){
			holder.cha.setTextColor(context.getResources().getColor(R.color.my_orange));
		}else{
			holder.cha.setTextColor(context.getResources().getColor(R.color.green_tiao));
		}
		holder.cha.setText(vehicle.getElectricity()+"%");
		holder.num.setText(vehicle.getNumberPlate());
		isState(holder,state);
		// A null mileage is replaced with "0" inside the Vehicle itself, so the bean is modified
		// and the row reads 0km.
		if(vehicle.getMileage()==null){
			vehicle.setMileage("0");
		}
		holder.meg.setText("续航里程"+ vehicle.getMileage()+"km"); //续航里程  单位:km
		holder.rat.setRating(vehicle.getReViewValue());
		holder.add.setText(vehicle.getAddress());
		
		 //距离
		int dish = 0;
		if(vehicle.getDistance() != null)
			dish = Integer.parseInt(vehicle.getDistance());
		// Meters over 1000 become whole kilometers by integer division, so 1999 shows 1km and 1000
		// stays 1000m.
		if(dish > 1000){
			dish = dish/1000;
			holder.dis.setText(dish+"km");  
		}else{
			holder.dis.setText(dish+"m");  
		}
		
		return convertView;
	}
	
	class ViewHolder {
		TextView cha;  //电量
		TextView num;// 车牌号
		TextView dis;  //多少公里
		TextView add;// 公告位置
		TextView meg;// 电池续航里程
		RatingBar rat; //评分
		TextView car_state; //车子再租状态
	}
	
	/**
	 * 根据车子状态，来变换状态指示颜色及文字
	 * 参数：holder :  ViewHolder对象
	 * 参数：state :  String对象
	 */
	private void isState(ViewHolder holder,String state){
		// Only "0" through "6" change the label and its color; other codes keep whatever the
		// recycled row displayed.
		if(state !=null || !"".equals(state)){
			//再租状态（0:空闲；1：租赁中；2：预约中；3：故障；4：亏电；5：运维中；6：离线）
			if("0".equals(state)){
				// 空闲
				holder.car_state.setText("空闲");
				holder.car_state.setTextColor(context.getResources().getColor(R.color.car_green));
			}else if("1".equals(state)){
				// 租赁中
				holder.car_state.setText("租赁中");
				holder.car_state.setTextColor(context.getResources().getColor(R.color.car_blue));
			}else if("2".equals(state)){
				// 预约中
				holder.car_state.setText("预约中");
				holder.car_state.setTextColor(context.getResources().getColor(R.color.car_orange));
			}else if("3".equals(state)){
				// 故障
				holder.car_state.setText("故障");
				holder.car_state.setTextColor(context.getResources().getColor(R.color.car_red));
			}else if("4".equals(state)){
				// 亏电
				holder.car_state.setText("亏电");
				holder.car_state.setTextColor(context.getResources().getColor(R.color.car_pink));
			}else if("5".equals(state)){
				// 运维
				holder.car_state.setText("运维");
				holder.car_state.setTextColor(context.getResources().getColor(R.color.car_violet));
			}else if("6".equals(state)){
				// 离线
				holder.car_state.setText("离线");
				holder.car_state.setTextColor(context.getResources().getColor(R.color.car_gray));
			}
				
		}
	
	}
}

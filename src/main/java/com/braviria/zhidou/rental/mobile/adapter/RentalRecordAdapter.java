/*
 * Lists rental records in rows of my_record_list_item, showing the plate number, rental number,
 * return time and total cost. The adapter keeps its own ArrayList: updateItems replaces its
 * contents and addItems appends to it, and both redraw. The elements are copied from the caller's
 * list into this one, so later changes to the caller's list do not show until one of these methods
 * is called again.
 */
package com.braviria.zhidou.rental.mobile.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.braviria.zhidou.rental.mobile.R;
import com.pritalio.netframe.bean.RentalRecord;

import java.util.ArrayList;
import java.util.List;

public class RentalRecordAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	/**
	 * Set once and never reassigned, so it is never null.
	 */
	private List<RentalRecord> mRecord = new ArrayList<RentalRecord>();
	
	public RentalRecordAdapter(Context mContext) {
		mInflater = LayoutInflater.from(mContext);
	}
	
	public void updateItems(List<RentalRecord> record) {
		mRecord.clear();
	    mRecord.addAll(record);	
	    notifyDataSetChanged();
	}
	
	public void addItems(List<RentalRecord> record) {
	    mRecord.addAll(record);	
	    notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return mRecord == null ? 0 : mRecord.size();
	}

	@Override
	public Object getItem(int position) {
		// A position out of range returns null instead of throwing.
		return position >= 0 && position < mRecord.size() ? mRecord.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int pos, View view, ViewGroup parent) {
		ViewHolder holder;
		if(view == null) {
			holder = new ViewHolder();
			// Inflated with a null root, so no parent layout params are applied; the SuppressLint
			// annotation silences lint's warning about this.
			view = mInflater.inflate(R.layout.my_record_list_item, null);
			holder.car_info = (TextView) view.findViewById(R.id.car_info);
			holder.order_num = (TextView) view.findViewById(R.id.order_num);
			holder.time = (TextView) view.findViewById(R.id.time);
			holder.money = (TextView) view.findViewById(R.id.money);
			
			view.setTag(holder);
		}else{
			holder = (ViewHolder) view.getTag();
		}
		holder.car_info.setText(mRecord.get(pos).getNumberPlate());
		holder.order_num.setText("编号: " + mRecord.get(pos).getRentNum());
		holder.time.setText("还车时间: " + mRecord.get(pos).getEndTime());
		holder.money.setText(mRecord.get(pos).getTotalCost() + "元");
		
		return view;
	}
	
	class ViewHolder{
		TextView car_info;
		TextView order_num;
		TextView time;
		TextView money;
		
	}

}

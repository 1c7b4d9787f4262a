/*
 * Binds a list of PackageReturn items to rows of the act_my_package layout. Each row shows the
 * name, amount and price, validity and sale-end time, and has plus and reduce buttons that change
 * a quantity for that item. The quantity is stored on each PackageReturn through getCount and
 * setCount, so it stays with the item when rows are recycled. A button press writes the new value
 * into the item and calls notifyDataSetChanged, which makes the list call getView again and redraw
 * the number. setList replaces the whole list and redraws.
 */
package com.braviria.zhidou.rental.mobile.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.braviria.zhidou.rental.mobile.R;
import com.pritalio.netframe.bean.PackageReturn;

import java.util.List;

public class PackageAdapter extends BaseAdapter {

	private  Context mContext;
	private List<PackageReturn> prList; 
	/**
	 * Reassigned on every getView call; only the row currently being bound uses it.
	 */
	private ViewHolder holder = null;
	/**
	 * Scratch value that the click listeners fill before storing it into an item; nothing else in
	 * this class reads it.
	 */
	public int count = 1;
	
	public PackageAdapter() {
	}
	public PackageAdapter(Context context, List<PackageReturn> packageReturn) {
		this.mContext = context;
		this.prList = packageReturn;
	}
	
	public void setList(List<PackageReturn> prReturn) {
		this.prList = prReturn;
		this.notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		// A null list counts as zero rows.
		return prList == null ? 0 : prList.size();
	}

	@Override
	public Object getItem(int position) {
		return prList == null ? null : prList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		PackageReturn pr = prList.get(position);
		if(convertView==null){
			holder=new ViewHolder();
			// Child views are looked up only when a row is first inflated, then reused through the
			// ViewHolder stored in the tag.
			convertView = View.inflate(mContext, R.layout.act_my_package, null);
			holder.package_type = (TextView) convertView.findViewById(R.id.package_type);
			holder.time_money = (TextView) convertView.findViewById(R.id.time_money);
			holder.validity_period = (TextView) convertView.findViewById(R.id.validity_period);
			holder.land_time = (TextView) convertView.findViewById(R.id.land_time);
			holder.plus = (ImageView) convertView.findViewById(R.id.plus);
			holder.number = (TextView) convertView.findViewById(R.id.number);
			holder.reduce = (ImageView) convertView.findViewById(R.id.reduce);
			
			convertView.setTag(holder);
		} else {
			holder=(ViewHolder) convertView.getTag();
		}
		
		if (pr != null) {
			holder.package_type.setText(pr.getName());
			// Type "1" shows the amount in minutes and the price in yuan, and type "2" shows both
			// in yuan; any other type sets no text on this field.
			if ("1".equals(pr.getType())) {
				holder.time_money.setText(pr.getAmount() + "分钟/" + pr.getPrice() + "元");
			} else if("2".equals(pr.getType())){
				holder.time_money.setText(pr.getAmount() + "元/" + pr.getPrice() + "元");
			}
			// A null value or "0" means no time limit; for example "30" is shown as 30 days.
			if("0".equals(pr.getValidDays()) || pr.getValidDays() == null) {
				holder.validity_period.setText("有效期:无时间限制");
			} else {
				holder.validity_period.setText("有效期:" + pr.getValidDays() + "天");
			}
			holder.land_time.setText("下架时间:" + pr.getSaleEndTime());
			// Each item keeps its own count; an item whose count is not yet set starts at 1.
			if (pr.getCount() < 1) {
				pr.setCount(1);
			}
			holder.number.setText("数量:" + pr.getCount());
		}
		
		holder.plus.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A stored value below 1 is treated as 0, so the first press gives 1; a stored
				// value of 2 becomes 3.
				count = pr.getCount();
				if(count < 1){
					count = 0;
				}
				count++;
				pr.setCount(count);
				PackageAdapter.this.notifyDataSetChanged();
			}
		});
		
		holder.reduce.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The quantity never drops below 1: 2 becomes 1 and is stored, but 1 would become
				// 0, so the listener returns without storing or redrawing.
				count = pr.getCount();
				count--;
				if(count < 1) {
					count++;
					return;
				} else {
					pr.setCount(count);
					PackageAdapter.this.notifyDataSetChanged();
				}
			}
		});
		holder.number.setText("数量:" + pr.getCount());
		return convertView;
	}
	
	class ViewHolder{
		private TextView package_type, time_money, validity_period, land_time, number;
		private ImageView plus, reduce;
	}

}

/*
 * Binds a list of PackageReturn items to list rows inflated from act_my_package. Each row shows
 * the package name, a price line, the validity period, the sale end time and a quantity with plus
 * and reduce buttons. getView reuses rows through a ViewHolder stored as the row's tag. The click
 * handlers write the new quantity back into the bound item and call notifyDataSetChanged, so every
 * visible row redraws from the item data.
 */
package com.braviria.zhidou.rental.mobile.modules.user.voucher;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.braviria.zhidou.rental.mobile.R;
import com.braviria.zhidou.rental.mobile.modules.user.voucher.model.PackageReturn;

import java.util.List;

/**
 * 我的帐户package适配器
 */
public class PackageAdapter extends BaseAdapter {

	private List<PackageReturn> prList;
	private Context mContext;
	/**
	 * Scratch value of the last +/- click; each row keeps its own quantity in its item.
	 */
	public int count = 1;//用作+-设置的count
	
	public PackageAdapter() {
	}
	public PackageAdapter(Context mContext ,List<PackageReturn> list) {
		this.mContext = mContext;
		this.prList = list;
		
	}

	public void setList(List<PackageReturn> list) {
		this.prList = list;
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		// A null list gives zero rows, so setList(null) shows an empty list without errors.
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
	
	/**
	 * Reassigned on every getView call, so it only refers to the row being bound right now; the
	 * click listeners capture pr rather than this field.
	 */
	private ViewHolder holder = null;
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final PackageReturn pr = prList.get(position);
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.act_my_package, null);
			holder.package_type = (TextView) convertView.findViewById(R.id.package_type);
			holder.time_money = (TextView) convertView.findViewById(R.id.time_money);
			holder.validity_period = (TextView) convertView.findViewById(R.id.validity_period);
			holder.land_time = (TextView) convertView.findViewById(R.id.land_time);
			holder.plus = (ImageView) convertView.findViewById(R.id.plus);
			holder.number = (TextView) convertView.findViewById(R.id.number);
			holder.reduce = (ImageView) convertView.findViewById(R.id.reduce);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		if (pr != null) {
			holder.package_type.setText(pr.getName());
			// Type "1" reads amount as minutes and "2" reads it as yuan; for any other type
			// time_money keeps whatever text the recycled row last had.
			if ("1".equals(pr.getType())) {
				holder.time_money.setText(pr.getAmount()+"分钟/"+pr.getPrice()+"元");
			} else if ("2".equals(pr.getType())) {
				holder.time_money.setText(pr.getAmount()+"元/"+pr.getPrice()+"元");
			}
			// A validDays of "0" or null shows no time limit; "30" shows "有效期:30天".
			if ("0".equals(pr.getValidDays()) || pr.getValidDays() == null ) {
				holder.validity_period.setText("有效期:"+"无时间限制");
			}else {
				holder.validity_period.setText("有效期:"+pr.getValidDays()+ "天");
			}
			holder.land_time.setText("下架时间:"+pr.getSaleEndTime());
			// Raises a quantity below 1 to 1 before it is shown, so a fresh item with 0 displays
			// and starts at 1.
			pr.setCount(Math.max(pr.getCount(), 1));
			holder.number.setText("数量:"+pr.getCount());
		}
		
		// Listeners are set again on every bind because a recycled row must act on the item at its
		// current position, not on the one it showed before.
		holder.plus.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				count = pr.getCount();//初始化count从数据传入
				// A stored quantity below 1 is treated as 0, so one click always yields at least
				// 1.
				if (count < 1) {
					count = 0;
				}
				count ++;
				pr.setCount(count);
				notifyDataSetChanged();
			}
		});
		holder.reduce.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				count = pr.getCount();
				count --;
				// The quantity never drops below 1: from 3 a click stores 2, but from 1 the result
				// 0 is discarded and nothing redraws.
				if (count >= 1) {
					pr.setCount(count);
					notifyDataSetChanged();
				}
			}
		});
		
		holder.number.setText("数量:"+pr.getCount());
		return convertView;
	}
	
	
	
	class ViewHolder {
		private TextView package_type;
		private TextView time_money;
		private TextView validity_period;
		private TextView land_time;
		private ImageView plus;
		private TextView number;
		private ImageView reduce;
	}

	
	
}

/*
 * Shows payment records as rows of the payment_record_adapter layout, with the account name, the
 * pay way with the operation time, and the amount. Rows are recycled through a ViewHolder kept in
 * the view's tag. setList replaces the list and triggers a redraw.
 */
package com.braviria.zhidou.rental.mobile.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.braviria.zhidou.rental.mobile.R;
import com.pritalio.netframe.bean.PaymentRecord;

import java.util.List;

public class PaymentRecordAdapter extends BaseAdapter {
	
	private  Context mContext;
	private List<PaymentRecord> prList = null; 
	
	public PaymentRecordAdapter() {
	}
	public PaymentRecordAdapter(Context context, List<PaymentRecord> paymentRecord) {
		this.mContext = context;
		this.prList = paymentRecord;
	}
	
	public void setList(List<PaymentRecord> prList) {
		this.prList = prList;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		// With a null list getCount returns 0, so the list does not ask for a row here.
		PaymentRecord lld = (PaymentRecord) getItem(position);
		ViewHolder holder;
		if(convertView==null){
			holder=new ViewHolder();
			convertView = View.inflate(mContext, R.layout.payment_record_adapter, null);
			holder.car_type = (TextView) convertView.findViewById(R.id.car_type);
			holder.change_time = (TextView) convertView.findViewById(R.id.change_time);
			holder.amount = (TextView) convertView.findViewById(R.id.amount);
			convertView.setTag(holder);
		} else {
			holder=(ViewHolder) convertView.getTag();
		}
		// Each null field is cleared, so a recycled row does not keep the previous row's text
		// for any null field.
		if(lld.getAccountName() != null) {
			holder.car_type.setText(lld.getAccountName());
		} else {
			holder.car_type.setText("");
		}
		if(lld.getOperTime() != null) {
			// The pay way is put before the time with a slash: pay way "card" and time "t" give
			// "card/t"; with no pay way only the time is shown.
			if(lld.getPayWay() != null) {
				holder.change_time.setText(lld.getPayWay() + "/" + lld.getOperTime());
			} else {
				holder.change_time.setText(lld.getOperTime());
			}
		} else {
			holder.change_time.setText("");
		}
		if(lld.getAmount() != null) {
			// The amount gets a yuan sign in front, so "12.5" is shown as "￥12.5".
			holder.amount.setText("￥" + lld.getAmount());
		} else {
			holder.amount.setText("");
		}
		return convertView;
	}
	
	class ViewHolder{
		private TextView car_type, change_time, amount;
	}

}

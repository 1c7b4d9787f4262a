/*
 * Adapts payment records to a ListView. Each row shows the account name, the payment way with its
 * time, and the amount. setList swaps the list and refreshes, and getView recycles rows through a
 * ViewHolder tag.
 */
package com.braviria.zhidou.rental.mobile.modules.user.longcar;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.braviria.zhidou.rental.mobile.R;
import com.braviria.zhidou.rental.mobile.modules.user.longcar.model.PaymentRecord;

import java.util.List;

/**
 * 支付信息适配器
 */
public class PaymentRecordAdapter extends BaseAdapter {

	private Context mContext;
	private List<PaymentRecord> prList = null;

	public PaymentRecordAdapter(){

	}

	public PaymentRecordAdapter(Context context,List<PaymentRecord> list){
		mContext = context;
		prList = list;
	}
	/**
	 * Keeps the list by reference and calls notifyDataSetChanged, so the ListView redraws with the
	 * new count.
	 */
	public void setList(List<PaymentRecord> list){
		prList = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list yields zero rows, so the adapter can be attached before records arrive.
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

		PaymentRecord lld = (PaymentRecord) getItem(position);

		ViewHolder holder;
		// Views are inflated and looked up only for a new row; recycled rows take the holder from
		// the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.payment_record_adapter, null);
			holder.car_type = (TextView) convertView.findViewById(R.id.car_type);
			holder.change_time = (TextView) convertView.findViewById(R.id.change_time);
			holder.amount = (TextView) convertView.findViewById(R.id.amount);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Null fields are cleared, so recycled rows do not keep text from another record.
		if (lld.getAccountName() != null) {
			holder.car_type.setText(lld.getAccountName());
		} else {
			holder.car_type.setText("");
		}
		// This cell needs a time. With a pay way W and time T the text is "W/T"; without a pay way
		// it is just T. A pay way with no time leaves the cell blank.
		if (lld.getOperTime() != null) {
			if (lld.getPayWay() != null){
				holder.change_time.setText(lld.getPayWay()+"/"+lld.getOperTime());
			}else{
				holder.change_time.setText(lld.getOperTime());
			}

		} else {
			holder.change_time.setText("");
		}
		if (lld.getAmount() != null) {
			// The amount is prefixed with the yen sign; for example, 100 becomes "￥100".
			holder.amount.setText("￥"+lld.getAmount());
		} else {
			holder.amount.setText("");
		}
		return convertView;

	}

	class ViewHolder {
		private TextView car_type;
		private TextView change_time;
		private TextView amount;
	}

}

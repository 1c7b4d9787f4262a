/*
 * Shows long-lease contract details as rows of the act_long_car_adapter layout: plate, contract
 * number, usage period, charge level and day count. setList swaps in a new list and notifies the
 * list view, and getView reuses rows through a ViewHolder stored in the view tag.
 */
package com.braviria.zhidou.rental.mobile.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.braviria.zhidou.rental.mobile.R;
import com.pritalio.netframe.bean.LongLeaseListDetails;

import java.util.List;

public class LongCarAdapter  extends BaseAdapter{
	private Context mContext;
	private List<LongLeaseListDetails> llDetails=null;

	public LongCarAdapter() {
		super();
	}

	public LongCarAdapter(Context mContext,List<LongLeaseListDetails> llDetails) {
		super();
		this.mContext=mContext;
		this.llDetails = llDetails;

	}

	public void setList(List<LongLeaseListDetails> llDetails){
		// Holds the caller's list by reference; null empties the view because getCount then
		// returns 0.
		this.llDetails = llDetails;
		notifyDataSetChanged();
	}


	@Override
	public int getCount() {
		return llDetails==null?0:llDetails.size();
	}

	@Override
	public Object getItem(int position) {
		return llDetails == null? null : llDetails.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final LongLeaseListDetails lld = (LongLeaseListDetails) getItem(position);
		final ViewHolder holder;
		if (convertView==null) {
			holder=new ViewHolder();
			convertView=View.inflate(mContext, R.layout.act_long_car_adapter, null);
			holder.license_plate_number=(TextView) convertView.findViewById(R.id.license_plate_number);
			holder.contract_number=(TextView) convertView.findViewById(R.id.contract_number);
			holder.car_time=(TextView) convertView.findViewById(R.id.car_time);
			holder.electricity=(TextView) convertView.findViewById(R.id.electricity);
			holder.usedays=(TextView) convertView.findViewById(R.id.usedays);
			convertView.setTag(holder);
		}else {
			holder=(ViewHolder) convertView.getTag();
		}

		// Each field is written only when its value is non-null; otherwise a recycled row keeps
		// the text it showed before.
		if (lld.getNumberPlate()!=null) {
			
			holder.license_plate_number.setText(lld.getNumberPlate());
		}
		if (lld.getContractNo()!=null) {
			holder.contract_number.setText("合同编号："+lld.getContractNo());
		}
		// The period line needs both the start and end times, joined after a label; if either is
		// null the line is not updated.
		if (lld.getEffectiveTime()!=null && lld.getEndTime()!=null) {
			
			holder.car_time.setText("用车时间："+lld.getEffectiveTime()+" 至 "+lld.getEndTime());
		}
		// Electricity and use days are shown with their unit suffixes, a percent sign and a day
		// label.
		if (lld.getElectricity()!=null) {
			holder.electricity.setText("电量"+lld.getElectricity()+"%");
		}
		if (lld.getUseDays()!=null) {
			holder.usedays.setText(lld.getUseDays()+"天");
		}

		return convertView;
	}

	class ViewHolder{
		private TextView license_plate_number,contract_number,car_time,electricity,usedays;
	}
}

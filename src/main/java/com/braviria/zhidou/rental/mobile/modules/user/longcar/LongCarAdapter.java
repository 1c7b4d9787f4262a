/*
 * Adapts a list of long-lease contract summaries to a ListView. Each row shows the plate, contract
 * number, usage period, battery level and day count. Rows are inflated once and then recycled
 * through a ViewHolder tag. setList swaps the data and triggers a redraw.
 */
package com.braviria.zhidou.rental.mobile.modules.user.longcar;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.braviria.zhidou.rental.mobile.R;
import com.braviria.zhidou.rental.mobile.modules.user.longcar.model.LongLeaseListDetails;

import java.util.List;

public class LongCarAdapter extends BaseAdapter{

	private Context mContext;
	private List<LongLeaseListDetails> llDetails = null;
	
	public LongCarAdapter(){
		
	}
	
	public LongCarAdapter(Context context,List<LongLeaseListDetails> list){
		mContext = context;
		llDetails = list;
	}
	
	/**
	 * Keeps the given list by reference; notifyDataSetChanged makes the ListView ask again for its
	 * count and rows.
	 */
	public void setList(List<LongLeaseListDetails> list){
		llDetails = list;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		// A null list means no rows, so the adapter can be built before data arrives.
		return llDetails == null ? 0 : llDetails.size();
	}

	@Override
	public Object getItem(int position) {
		return llDetails == null ? null : llDetails.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		LongLeaseListDetails lld = (LongLeaseListDetails) getItem(position);

		ViewHolder holder;
		// Views are looked up only when a row is first inflated; recycled rows reuse the holder
		// stored in the tag.
		if(convertView==null){	
			holder=new ViewHolder();	
			convertView=View.inflate(mContext, R.layout.act_long_car_adapter,	null);	
			holder.license_plate_number=(TextView) convertView.findViewById(R.id.license_plate_number);	
			holder.contract_number=(TextView) convertView.findViewById(R.id.contract_number);	
			holder.car_time=(TextView) convertView.findViewById(R.id.car_time);	
			holder.electricity=(TextView) convertView.findViewById(R.id.electricity);	
			holder.usedays=(TextView) convertView.findViewById(R.id.usedays);	
			convertView.setTag(holder);	

		}else{	
			holder=(ViewHolder) convertView.getTag();	
		}

		if (lld.getNumberPlate() != null) {
			holder.license_plate_number.setText(lld.getNumberPlate());
		}
		if (lld.getContractNo()!= null) {
			holder.contract_number.setText("合同编号："+lld.getContractNo());
		}
		// The period is written only when both ends are known, as "start 至 end".
		if (lld.getEffectiveTime()!= null && lld.getEndTime() != null) {
			holder.car_time.setText("用车时间："+lld.getEffectiveTime()+" 至 "+lld.getEndTime());
		}
		// Electricity is shown as a percentage; for example, 80 gives "电量80%".
		if (lld.getElectricity() != null) {
			holder.electricity.setText("电量"+lld.getElectricity()+"%");
		}
		if (lld.getUseDays() != null) {
			holder.usedays.setText(""+lld.getUseDays()+"天");
		}
		return convertView;

	}

	class ViewHolder{	
		private TextView license_plate_number;	
		private TextView contract_number;	
		private TextView car_time;	
		private TextView electricity;
		private TextView usedays;
	}	
}

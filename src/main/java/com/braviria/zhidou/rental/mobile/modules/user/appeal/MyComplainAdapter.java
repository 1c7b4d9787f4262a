/*
 * Supplies complaint records to a ListView, one row per ComplainRecord, inflated from
 * my_complaint. Rows are reused through a ViewHolder stored as each row's tag. The activity hands
 * it a list with setList, which refreshes the view. Until then, or after a null list, getCount
 * reports zero rows. Each row shows the complaint number, complaint text, processed state and
 * creation time, using the same "1" rule for processed as the detail screen.
 */
package com.braviria.zhidou.rental.mobile.modules.user.appeal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.braviria.zhidou.rental.mobile.R;
import com.braviria.zhidou.rental.mobile.modules.user.appeal.model.ComplainRecord;

import java.util.List;

/**
 * 我的投诉记录-适配器
 */
public class MyComplainAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * Holds the caller's list itself, not a copy, so later edits to that list appear only after
	 * notifyDataSetChanged runs again.
	 */
	private List<ComplainRecord> mComplainRecords = null;

	public MyComplainAdapter() {
	}
	public MyComplainAdapter(Context context) {
		mContext = context;
	}
	
	

	public void setList(List<ComplainRecord> mComplainRecords) {
		this.mComplainRecords = mComplainRecords;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mComplainRecords == null ? 0 : mComplainRecords.size();
	}

	@Override
	public Object getItem(int position) {
		return mComplainRecords == null ? null : mComplainRecords.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id says nothing about which record sits there once
		// the list is replaced.
		return position;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		ComplainRecord cRecord = (ComplainRecord) getItem(position);

		// A null convertView means no recycled row is available. The code inflates one and caches
		// its four TextViews in a ViewHolder tag, so recycled rows skip findViewById.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.my_complaint, null);

			holder.order_num = (TextView) convertView
					.findViewById(R.id.order_num);
			holder.appeal_content = (TextView) convertView
					.findViewById(R.id.appeal_content);
			holder.tv_handle = (TextView) convertView
					.findViewById(R.id.tv_handle);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		//投诉单号(投诉编号)
		holder.order_num.setText(cRecord.getSourceNum());
		//投诉内容
		holder.appeal_content.setText(cRecord.getReViewTxt());
		// 是否处理
		boolean isHandle=("1".equals(cRecord.getIsHandle()))?true:false;
		// Both branches set text and colour, so a recycled row never keeps the previous record's
		// processed state.
		if(isHandle){
			holder.tv_handle.setText(R.string.tip_processed);
			holder.tv_handle.setTextColor(mContext.getResources().getColor(R.color.bottomtab_textcolor));
		}else{
			holder.tv_handle.setText(R.string.tip_not_processed);
			holder.tv_handle.setTextColor(Color.RED);
		}
		//投诉时间
		holder.tv_time.setText(cRecord.getCreateDT());
		return convertView;
	}

	class ViewHolder {
		// 投诉单号(投诉编号)
		private TextView order_num;
		// 投诉内容
		private TextView appeal_content;
		private TextView tv_handle;
		private TextView tv_time;
	}

}

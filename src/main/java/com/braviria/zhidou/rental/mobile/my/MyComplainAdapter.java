/*
 * Shows complaint records as list rows with source number, creation time, complaint text, handling
 * state and reply. The adapter keeps a reference to the caller's list instead of a copy:
 * updateRecord swaps in a new list, addRecordList appends to the held one, and both redraw the
 * rows.
 */
package com.braviria.zhidou.rental.mobile.my;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.braviria.zhidou.rental.element.ComplainRecord;
import com.braviria.zhidou.rental.mobile.R;

import java.util.ArrayList;

public class MyComplainAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	private ArrayList<ComplainRecord> mComplainRecords;

	public MyComplainAdapter(Context context, ArrayList<ComplainRecord> list) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
		// Stores the caller's list itself, so the caller's later changes to it show after the next
		// refresh.
		mComplainRecords = list;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.my_complain_list_item,
					null);
			holder.mSummary = (TextView) convertView.findViewById(R.id.car_info);
			holder.mSourceID = (TextView) convertView.findViewById(R.id.order_num);
			holder.mHandleDT = (TextView) convertView.findViewById(R.id.time);
			holder.mIsHandle = (TextView) convertView.findViewById(R.id.result);
			holder.mComplain = (TextView) convertView.findViewById(R.id.complain_context);
			holder.mHandleReply = (TextView) convertView.findViewById(R.id.deal_with);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ComplainRecord cRecord = mComplainRecords.get(position);
		holder.mSourceID.setText(cRecord.getSouceNum());
		holder.mHandleDT.setText(cRecord.getCreateDT());
		holder.mComplain.setText(cRecord.getReViewTxt());
		// Only the value "1" counts as handled; null or any other value shows as not processed.
		boolean isHandle = "1".equals(cRecord.getIsHandle());
		holder.mIsHandle.setText(isHandle?R.string.tip_processed:R.string.tip_not_processed);
		// Handled records get a green label and unhandled ones red.
		holder.mIsHandle.setTextColor(mContext.getResources().getColor(isHandle? R.color.fuckgreen:R.color.red));
		holder.mHandleReply.setText(cRecord.getHandleReply());
		return convertView;
	}

	class ViewHolder {
		TextView mSummary;
		TextView mSourceID;
		TextView mHandleDT;
		TextView mIsHandle;
		TextView mComplain;
		TextView mHandleReply;
	}

	@Override
	public int getCount() {
		return mComplainRecords!=null?mComplainRecords.size():0;
	}

	@Override
	public Object getItem(int position) {
		// Returns null when there are no records.
		return mComplainRecords != null && mComplainRecords.size() > 0 ? mComplainRecords.get(position): null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * 更新信息
	 * @param list
	 */
	public void updateRecord(ArrayList<ComplainRecord> list) {
		mComplainRecords = list;
		notifyDataSetChanged();
	}

	/**
	 * 增加记录
	 * 
	 * @param list
	 */
	public void addRecordList(ArrayList<ComplainRecord> list) {
		// Null or empty input leaves the data as it is and skips the redraw.
		if (list == null || list.size() == 0) {
			return;
		}
		// With no list held yet, the given list is adopted as is; otherwise its records are
		// appended to the held list.
		if (mComplainRecords == null) {
			mComplainRecords = list;
		} else {
			mComplainRecords.addAll(list);
		}
		notifyDataSetChanged();
	}
}

/*
 * Shows ChangeRecord entries as rows of the change_record_adapter layout, each with its time, type
 * and new content. setList swaps in a new list and notifies the list view, and getView reuses rows
 * through a ViewHolder kept in the view tag.
 */
package com.braviria.zhidou.rental.mobile.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.braviria.zhidou.rental.mobile.R;
import com.pritalio.netframe.bean.ChangeRecord;

import java.util.List;

public class ChangeRecordAdapter  extends BaseAdapter{

	private Context mContext;
	private List<ChangeRecord> cRecords=null;

	public ChangeRecordAdapter() {
		super();
	}

	public ChangeRecordAdapter(Context mContext,List<ChangeRecord> cRecords) {
		super();
		this.mContext=mContext;
		this.cRecords = cRecords;

	}

	public void setList(List<ChangeRecord> cRecords){
		// Replaces the reference rather than copying; null makes getCount return 0.
		this.cRecords = cRecords;
		notifyDataSetChanged();
	}


	@Override
	public int getCount() {
		return cRecords==null?0:cRecords.size();
	}

	@Override
	public Object getItem(int position) {
		return cRecords == null? null : cRecords.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the item id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final ChangeRecord lld = (ChangeRecord) getItem(position);
		final ViewHolder holder;
		if (convertView==null) {
			holder=new ViewHolder();
			convertView=View.inflate(mContext, R.layout.change_record_adapter, null);
			holder.c_change_time=(TextView) convertView.findViewById(R.id.c_change_time);
			holder.change_type=(TextView) convertView.findViewById(R.id.change_type);
			holder.change_content=(TextView) convertView.findViewById(R.id.change_content);
			convertView.setTag(holder);
		}else {
			holder=(ViewHolder) convertView.getTag();
		}

		// Each field is set only when non-null, so a null field keeps whatever text the reused row
		// last showed.
		if (lld.getChangeTime()!=null) {
			holder.c_change_time.setText(lld.getChangeTime());
		}
		if (lld.getChangeType()!=null) {
			holder.change_type.setText(lld.getChangeType());
		}
		if (lld.getChangeContent()!=null) {
			// The new content is shown after a fixed prefix label.
			holder.change_content.setText("变更为"+lld.getChangeContent());
		}

		return convertView;
	}

	class ViewHolder{
		private TextView c_change_time,change_type,change_content;
	}

}

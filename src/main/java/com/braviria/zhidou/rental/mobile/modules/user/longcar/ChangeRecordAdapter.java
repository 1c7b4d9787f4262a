/*
 * Backs a ListView of contract change records. The caller hands over a list through the
 * constructor or setList. getView inflates a row per record and caches its three text views in a
 * ViewHolder tag, so recycled rows skip the lookups.
 */
package com.braviria.zhidou.rental.mobile.modules.user.longcar;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.braviria.zhidou.rental.mobile.R;
import com.braviria.zhidou.rental.mobile.modules.user.longcar.model.ChangeRecord;

import java.util.List;

/**
 * 操作记录适配器
 */
public class ChangeRecordAdapter extends BaseAdapter {

	private Context mContext;
	private List<ChangeRecord> cRecords = null;
	public ChangeRecordAdapter(){
		
	}

	public ChangeRecordAdapter(Context context,List<ChangeRecord> list){
		mContext = context;
		cRecords = list;
	}
	/**
	 * Replaces the held list by reference and calls notifyDataSetChanged, so the attached ListView
	 * asks again for its count and rows.
	 */
	public void setList(List<ChangeRecord> list){
		cRecords = list;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		// A null list counts as empty, so no rows are drawn before setList is called.
		return cRecords == null ? 0 : cRecords.size();
	}

	@Override
	public Object getItem(int position) {
		return cRecords == null ? null : cRecords.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ChangeRecord lld = (ChangeRecord) getItem(position);

		ViewHolder holder;
		// Views are looked up only when a row is first inflated; recycled rows take the holder
		// from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.change_record_adapter, null);
			holder.c_change_time = (TextView) convertView.findViewById(R.id.c_change_time);
			holder.change_type = (TextView) convertView.findViewById(R.id.change_type);
			holder.change_content = (TextView) convertView.findViewById(R.id.change_content);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}


		// Each field is written only when non-null. The content is prefixed with "变更为" ("changed
		// to").
		if (lld.getChangeTime() != null) {
			holder.c_change_time.setText(lld.getChangeTime());
		}
		if (lld.getChangeType() != null) {
			holder.change_type.setText(lld.getChangeType());
		}
		if (lld.getChangeContent() != null) {
			holder.change_content.setText("变更为"+lld.getChangeContent());
		}

		return convertView;

	}

	class ViewHolder {
		private TextView c_change_time;
		private TextView change_type;
		private TextView change_content;
	}

}

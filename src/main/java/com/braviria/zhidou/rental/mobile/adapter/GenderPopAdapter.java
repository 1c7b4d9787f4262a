/*
 * Backs a popup list showing either plain strings or DocumentTypeDetails names in the pop_adapter
 * layout, with the mode fixed by the index given to the constructor.
 */
package com.braviria.zhidou.rental.mobile.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.braviria.zhidou.rental.mobile.R;
import com.braviria.zhidou.rental.mobile.modules.login.model.DocumentTypeDetails;

import java.util.List;

public class GenderPopAdapter extends BaseAdapter{
	private Context mContext;
	private List<String> genderList;
	private List<DocumentTypeDetails> list;

	/**
	 * Mode switch: 1 reads genderList, 2 reads list; any other value makes getCount return the
	 * index itself and getItem return it boxed.
	 */
	private int index=0;

	//显示地区
	public GenderPopAdapter(Context mContext,int index,List<String> genderList) {
		super();
		this.mContext=mContext;
		this.index=index;
		this.genderList=genderList;
	}

	//显示证件类型
	public GenderPopAdapter(Context mContext,int index,List<DocumentTypeDetails> list,String ss) {
		// The String parameter is not stored; it gives this constructor a signature distinct from
		// the first, whose List parameter has the same erasure.
		super();
		this.mContext=mContext;
		this.index=index;
		this.list=list;
	}



	@Override
	public int getCount() {
		int count=0; 
		if (index==1) {
			if (genderList!=null) {
				count=genderList.size();
			}
		}else if (index==2) {
			if (list!=null) {
				count=list.size();
			}
		}else {
			// For example, index 3 yields three rows, each keeping the layout's default text
			// because getView sets text only in modes 1 and 2.
			count=index;
		}

		return count;
	}

	@Override
	public Object getItem(int position) {
		Object object=null; 
		if (index==1) {
			if (genderList!=null) {
				object=genderList.get(position);
			}
		}else if (index==2) { 
			if (list!=null) {
				object=list.get(position);
			}
		}else {
			object=index;
		}


		return object;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView==null) {
			holder=new ViewHolder();
			convertView=View.inflate(mContext, R.layout.pop_adapter, null);
			holder.region=(TextView) convertView.findViewById(R.id.region);
			convertView.setTag(holder);
		}else {
			holder=(ViewHolder) convertView.getTag();
		}

		if (index==1) {
			holder.region.setText(genderList.get(position));
		}else if (index==2) {
			holder.region.setText(list.get(position).getName());
		}

		return convertView;
	}

	class ViewHolder{
		private TextView region;
	}
}

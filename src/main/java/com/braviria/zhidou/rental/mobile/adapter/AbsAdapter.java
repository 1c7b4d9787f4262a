/*
 * Base list adapter that holds a List<Object> and answers count and item lookups from it, leaving
 * row building to subclasses through getView. addItems and updateItems change the held list and
 * then call notifyDataSetChanged so the attached list view re-queries count and rows.
 */
package com.braviria.zhidou.rental.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class AbsAdapter extends BaseAdapter {
	/**
	 * 上下文对象
	 */
	protected Context mContext;
	/**
	 * 用于加载列表项布局文件的布局填充器
	 */
	protected LayoutInflater mInflater;
	/**
	 * 含有要绑定数据的集合
	 */
	protected List<Object> mObjects;
	public AbsAdapter(Context context, ArrayList<Object> objects) {
		this.mContext = context;
		mInflater = LayoutInflater.from(mContext);
		// The caller's list is held by reference, so items added later through addItems also
		// appear in the caller's list.
		mObjects = objects;
	}

	@Override
	public int getCount() {
		if (null == mObjects)
			return 0;
		return mObjects.size();
	}

	@Override
	public Object getItem(int position) {
		// A null or empty list gives null; otherwise position must be within the list.
		if (null != mObjects && mObjects.size() > 0)
			return mObjects.get(position);
		else
			return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	//添加列表
	public void addItems(ArrayList<Object> items) {
		if (null == mObjects)//防止为null
			mObjects = items;
		else
			mObjects.addAll(items);
		notifyDataSetChanged();
	}
	/**
	 * 更新数据
	 * 参数：objects :   传送的List<Object>数据
	 */
	public void updateItems(List<Object> objects) {
			mObjects = objects;
		notifyDataSetChanged();
	}
	@Override
	public abstract View getView(int position, View convertView,
			ViewGroup parent);

}

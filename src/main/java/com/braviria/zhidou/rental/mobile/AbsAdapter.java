/*
 * Base list adapter over an ArrayList of Objects that leaves row views to subclasses. addItems
 * appends to the current list or adopts the given one, while updateItems replaces the list
 * outright. Both then refresh the attached view.
 */
package com.braviria.zhidou.rental.mobile;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

public abstract class AbsAdapter extends BaseAdapter {

	protected ArrayList<Object> mObjects;
	protected LayoutInflater mInflater;
	protected Context mContext;
	
	public AbsAdapter(Context c, ArrayList<Object> objects) {
	    mContext = c;
	    mInflater = LayoutInflater.from(mContext);
	    mObjects = objects;
	}
	
	@Override
	public int getCount() {
		// A null list counts as empty.
		return mObjects == null ? 0 : mObjects.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null for a null or empty list; otherwise an out-of-range position throws from
		// ArrayList.get.
		return (mObjects != null && mObjects.size() > 0) ? mObjects.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// Every item reports id 0.
		return 0L;
	}

	@Override
	public abstract View getView(int position, View convertView, ViewGroup parent);
	
	public void addItems(ArrayList<Object> objects) {
	    // When no list exists the passed list itself is kept, so later appends modify the caller's
	    // list.
	    if(mObjects == null)
	        mObjects = objects;
	    else
	        mObjects.addAll(objects);
		notifyDataSetChanged();
	}
	
	public void updateItems(ArrayList<Object> objects) {
		mObjects = objects;
		notifyDataSetChanged();
	}

}

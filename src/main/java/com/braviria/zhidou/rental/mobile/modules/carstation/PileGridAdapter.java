/*
 * Feeds a grid of charging piles from the list given at construction, each cell showing the pile's
 * inner serial number followed by the pile label. The list is held by reference in a public field.
 * The adapter never calls notifyDataSetChanged itself, so changes made to that list appear only
 * after a caller triggers a redraw.
 */
package com.braviria.zhidou.rental.mobile.modules.carstation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.braviria.zhidou.rental.mobile.R;
import com.braviria.zhidou.rental.mobile.modules.carstation.model.Pile;

import java.util.List;

public class PileGridAdapter extends BaseAdapter {

	public Context c;
	public List<Pile> piles;

	public PileGridAdapter(Context c, List<Pile> piles) {
		this.c = c;
		this.piles = piles;

	}

	@Override
	public int getCount() {

		// The list passed in must not be null, since size() is called on it directly.
		return piles.size();
	}

	@Override
	public Object getItem(int position) {
		return piles.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder h;
		Pile pile = piles.get(position);
		if (convertView == null) {
			LayoutInflater layoutInflater = LayoutInflater.from(c);
			// Inflated with a null root, so no parent layout params are applied; lint's warning
			// about this is suppressed on the method.
			convertView = layoutInflater.inflate(
					R.layout.choicepile_gridview_item, null);

			h = new ViewHolder();
			h.serialNum = (TextView) convertView
					.findViewById(R.id.tv_pile_number);
			convertView.setTag(h);
		} else {
			h = (ViewHolder) convertView.getTag();
		}
		// A serial number of 3 is shown as "3号桩".
		h.serialNum.setText(pile.getInSerialNum() + "号桩");
		return convertView;

	}

	class ViewHolder {

		TextView serialNum;
	}

}

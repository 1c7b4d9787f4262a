/*
 * ListView adapter for ServicePhone entries. Each row shows a 1-based index, the area name, the
 * phone number and the address, with the row's views cached in a ViewHolder kept in the row's tag.
 * setList swaps in a new list and refreshes the view. getPhoneNum returns a row's number, falling
 * back to a fixed one when the entry is missing or the number is empty. A null list counts as
 * empty.
 */
package com.braviria.zhidou.rental.mobile;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.braviria.zhidou.rental.element.ServicePhone;

import java.util.ArrayList;

public class SosAdapter extends BaseAdapter {
	private Context context = null;
	private ArrayList<ServicePhone> servicePhones = null;

	public SosAdapter(Context context, ArrayList<ServicePhone> pList) {
		this.context = context;
		this.servicePhones = pList;
	}

	@Override
	public int getCount() {
		// A null list yields zero rows, so the ListView never calls getView for it.
		return servicePhones == null ? 0 : servicePhones.size();
	}

	@Override
	public Object getItem(int position) {
		// A position outside a non-null list throws from ArrayList.get.
		return servicePhones == null ? null : servicePhones.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void setList(ArrayList<ServicePhone> sp) {
		servicePhones = sp;
		this.notifyDataSetChanged();
	}

	public String getPhoneNum(int pos) {
		// The fallback is used when the list is null or the phone is the empty string. A null
		// phone fails the equals check and is returned as null.
		String phoneStr = "10010";
		ServicePhone phone = (ServicePhone) getItem(pos);
		if (phone != null && !"".equals(phone.getPhone())) {
			phoneStr = phone.getPhone();
		}
		return phoneStr;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View cv, ViewGroup parent) {
		ServicePhone servicePhone = (ServicePhone) getItem(position);
		ViewHolder holder = null;
		// A recycled row reuses the holder stored in its tag; a new row inflates the layout and
		// looks up its views only once.
		if (cv != null) {
			holder = (ViewHolder) cv.getTag();
		} else {
			holder = new ViewHolder();
			cv = LayoutInflater.from(context).inflate(
					R.layout.item_sos_point_layout, null);
			holder.add = (TextView) cv.findViewById(R.id.sos_add);
			holder.title = (TextView) cv.findViewById(R.id.sos_titile);
			holder.num = (TextView) cv.findViewById(R.id.sos_num);
			holder.index = (TextView) cv.findViewById(R.id.sos_index);
			holder.title.setText(servicePhone.getAreaName());
			cv.setTag(holder);
		}
		// Every field is rebound on each call, because a recycled row still shows the values of
		// its previous position.
		holder.num.setText(servicePhone.getPhone());
		holder.title.setText(servicePhone.getAreaName());
		// Position 0 shows "1. ", position 4 shows "5. ".
		holder.index.setText((position + 1) + ". ");
		holder.add.setText(servicePhone.getAddress());
		return cv;
	}

	class ViewHolder {
		private TextView add;
		private TextView title;
		private TextView num;
		private TextView index;
		private TextView distance;
	}

}

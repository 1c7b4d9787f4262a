/*
 * Lists the user's rental history: order number, cost or a no-cost placeholder, a fixed car
 * description, and the end time or an in-progress label. Each row has a review button that is
 * visible only for finished orders not yet reviewed. setRecordList replaces the records and
 * addRecordList appends a further batch; both refresh the list. Tapping review opens ActReview
 * with the record's rent number under the extra "key.rentnum".
 */
package com.braviria.zhidou.rental.mobile.my;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.braviria.zhidou.rental.element.BookingRecord;
import com.braviria.zhidou.rental.mobile.R;

import java.util.ArrayList;

public class RentalRecordAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private Context mContext;
	private ArrayList<BookingRecord> mRecord;

	public RentalRecordAdapter(Context context) {
		this.mContext = context;
		mInflater = LayoutInflater.from(context);

	}

	/**
	 * The list is kept by reference. null is allowed and gives zero rows.
	 */
	public void setRecordList(ArrayList<BookingRecord> ReocrdArray) {
		this.mRecord = ReocrdArray;
		notifyDataSetChanged();
	}
	
	/**
	 * A null or empty batch is ignored without a refresh. When no list is held yet, the passed
	 * list itself becomes the backing list, so later appends modify it.
	 */
	public void addRecordList(ArrayList<BookingRecord> reocrds){
		if(reocrds==null||reocrds.size()==0){
			return;
		}
		if(mRecord==null){
			mRecord = reocrds;
		}else{
			mRecord.addAll(reocrds);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {

		return mRecord == null ? 0 : mRecord.size();
	}

	@Override
	public Object getItem(int position) {

		// Out-of-range positions give null. A list must already have been set.
		return (position >= 0 && position < mRecord.size())?mRecord.get(position):null;
	}

	@Override
	public long getItemId(int arg0) {

		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {

		ViewHolder viewHolder = null;

		if (convertView == null) {
			viewHolder = new ViewHolder();
			if (mInflater != null) {
				convertView = mInflater.inflate(R.layout.my_record_list_item, null);
				viewHolder.orderNum = (TextView) convertView.findViewById(R.id.order_num);
				viewHolder.carInfo = (TextView) convertView.findViewById(R.id.car_info);
				viewHolder.money = (TextView) convertView.findViewById(R.id.money);
				viewHolder.time = (TextView) convertView.findViewById(R.id.time);
				viewHolder.review = (ImageButton) convertView.findViewById(R.id.review);

				convertView.setTag(viewHolder);
			}
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Runs for new and recycled rows alike, so every field and listener is rebound.
		setUpView(viewHolder, position);
		return convertView;
	}

	private void setUpView(ViewHolder viewHolder, final int position) {
		// Any exception while binding, such as a record lacking a field, is printed instead of
		// propagated. The row then keeps whatever it showed before.
		try {
			viewHolder.orderNum.setText(mContext.getString(R.string.order_num_id) + mRecord.get(position).getRentNum());

			String money = mRecord.get(position).getCost();
			// A null or empty cost shows the placeholder string instead.
			if (money == null || "".equals(money)) {
				viewHolder.money.setText(R.string.no_consumer_information);
			} else {
				viewHolder.money.setText(money);
			}
			viewHolder.carInfo.setText(R.string.xindayang_2_car_describle);

			String endTime = mRecord.get(position).getEndTime();
			// An empty end time means the order is still running. The time shows the in-progress
			// text and review is hidden.
			if (endTime == null || "".equals(endTime)) {
				viewHolder.time.setText(R.string.order_in_process);
				viewHolder.review.setVisibility(View.INVISIBLE);
			} else {
				viewHolder.time.setText(endTime);
				if (mRecord.get(position).isReviewed()) {
					viewHolder.review.setVisibility(View.INVISIBLE);
				} else {
					viewHolder.review.setVisibility(View.VISIBLE);
				}
			}
			// The listener reads mRecord only when tapped, so it opens the record at that position
			// at tap time.
			viewHolder.review.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					startActReview(position);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	class ViewHolder {
		TextView orderNum;
		TextView carInfo;
		TextView money;
		TextView time;
		ImageButton review;
	}

	/**
	 * Passes only the rent number. ActReview is started from mContext.
	 */
	private void startActReview(int postion) {
		BookingRecord bookingRecord = mRecord.get(postion);
		Intent intent = new Intent(mContext, ActReview.class);
		intent.putExtra("key.rentnum", bookingRecord.getRentNum());
		mContext.startActivity(intent);
	}
}

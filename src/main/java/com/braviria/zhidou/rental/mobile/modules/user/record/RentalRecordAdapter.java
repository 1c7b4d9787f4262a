/*
 * Feeds the record lists from its own in-memory list, drawing each RentalRecord into a reused row
 * that shows plate, rental number, return time and total cost. updateItems replaces the contents
 * and addItems appends to them. Both then notify the list so it redraws.
 */
package com.braviria.zhidou.rental.mobile.modules.user.record;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.braviria.zhidou.rental.mobile.R;
import com.braviria.zhidou.rental.mobile.modules.user.rental.model.RentalRecord;

import java.util.ArrayList;
import java.util.List;

public class RentalRecordAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    /**
     * The adapter's own list. Callers' lists are copied in and never stored, so later changes to
     * them do not reach the view.
     */
    private List<RentalRecord> mRecord = new ArrayList<RentalRecord>();

    public RentalRecordAdapter(Context mContext) {

        mInflater = LayoutInflater.from(mContext);
    }


    public void updateItems(List<RentalRecord> mRecord) {
        this.mRecord.clear();
        this.mRecord.addAll(mRecord);
        notifyDataSetChanged();
    }


    public void addItems(List<RentalRecord> record){

        mRecord.addAll(record);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return (mRecord == null ? 0 : mRecord.size());
    }

    @Override
    public Object getItem(int position) {
        // Returns null for positions out of range instead of throwing, which covers index -1 from
        // the fragments' header offset.
        return (position < 0 || position >= mRecord.size() ? null : mRecord.get(position));
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, so they shift whenever items are replaced.
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        if (convertView == null) {
            vh = new ViewHolder();
            // Inflated with no parent, so the row root's layout parameters are not applied; the
            // SuppressLint above silences that lint warning.
            convertView = mInflater.inflate(R.layout.my_record_list_item, null);
            vh.car_info = (TextView) convertView.findViewById(R.id.car_info);
            vh.order_num = ((TextView) convertView.findViewById(R.id.order_num));
            vh.time = ((TextView) convertView.findViewById(R.id.time));
            vh.money = ((TextView) convertView.findViewById(R.id.money));

            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // Each field is set on every call, because a recycled view still shows the previous row's
        // text.
        vh.car_info.setText(mRecord.get(position).getNumberPlate());
        vh.order_num.setText("编号: "+mRecord.get(position).getRentNum());
        vh.time.setText("还车时间: "+mRecord.get(position).getEndTime());
        vh.money.setText(mRecord.get(position).getTotalCost()+"元");
        return convertView;
    }

    class ViewHolder {
        TextView car_info, order_num,time,money;
    }
}

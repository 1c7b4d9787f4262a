/*
 * Shows complaint records as list rows, each with the source number, review text, handled status
 * and creation time. setList replaces the whole list and refreshes, and a null list shows no rows.
 * A record counts as handled only when its flag equals "1"; any other value, null included, shows
 * as not processed in red.
 */
package com.braviria.zhidou.rental.mobile.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.braviria.zhidou.rental.mobile.R;
import com.pritalio.netframe.bean.ComplainRecord;

import java.util.List;

public class MyComplainAdapter extends BaseAdapter {
    private List<ComplainRecord> mComplainRecords = null;
    private Context mContext;

    /**
     * Leaves mContext null, while getView inflates rows and reads colours through it, so bound
     * rows need the Context constructor.
     */
    public MyComplainAdapter() {

    }

    public MyComplainAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Keeps the caller's list itself, so later changes to it show on the next refresh.
     */
    public void setList(List<ComplainRecord> mComplainRecords) {
        this.mComplainRecords = mComplainRecords;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mComplainRecords == null ? 0 : mComplainRecords.size();
    }

    @Override
    public Object getItem(int position) {
        return mComplainRecords == null ? null : mComplainRecords.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressWarnings("deprecation")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ComplainRecord cRecord = (ComplainRecord) getItem(position);
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.my_complaint, null);
            holder.order_num = (TextView) convertView.findViewById(R.id.order_num);
            holder.appeal_content = (TextView) convertView.findViewById(R.id.appeal_content);
            holder.tv_handle = (TextView) convertView.findViewById(R.id.tv_handle);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.order_num.setText(cRecord.getSourceNum());
        holder.appeal_content.setText(cRecord.getReViewTxt());
        // Comparing from the literal side keeps a null flag from throwing; it reads as not
        // processed.
        boolean isHandle = "1".equals(cRecord.getIsHandle());
        if (isHandle) {
            holder.tv_handle.setText(R.string.tip_processed);
            holder.tv_handle.setTextColor(mContext.getResources().getColor(R.color.bottomtab_textcolor));
        } else {
            holder.tv_handle.setText(R.string.tip_not_processed);
            holder.tv_handle.setTextColor(Color.RED);
        }
        holder.tv_time.setText(cRecord.getCreateDT());

        return convertView;
    }

    class ViewHolder {
        private TextView order_num;
        private TextView appeal_content;
        private TextView tv_handle;
        private TextView tv_time;
    }
}

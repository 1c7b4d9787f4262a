/*
 * Feeds a list view with information entries, one row per entry showing its title and publish
 * time. setView swaps in a new list and refreshes the rows, which reuse inflated views through a
 * holder kept in the view's tag.
 */
package com.braviria.zhidou.rental.mobile.modules.user.companyinfo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.braviria.zhidou.rental.mobile.R;
import com.braviria.zhidou.rental.mobile.modules.user.companyinfo.model.InformationReturn;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of ActInformation: title and time of each entry.
 */
public class InformationAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Starts empty, so getCount returns 0 before setView is called.
     */
    private List<InformationReturn> list = new ArrayList<InformationReturn>();

    public InformationAdapter(Context context) {
        this.mContext = context;
    }

    public void setView(List<InformationReturn> list) {
        // A null list becomes an empty one, so list is not null. A non-null list is kept by
        // reference, so changes made to it outside show on the next refresh.
        this.list = list == null ? new ArrayList<InformationReturn>() : list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change meaning when the list is replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.information_item, parent, false);
            holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.tv_info_title);
            holder.time = (TextView) convertView.findViewById(R.id.tv_info_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        InformationReturn info = list.get(position);
        holder.title.setText(info.getInfoTitle());
        holder.time.setText(info.getInfoDT());
        return convertView;
    }

    static class ViewHolder {
        TextView title;
        TextView time;
    }
}

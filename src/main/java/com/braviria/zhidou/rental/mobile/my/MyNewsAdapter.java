/*
 * Shows notification messages in rows of the layout ID given to the constructor. Each row puts a
 * type tag and title on the first line and the body after it in slightly smaller text, followed by
 * the time. setItem replaces the list and redraws the rows.
 */
package com.braviria.zhidou.rental.mobile.my;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.braviria.zhidou.rental.mobile.R;
import com.braviria.zhidou.rental.mobile.bean.NotificationMsg;

import java.util.List;

public class MyNewsAdapter extends BaseAdapter
{

    private LayoutInflater mInflater;
    private int mResId;
    private List<NotificationMsg> mItems;
    private Context mContext;

    public MyNewsAdapter(Context c, List<NotificationMsg> items,int resId)
    {
        mContext = c;
        mInflater = LayoutInflater.from(c);
        mItems = items;
        mResId = resId;
    }

    @Override
    public int getCount()
    {
        return mItems == null ? 0 : mItems.size();
    }

    @Override
    public Object getItem(int position)
    {
        return mItems != null && mItems.size() > 0 ? mItems.get(position) : null;
    }

    @Override
    public long getItemId(int position)
    {
        // Every row reports the same ID, 0.
        return 0;
    }


    public void setItem(List<NotificationMsg> mItems) {
        this.mItems = mItems;
        this.notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View v = null;
        ViewHolder holder = null;
        if (convertView == null)
        {
            // Inflated with the parent for layout params but not attached, since the list attaches
            // the row itself.
            v = mInflater.inflate(mResId, parent, false);
            holder = new ViewHolder();
            holder.content = (TextView) v.findViewById(R.id.act_my_news_listview_item_tv_content);
            holder.time = (TextView) v.findViewById(R.id.act_my_news_listview_item_tv_time);
            v.setTag(holder);
        } else
        {
            v = convertView;
            holder = (ViewHolder) v.getTag();
        }
        
        // Type 1 gets the second tag; every other type keeps the first.
        String msgType = "[活动]";
        if (mItems.get(position).type==1) {
        	msgType = "[提醒]";
        }
        formatMsgTextView(msgType+mItems.get(position).title+"\n",mItems.get(position).content, holder.content);
        holder.time.setText(mItems.get(position).time);

        return v;
    }

    /**
     * The first argument is the tag, title and newline; only the content after it is shrunk.
     */
    private void formatMsgTextView(String msgType,String content,TextView textView) {
        Spannable spannableString = new SpannableString(msgType + content);

        // The span runs from the end of the prefix to the end of the text at 90% of the view's
        // text size in pixels, e.g. 40 px becomes 36 px.
        spannableString.setSpan(new AbsoluteSizeSpan((int)(textView.getTextSize() * 9/10)), msgType.length(), msgType.length()+content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
    }

    private static class ViewHolder
    {
        TextView content;
        TextView time;
    }

}

/*
 * Lists member reviews, each row showing the nickname with its creation time, the score as text
 * and as a rating bar, and the review text. The list can be replaced with updateList or extended
 * with addList, and each change notifies the attached list view to redraw.
 */
package com.braviria.zhidou.rental.mobile.carstation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.braviria.zhidou.rental.element.MemberAdvice;
import com.braviria.zhidou.rental.mobile.R;

import java.util.ArrayList;

/**
 * 车辆评论的Adapter
 * 
 */
public class ReviewAdapter extends BaseAdapter {

	private Context mContext;
	private ArrayList<MemberAdvice> mMemberAdvices;
	private LayoutInflater mInflater;

	public ReviewAdapter(Context context, ArrayList<MemberAdvice> memberAdvices) {
		super();
		this.mContext = context;
		mMemberAdvices = memberAdvices;
		mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the view shows no rows.
		return mMemberAdvices != null ? mMemberAdvices.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns null when no list is held or the held list is empty.
		return mMemberAdvices != null && mMemberAdvices.size() > 0 ? mMemberAdvices.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	/**
	 * 更新列表
	 * 
	 * @param list
	 */
	public void updateList(ArrayList<MemberAdvice> list) {
		// The given list is held by reference and may be null, which shows an empty list.
		mMemberAdvices = list;
		notifyDataSetChanged();
	}

	/**
	 * A null argument is ignored. When nothing is held yet, the given list itself is kept, not a
	 * copy.
	 */
	public void addList(ArrayList<MemberAdvice> list) {
		if (list != null) {
			if (mMemberAdvices == null) {
				mMemberAdvices = list;
				notifyDataSetChanged();
			} else {
				// Appends into the held list itself; if that list came from a caller, the caller's
				// list grows too.
				mMemberAdvices.addAll(list);
				notifyDataSetChanged();
			}
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.act_cardetails_reviews_list_items, null);
			holder.nickNameTime = (TextView) convertView.findViewById(R.id.nick_name_time);
			holder.bar = (RatingBar) convertView.findViewById(R.id.ratingBar1);
			holder.content = (TextView) convertView.findViewById(R.id.act_cardetail_comments_tv);
			holder.score = (TextView) convertView.findViewById(R.id.act_cardetail_score);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		MemberAdvice memberAdvice = mMemberAdvices.get(position);

		// Nickname and creation time are joined as nickname(time), with no space before the
		// bracket.
		String nametime = memberAdvice.getNickName() + "(" + memberAdvice.getCreateDT() + ")";
		holder.nickNameTime.setText(nametime);
		holder.score.setText(memberAdvice.getReViewValue());
		// The score string is both shown and parsed as a float for the rating bar, so it must hold
		// a number such as "4.5"; anything else throws NumberFormatException.
		holder.bar.setRating(Float.parseFloat(memberAdvice.getReViewValue()));
		holder.content.setText(memberAdvice.getReViewTxt());
		return convertView;
	}

	class ViewHolder {
		TextView nickNameTime, content, score;
		RatingBar bar;
	}
}

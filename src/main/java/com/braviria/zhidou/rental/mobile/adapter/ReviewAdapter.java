/*
 * Shows car reviews in rows of act_more_evaluation, with a cap of five reviews plus one closing
 * row. The row count comes from the size passed in, not from the list. Zero reviews give one
 * placeholder row. One to five give one row per review. Six or more give five review rows and a
 * sixth "more reviews" row. Every getView call inflates a fresh view, so no state carries over
 * between rows.
 */
package com.braviria.zhidou.rental.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.braviria.zhidou.rental.mobile.R;
import com.pritalio.netframe.bean.CommentRecord;

import java.util.List;

public class ReviewAdapter extends BaseAdapter {
	
	private Context mContext;
	/**
	 * When size is between 1 and 5, comments must hold at least size entries, because getView
	 * reads comments.get(pos) for every row.
	 */
	private int size;
	private List<CommentRecord> comments;
	
	public ReviewAdapter(Context context, List<CommentRecord> comments, int size) {
		this.mContext = context;
		this.comments = comments;
		this.size = size;
	}

	@Override
	public int getCount() {
		// Worked values: size 0 gives 1 row, size 3 gives 3 rows, and size 10 gives 6 rows.
		return size == 0 ? 1 : Math.min(size, 6);
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the CommentRecord.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		// convertView is ignored; each row is a newly inflated view.
		View view = LayoutInflater.from(mContext).inflate(R.layout.act_more_evaluation, null);
		TextView name = (TextView) view.findViewById(R.id.act_car_review_text);
		TextView date = (TextView) view.findViewById(R.id.act_car_score);
		RatingBar car_ratingBar = (RatingBar) view.findViewById(R.id.car_ratingBar);
		TextView content = (TextView) view.findViewById(R.id.content);
		TextView con = (TextView) view.findViewById(R.id.act_car_score2);
		TextView showMore = (TextView) view.findViewById(R.id.tv_show_more);
		final View line = view.findViewById(R.id.v_line);
		if(size == 0){
			name.setVisibility(View.GONE);
			date.setVisibility(View.GONE);
			car_ratingBar.setVisibility(View.GONE);
			content.setVisibility(View.GONE);
			con.setVisibility(View.GONE);
			showMore.setVisibility(View.VISIBLE);
			line.setVisibility(View.GONE);
			showMore.setText("暂无评价");
		}else if(size<6){
			CommentRecord cr = comments.get(pos);
			String reViewValue = cr.getReViewValue();
			// The review value must parse as a float: "4" gives a rating of 4.0 and the text
			// "4.0".
			float parseFloat = Float.parseFloat(reViewValue);
			// An empty nickname is replaced by the anonymous-user label.
			if(!"".equals(cr.getNickName())){
				name.setText(cr.getNickName());
			}else{
				name.setText("匿名用户");
			}
			date.setText(cr.getCreateDT());
			car_ratingBar.setRating(parseFloat);
			content.setText(cr.getReViewTxt());
			con.setText(reViewValue + ".0");
			// The last review row hides its divider; for size 3 this is position 2.
			if(pos == size - 1){
				line.setVisibility(View.GONE);
			}
		}else if(pos<5){
			CommentRecord cr = comments.get(pos);
			String reViewValue = cr.getReViewValue();
			float parseFloat = Float.parseFloat(reViewValue);
			if(!"".equals(cr.getNickName())){
				name.setText(cr.getNickName());
			}else{
				name.setText("匿名用户");
			}
			date.setText(cr.getCreateDT());
			car_ratingBar.setRating(parseFloat);
			content.setText(cr.getReViewTxt());
			con.setText(reViewValue + ".0");
			showMore.setVisibility(View.GONE);
		}else if(pos==5){
			name.setVisibility(View.GONE);
			date.setVisibility(View.GONE);
			car_ratingBar.setVisibility(View.GONE);
			content.setVisibility(View.GONE);
			con.setVisibility(View.GONE);
			showMore.setVisibility(View.VISIBLE);
			showMore.setText("更多评价");
			line.setVisibility(View.GONE);
		}
		return view;
	}

}

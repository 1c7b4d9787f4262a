/*
 * Lists up to five comments, plus a trailing row that shows either an empty-state label or a
 * more-reviews label, depending on the count passed as size. size 0 yields one row saying there
 * are no reviews. Fewer than six yields one row per comment, with the last divider hidden. Six or
 * more fills rows 0 to 4 with comments and row 5 with the more label, and every row is inflated
 * afresh without recycling.
 */
package com.braviria.zhidou.rental.mobile.modules.carstation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.braviria.zhidou.rental.mobile.R;
import com.braviria.zhidou.rental.mobile.modules.carstation.model.CommentRecord;

import java.util.List;

/**评论的适配器
 */
public class ReviewAdapter extends BaseAdapter {
	private Context mContext;
	private List<CommentRecord> comments;
	/**
	 * This count decides the layout mode; comments must hold at least min(size, 5) records, since
	 * rows index into it directly.
	 */
	private int size;

	public ReviewAdapter(Context context,
			List<CommentRecord> comments, int size) {
		mContext = context;
		this.comments = comments;
		this.size = size;
	}

	@Override
	public int getCount() {
		// size 0 still reports one row so the empty label can show.
		return size == 0 ? 1 : size;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not a comment record.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View view = LayoutInflater.from(mContext).inflate(
				R.layout.act_more_evaluation, null);
		// 初始化view
		TextView name = (TextView) view.findViewById(R.id.act_car_review_text); // 姓名
		TextView date = (TextView) view.findViewById(R.id.act_car_score); // 评论时间
		RatingBar car_ratingBar = (RatingBar) view
				.findViewById(R.id.car_ratingBar);
		TextView content = (TextView) view.findViewById(R.id.content); // 评论内容
		TextView con = (TextView) view.findViewById(R.id.act_car_score2); // 星级评论
		TextView showMore = (TextView) view.findViewById(R.id.tv_show_more); // 显示更多
		View line = view.findViewById(R.id.v_line); // 分割线

		// 没有评论
		if (size == 0) {
			// Empty state: every comment field is hidden and only the label shows.
			name.setVisibility(View.GONE);
			date.setVisibility(View.GONE);
			car_ratingBar.setVisibility(View.GONE);
			content.setVisibility(View.GONE);
			con.setVisibility(View.GONE);
			showMore.setVisibility(View.VISIBLE);
			// 显示暂无评论
			showMore.setText("暂无评价");
			line.setVisibility(View.GONE);
		} else if (size < 6) {// 小于6条评论
			CommentRecord cr = comments.get(position);
			String reViewValue = cr.getReViewValue();
			// reViewValue must be numeric, because parseFloat throws otherwise.
			float parseFloat = Float.parseFloat(reViewValue);
			// 赋值
			if (!"".equals(cr.getNickName())) {
				name.setText(cr.getNickName());
			} else {
				name.setText("匿名用户");
			}

			date.setText(cr.getCreateDT());
			car_ratingBar.setRating(parseFloat);
			content.setText(cr.getReViewTxt());
			con.setText(reViewValue + ".0");
			// Hides the divider under the last comment, for example at position 2 when size is 3.
			if (position == size - 1) {
				line.setVisibility(View.GONE);
			}
		} else {// 大于5条评论
			// 获取前5条评论
			if (position < 5) {
				// With size 7, positions 0 to 4 show comments 0 to 4 and position 5 becomes the
				// more label.
				CommentRecord cr = comments.get(position);
				String reViewValue = cr.getReViewValue();
				float parseFloat = Float.parseFloat(reViewValue);
				// 赋值
				if (!"".equals(cr.getNickName())) {
					name.setText(cr.getNickName());
				} else {
					name.setText("匿名用户");
				}

				date.setText(cr.getCreateDT());
				car_ratingBar.setRating(parseFloat);
				content.setText(cr.getReViewTxt());
				con.setText(reViewValue + ".0");
				// showMore is hidden only in this branch; in the under-six branch the layout's
				// default visibility applies.
				showMore.setVisibility(View.GONE);
			} else if (position == 5) {
				name.setVisibility(View.GONE);
				date.setVisibility(View.GONE);
				car_ratingBar.setVisibility(View.GONE);
				content.setVisibility(View.GONE);
				con.setVisibility(View.GONE);
				showMore.setVisibility(View.VISIBLE);
				showMore.setText("更多评价");
				line.setVisibility(View.GONE);
			}

		}
		return view;
	}

}

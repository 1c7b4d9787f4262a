/*
 * Backs a list of comment records and recycles row views through a ViewHolder kept in each row's
 * tag. setView replaces the whole list and setList appends to it; both ignore null and refresh the
 * list afterwards. Each row shows the nickname or an anonymous label, the date and text, and the
 * review value as both a star rating and a score string.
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

import java.util.ArrayList;
import java.util.List;

/**评论列表的适配器
 */
public class MoreReviewAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * Owned by the adapter: setView and setList copy the caller's items in rather than keeping the
	 * caller's list.
	 */
	private List<CommentRecord> lists = new ArrayList<CommentRecord>();
public MoreReviewAdapter(){
	
}
	
	public MoreReviewAdapter(Context mcContext) {
		mContext = mcContext;
	}
	
	public void setView(List<CommentRecord> list) {
		if (list != null) {
			lists.clear();
			lists.addAll(list);
			notifyDataSetChanged();
		}
	}
	
	public void setList(List<CommentRecord> list) {
		if (list != null) {
			lists.addAll(list);
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return lists == null ? 0 : lists.size();
	}

	@Override
	public Object getItem(int position) {
		return lists == null ? null : lists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class ViewHolder {
		private TextView name ;  // 姓名
		private TextView date ;
		private RatingBar car_ratingBar ;
		private TextView content ;  // 评论内容
		private TextView con ;    // 评论星级
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		CommentRecord cr = (CommentRecord)getItem(position);
		
		ViewHolder holder = null;
		// Only a fresh row looks up its children; reused rows take them from the tag, which avoids
		// findViewById on every bind.
		if (null == convertView) {
			holder = new ViewHolder();
			
			convertView = LayoutInflater.from(mContext).inflate(R.layout.act_more_evaluation, null);
			
			holder.name = (TextView)convertView.findViewById(R.id.act_car_review_text) ;  // 姓名
			holder.date = (TextView)convertView.findViewById(R.id.act_car_score) ;      // 评论时间
			holder.car_ratingBar = (RatingBar)convertView.findViewById(R.id.car_ratingBar) ;
			holder.content = (TextView)convertView.findViewById(R.id.content) ;          // 评论内容
			holder.con = (TextView)convertView.findViewById(R.id.act_car_score2) ;       // 星级评论
			convertView.setTag(holder);
			
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
			
		// 赋值
			String reViewValue = cr.getReViewValue();
			// reViewValue must be a numeric string, because parseFloat throws on null or other
			// text.
			float parseFloat = Float.parseFloat(reViewValue);
				// Only an exactly empty nickname gets the anonymous label.
				if(!"".equals(cr.getNickName())){
					holder.name.setText(cr
							.getNickName());
				}else{
					holder.name.setText("匿名用户");
				}
		
				holder.date.setText(cr.getCreateDT());
				holder.car_ratingBar.setRating(parseFloat);
				holder.content.setText(cr.getReViewTxt());
				// The raw value gets ".0" appended, so a value of "4" shows as "4.0".
				holder.con.setText(reViewValue+".0");
			
		return convertView;
	

	}

	
}

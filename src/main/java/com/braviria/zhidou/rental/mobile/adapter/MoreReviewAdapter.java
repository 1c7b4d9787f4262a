/*
 * Lists comment records in the act_more_evaluation layout with reviewer name, date, star rating,
 * text and a numeric score label. setView replaces the held records and setList appends to them,
 * both copying into the adapter's own list and notifying the list view; both ignore a null
 * argument.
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

import java.util.ArrayList;
import java.util.List;

public class MoreReviewAdapter extends BaseAdapter{
	private Context mContext;
	private List<CommentRecord> lists= new ArrayList<CommentRecord>();

	public MoreReviewAdapter(){

	}

	public MoreReviewAdapter(Context mcContext){
		mContext=mcContext;
	}

	public void setView(List<CommentRecord> list) {
		if (list != null) {
			// Clear then addAll, so the adapter keeps its own list and later additions to the
			// argument list do not show here.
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
		return lists==null?0:lists.size();
	}

	@Override
	public Object getItem(int position) {

		return lists==null?null:lists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final CommentRecord cr= (CommentRecord) getItem(position);
		ViewHolder holder;
		if (convertView==null) {
			holder=new ViewHolder();
			convertView=LayoutInflater.from(mContext).inflate(R.layout.act_more_evaluation, null);
			holder.name=(TextView) convertView.findViewById(R.id.act_car_review_text);//评论人姓名
			holder.date=(TextView) convertView.findViewById(R.id.act_car_score);//评论日期
			holder.car_ratingBar=(RatingBar) convertView.findViewById(R.id.car_ratingBar);//星级
			holder.content=(TextView) convertView.findViewById(R.id.content);//评论
			holder.con=(TextView) convertView.findViewById(R.id.act_car_score2);//几颗星
			convertView.setTag(holder);
		}else {
			holder=(ViewHolder) convertView.getTag();
		}
		
		String reViewValue=cr.getReViewValue();
		// The score string is parsed to a float for the rating bar, so "4" gives four stars; a
		// null or non-numeric value throws.
		float star=Float.parseFloat(reViewValue);
		// Only an empty nickname falls back to the anonymous label; a null nickname is passed to
		// setText as is.
		if (!"".equals(cr.getNickName())) {
			holder.name.setText(cr.getNickName());
		}else {
			holder.name.setText("匿名用户");
		}
		holder.date.setText(cr.getCreateDT());
		holder.car_ratingBar.setRating(star);
		holder.content.setText(cr.getReViewTxt());
		// The label appends ".0" to the raw score, so "4" reads "4.0".
		holder.con.setText(reViewValue+".0");

		return convertView;
	}

	class ViewHolder{
		private TextView name,date,content,con;
		private RatingBar car_ratingBar;
	}
}

/*
 * Binds a list of DetailedVouchers to rows inflated from act_my_voucher and caches each row's
 * views in a ViewHolder stored as the view's tag. setList swaps in a new list and refreshes the
 * ListView. Rows are split into two view types by isExpired so that recycled rows keep matching
 * styles. myViewSet writes each row's labels as minutes for type "1" and as yuan for any other
 * type, and applies greyed colours and the expired label when isExpired is not "0". Both branches
 * on sourceType set the same texts and colours, so a change to one needs the same change in the
 * other.
 */
package com.braviria.zhidou.rental.mobile.modules.user.voucher;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braviria.zhidou.rental.mobile.R;
import com.braviria.zhidou.rental.mobile.modules.user.voucher.model.DetailedVouchers;

import java.util.List;

public class MyVoucherAdapter extends BaseAdapter {

	/**
	 * Stays null until a list is given; getCount then reports 0 and getItem returns null.
	 */
	private List<DetailedVouchers> dVouchers = null;
	private Context mContext;

	public MyVoucherAdapter() {
		super();
	}

	public MyVoucherAdapter(Context mContext, List<DetailedVouchers> dVouchers) {
		this.mContext = mContext;
		this.dVouchers = dVouchers;
	}

	/**
	 * Keeps the caller's list reference and asks the ListView to rebind every visible row.
	 */
	public void setList(List<DetailedVouchers> dVouchers) {
		this.dVouchers = dVouchers;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return dVouchers == null ? 0 : dVouchers.size();
	}

	@Override
	public Object getItem(int position) {
		// A position outside the list makes List.get throw IndexOutOfBoundsException.
		return dVouchers == null ? null : dVouchers.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// Must match the two values getItemViewType returns, 0 and 1.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		DetailedVouchers dv = (DetailedVouchers) getItem(position);
		// Type 1 is any isExpired other than "0", including null or "2"; type 0 is "0" or a null
		// item.
		return dv != null && !"0".equals(dv.getIsExpired()) ? 1 : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DetailedVouchers dv = (DetailedVouchers) getItem(position);
		ViewHolder holder = null;
		// A row is inflated and its views looked up only when no recycled view is offered; reused
		// rows get their holder back from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.act_my_voucher, null);
			holder.my_voucher = (TextView) convertView
					.findViewById(R.id.my_voucher);
			holder.surplus_money = (TextView) convertView
					.findViewById(R.id.surplus_money);
			holder.effective_time = (TextView) convertView
					.findViewById(R.id.effective_time);
			holder.total_gift = (TextView) convertView
					.findViewById(R.id.tv_tatol);
			holder.time_limit = (TextView) convertView
					.findViewById(R.id.time_limit);
			holder.time_money = (TextView) convertView
					.findViewById(R.id.tv_tatol_time);
			holder.my_bac = (RelativeLayout) convertView
					.findViewById(R.id.my_bac);
			holder.my_expired = (TextView) convertView
					.findViewById(R.id.my_expired);
			holder.tv_left = (TextView) convertView.findViewById(R.id.tv_left);
			holder.tv_every_day_user = (TextView) convertView
					.findViewById(R.id.tv_every_day_user);
			holder.tv_to_days = (TextView) convertView
					.findViewById(R.id.tv_to_days);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Styling is applied to every reused row. Expired and active rows are separate view types,
		// so colours from an expired row are only reused by another expired row.
		myViewSet(dv, holder);
		return convertView;
	}

	/**
	 * 
	 * 每个item 里元素 显示的内容以及颜色的设定
	 * */
	private void myViewSet(DetailedVouchers dv, ViewHolder holder) {
		// A null item leaves the reused row showing whatever it displayed before.
		if (dv != null) {

			// A voucher counts as valid when isExpired is "0". Any other value falls to the expired style.
			if ("1".equals(dv.getSourceType())) {
				boolean type = "1".equals(dv.getType());// 1 是时间券， 为非1 的 是金额
				if (type) {
					// 时间券
					holder.my_voucher.setText("代时券");
					// The unit follows the voucher type: a left amount of 30 on a time voucher
					// reads "30分钟", while on a money voucher the same value reads "30元".
					holder.surplus_money.setText(dv.getLeftAmount() + "分钟");
					holder.effective_time.setText(dv.getExpirationDate());
					holder.time_money.setText(dv.getAmount());
					holder.total_gift.setText("分钟");
					String dailyLimit = dv.getDailyLimit();
					// A null or "0" daily limit shows 不限; any other value is shown with its unit,
					// so "30" becomes "30 分钟".
					if (dailyLimit == null || "0".equals(dailyLimit)) {
						holder.time_limit.setText("不限");
					} else {
						holder.time_limit.setText(dailyLimit + " 分钟");
					}
				} else {
					// 金券
					holder.my_voucher.setText("代金券");
					holder.surplus_money.setText(dv.getLeftAmount() + "元");
					holder.effective_time.setText(dv.getExpirationDate());
					holder.time_money.setText(dv.getAmount());
					holder.total_gift.setText("元");
					String dailyLimit = dv.getDailyLimit();
					if (dailyLimit == null || "0".equals(dailyLimit)) {
						holder.time_limit.setText("不限");
					} else {
						holder.time_limit.setText(dailyLimit + " 元");
					}
				}

				// Only expired rows get colours set; when isExpired is "0", the row shows whatever
				// colours the inflated layout defines.
				if (!"0".equals(dv.getIsExpired())) {
					// 过期 状态
					// 设置背景色 和 文字颜色 和过期结果
					holder.my_bac.setBackgroundColor(mContext.getResources()
							.getColor(R.color.voucher_bac));
					holder.my_voucher.setTextColor(mContext.getResources()
							.getColor(R.color.vou_bac));
					holder.effective_time.setTextColor(mContext.getResources()
							.getColor(R.color.vou_bac));
					holder.time_money.setTextColor(mContext.getResources()
							.getColor(R.color.vou_bac));
					holder.total_gift.setTextColor(mContext.getResources()
							.getColor(R.color.vou_bac));
					holder.time_limit.setTextColor(mContext.getResources()
							.getColor(R.color.vou_bac));
					holder.tv_left.setTextColor(mContext.getResources()
							.getColor(R.color.vou_bac));
					holder.tv_every_day_user.setTextColor(mContext
							.getResources().getColor(R.color.vou_bac));
					holder.tv_to_days.setTextColor(mContext.getResources()
							.getColor(R.color.vou_bac));
					holder.my_expired.setVisibility(View.VISIBLE);
				}
			} else {
				// Sets the same texts as the sourceType "1" branch above, with type "1" again
				// meaning minutes and any other type meaning yuan.
				boolean type = "1".equals(dv.getType());

				if (type) {
					// 时间券
					holder.my_voucher.setText("代时券");
					holder.surplus_money.setText(dv.getLeftAmount() + "分钟");
					holder.effective_time.setText(dv.getExpirationDate());
					holder.time_money.setText(dv.getAmount());
					holder.total_gift.setText("分钟");
					String dailyLimit = dv.getDailyLimit();
					if (dailyLimit == null || "0".equals(dailyLimit)) {
						holder.time_limit.setText("不限");
					} else {
						holder.time_limit.setText(dailyLimit + " 分钟");
					}
				} else {
					// 金券
					holder.my_voucher.setText("代金券");
					holder.surplus_money.setText(dv.getLeftAmount() + "元");
					holder.effective_time.setText(dv.getExpirationDate());
					holder.time_money.setText(dv.getAmount());
					holder.total_gift.setText("元");
					String dailyLimit = dv.getDailyLimit();
					if (dailyLimit == null || "0".equals(dailyLimit)) {
						holder.time_limit.setText("不限");
					} else {
						holder.time_limit.setText(dailyLimit + " 元");
					}
				}

				// Applies the same expired styling as the branch above: grey background, grey text
				// and a visible my_expired label.
				if (!"0".equals(dv.getIsExpired())) {
					// 过期 状态
					// 设置背景色 和 文字颜色 和过期结果
					holder.my_bac.setBackgroundColor(mContext.getResources()
							.getColor(R.color.voucher_bac));
					holder.my_voucher.setTextColor(mContext.getResources()
							.getColor(R.color.vou_bac));
					holder.effective_time.setTextColor(mContext.getResources()
							.getColor(R.color.vou_bac));
					holder.time_money.setTextColor(mContext.getResources()
							.getColor(R.color.vou_bac));
					holder.total_gift.setTextColor(mContext.getResources()
							.getColor(R.color.vou_bac));
					holder.time_limit.setTextColor(mContext.getResources()
							.getColor(R.color.vou_bac));
					holder.tv_left.setTextColor(mContext.getResources()
							.getColor(R.color.vou_bac));
					holder.tv_every_day_user.setTextColor(mContext
							.getResources().getColor(R.color.vou_bac));
					holder.tv_to_days.setTextColor(mContext.getResources()
							.getColor(R.color.vou_bac));
					holder.my_expired.setVisibility(View.VISIBLE);
				}
			}
		}
	}
	/**
	 * 
	 * 每个 item 可重用的控件
	 * */

	class ViewHolder {
		/**
		 * Views are found once per inflated row in getView, so a recycled row skips findViewById.
		 * total_gift holds the unit label and time_money holds the voucher's full amount.
		 */
		private TextView my_voucher;
		private TextView surplus_money;
		private TextView effective_time;
		private TextView time_money;
		private TextView total_gift;
		private TextView time_limit;
		private RelativeLayout my_bac;
		private TextView my_expired;
		private TextView tv_left;
		private TextView tv_every_day_user;
		private TextView tv_to_days;
	}
}

/*
 * Lists agreement account entries from a list fixed at construction. Rows of the same contract are
 * grouped: the contract number shows only on the first row of each run of equal ids. Price, time
 * and description fill the rest of each row.
 */
package com.braviria.zhidou.rental.mobile.modules.user.longcar;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braviria.zhidou.rental.mobile.R;
import com.braviria.zhidou.rental.mobile.modules.user.longcar.model.AgreementInfo;

import java.util.List;

public class ZJFAdapter extends BaseAdapter {
	private Context mContext;
	private List<AgreementInfo> mAgreementInfos;

	public ZJFAdapter(Context mContext, List<AgreementInfo> mAgreementInfos) {
		super();
		this.mContext = mContext;
		this.mAgreementInfos = mAgreementInfos;
	}

	@Override
	public int getCount() {
		// The list must be non-null; the count and items come straight from it.
		return mAgreementInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return mAgreementInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A new view is inflated on every call. Fields skipped below when null therefore keep the
		// layout's defaults, not text from another row.
		convertView = View.inflate(mContext, R.layout.long_account_details, null);

		TextView tv_number = (TextView) convertView.findViewById(R.id.tv_number);
		TextView tv_price = (TextView) convertView.findViewById(R.id.tv_price);
		TextView tv_time = (TextView) convertView.findViewById(R.id.tv_time);
		TextView tv_desc = (TextView) convertView.findViewById(R.id.tv_desc);
		RelativeLayout layout = (RelativeLayout) convertView.findViewById(R.id.list_details);



		AgreementInfo agreementInfo = mAgreementInfos.get(position);
		String currentId = agreementInfo.getId();

		// contract number is shown only on the first row of each contract
		String helpId = null;
		// Ids are compared with TextUtils.equals, which treats two nulls as equal. For ids A, A,
		// B, the rows at positions 0 and 2 show the number and position 1 hides it.
		if (position == 0){
			helpId = currentId;
		}else{
			AgreementInfo lastAgreementInfo = mAgreementInfos.get(position-1);
			String lastId = lastAgreementInfo.getId();
			if (!TextUtils.equals(lastId, currentId)){
				helpId = currentId;
			}

		}

		if (helpId == null){
			tv_number.setVisibility(View.GONE);
		}else{
			tv_number.setVisibility(View.VISIBLE);
		}

		// The text is set even on hidden rows, so visibility alone decides whether the number
		// appears.
		tv_number.setText("合同编号 " + agreementInfo.getNumber());

		if (agreementInfo.getPricve() != null) {
			tv_price.setText(agreementInfo.getPricve());
		}
		if (agreementInfo.getCurrentTime() != null) {
			tv_time.setText(agreementInfo.getCurrentTime());
		}
		if (agreementInfo.getDesc() != null) {
			// The description and account type are joined with no separator, and only when a
			// description is present.
			tv_desc.setText(agreementInfo.getDesc()+agreementInfo.getAccountType());
		}

		return convertView;
	}

	static class ViewHolder {
		private TextView tv_number;
		private TextView tv_price;
		private TextView tv_time;
		private TextView tv_desc;
		private LinearLayout list_details;
	}

}

/*
 * Feeds an expandable list with lease account data. Each group is one
 * LongLeaseAccountDetailedMiddle showing its contract number and an expand or collapse label, and
 * its children are the entries of its pay list. Views are reused through holders kept in each
 * view's tag, and ids are plain positions.
 */
package com.braviria.zhidou.rental.mobile.modules.user.longcar;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.braviria.zhidou.rental.mobile.R;
import com.braviria.zhidou.rental.mobile.modules.user.longcar.model.LongLeaseAccountDetailed;
import com.braviria.zhidou.rental.mobile.modules.user.longcar.model.LongLeaseAccountDetailedMiddle;

import java.util.List;

/**
 * Long-lease account: one group per contract, one child row per payment of that contract.
 */
public class LongAccountAdapter extends BaseExpandableListAdapter {

	private Context mContext;
	private List<LongLeaseAccountDetailedMiddle> mList;

	public LongAccountAdapter(Context mContext, List<LongLeaseAccountDetailedMiddle> mList) {
		super();
		this.mContext = mContext;
		this.mList = mList;
	}

	@Override
	public int getGroupCount() {
		// A null list shows as zero groups, so the view asks for no group or child.
		return mList == null ? 0 : mList.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		List<LongLeaseAccountDetailed> payList = mList.get(groupPosition).getPayList();
		// A group whose pay list is null shows its header but nothing expands under it.
		return payList == null ? 0 : payList.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return mList.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// This reads the pay list without a null check; child positions come from
		// getChildrenCount, which is 0 for a null list.
		return mList.get(groupPosition).getPayList().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are positions, so they are not stable across data changes.
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		GroupHolder holder;
		if (convertView == null) {
			// Inflated without a parent, so the root's layout params from the XML are not applied.
			convertView = View.inflate(mContext, R.layout.long_account_group, null);
			holder = new GroupHolder();
			holder.tv_contract = (TextView) convertView.findViewById(R.id.tv_group_contract);
			holder.tv_state = (TextView) convertView.findViewById(R.id.tv_group_state);
			convertView.setTag(holder);
		} else {
			holder = (GroupHolder) convertView.getTag();
		}
		LongLeaseAccountDetailedMiddle middle = mList.get(groupPosition);
		holder.tv_contract.setText("合同编号 " + middle.getContractNo());
		// The label follows the isExpanded flag, so it updates each time the group row is redrawn
		// after a toggle.
		holder.tv_state.setText(isExpanded ? "收起" : "展开");
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent) {
		ChildHolder holder;
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.long_account_details, null);
			holder = new ChildHolder();
			holder.tv_number = (TextView) convertView.findViewById(R.id.tv_number);
			holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tv_desc = (TextView) convertView.findViewById(R.id.tv_desc);
			// The contract number is shown by the group row.
			holder.tv_number.setVisibility(View.GONE);
			convertView.setTag(holder);
		} else {
			holder = (ChildHolder) convertView.getTag();
		}
		LongLeaseAccountDetailed detailed = mList.get(groupPosition).getPayList().get(childPosition);
		// Null amount, time, account name or type become empty text, so the word null is never
		// printed. Name and type are joined with no separator, e.g. name A and type null give A.
		holder.tv_price.setText(detailed.getAmount() == null ? "" : detailed.getAmount());
		holder.tv_time.setText(detailed.getOperTime() == null ? "" : detailed.getOperTime());
		holder.tv_desc.setText((detailed.getAccountName() == null ? "" : detailed.getAccountName())
				+ (detailed.getAccountType() == null ? "" : detailed.getAccountType()));
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Children cannot be selected, so child clicks are not reported as selections.
		return false;
	}

	static class GroupHolder {
		private TextView tv_contract;
		private TextView tv_state;
	}

	static class ChildHolder {
		private TextView tv_number;
		private TextView tv_price;
		private TextView tv_time;
		private TextView tv_desc;
	}
}

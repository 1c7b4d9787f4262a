/*
 * Lets the user pick a charge amount from a fixed string-array resource and returns it to the
 * caller. The caller passes its current amount under KEY_VALUE, and ValueAdapter looks it up to
 * preselect a row. Each tap moves the selection and redraws the list. Both back paths put the
 * selected string into a RESULT_OK intent before the inherited back handling runs. The selection
 * starts at the first row when nothing matches, so a value is returned even if the user taps
 * nothing.
 */
package com.braviria.zhidou.rental.mobile.my;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.braviria.zhidou.rental.mobile.R;
import com.braviria.zhidou.rental.mobile.common.BaseActivity;

public class ActChangeValueSelector extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	/**
	 * Extra key for both the incoming current amount and the outgoing chosen amount.
	 */
	public static final String KEY_VALUE = "value";
	private ValueAdapter mAdapter;
	private ListView mListView;
	private TextView mCommonTip;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_common_normal_list_title);
		findViewById(R.id.root_view).setBackgroundColor(getResources().getColor(R.color.activity_bg_color2));
		mCommonTip = (TextView) findViewById(R.id.common_tip_tv);
		mListView = (ListView) findViewById(R.id.listview);
		mAdapter = new ValueAdapter(R.array.charge_value_items, this,getIntent().getStringExtra(KEY_VALUE));
		mListView.setAdapter(mAdapter);
		mListView.setDividerHeight(0);
		mListView.setOnItemClickListener(this);
		mCommonTip.setText(R.string.no_data_of_my_rental);
		// The tip is hidden because the rows come from resources, not from a request that could
		// come back empty.
		mCommonTip.setVisibility(View.INVISIBLE);
		initTitleBar();
	}

	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		mCenterTitle.setText(R.string.charge_vaule);
		mLeftButton1.setVisibility(View.VISIBLE);
		
	}

	private class ValueAdapter extends BaseAdapter {
		private Context mContext;
		private LayoutInflater mInflater;
		private int mSelectItem = 0;
		private String[] mStrings;
		
		/**
		 * Loads the amounts and finds defString by exact string match. For example, with items 50,
		 * 100 and 200 and defString "100", the selection becomes 1. A null or unmatched value
		 * keeps index 0.
		 */
		public ValueAdapter(int resId, Context context,String defString) {
			mContext = context;
			mInflater = LayoutInflater.from(mContext);
			mStrings = context.getResources().getStringArray(resId);
			if(defString!=null){
				for(int i=0;i<mStrings.length;i++){
					if(defString.equals(mStrings[i])){
						mSelectItem = i;
						break;
					}
				}
			}
		}

		@Override
		public int getCount() {
			return mStrings.length;
		}

		/**
		 * Redraws every row so the check icon leaves the old row and appears on the new one.
		 */
		public void setSelectedItem(int selectedItem) {
			mSelectItem = selectedItem;
			notifyDataSetChanged();
		}
		
		@Override
		public Object getItem(int position) {
			return mStrings[position];
		}
		
		public String getSelectedItem() {
			return mStrings[mSelectItem];
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			View view;
			if (convertView == null) {
				holder = new ViewHolder();
				view = mInflater.inflate(R.layout.act_myaccount_charge_value_item, null);
				holder.value = (TextView) view.findViewById(R.id.text_value);
				view.setTag(holder);
			} else {
				view = convertView;
				holder = (ViewHolder) view.getTag();
			}
			// The row shows the raw amount followed by the unit string, while getSelectedItem
			// returns the bare amount without the unit.
			holder.value.setText(mStrings[position] + getResources().getString(R.string.money_unit));
			// the selected value is marked by a check icon on the right
			holder.value.setCompoundDrawablesWithIntrinsicBounds(null, null,position == mSelectItem ? mContext.getResources().getDrawable(R.drawable.gou) : null, null);
			return view;
		}

		class ViewHolder {
			TextView value;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View v, int position, long id) {
		// Only moves the mark; the choice is reported when the user leaves the screen.
		mAdapter.setSelectedItem(position);
	}
	@Override
	protected void onLeftBackPressed() {
		// Returns the same result as onBackPressed, so the title bar's back button also hands back
		// the chosen amount.
		Intent data = new Intent();
		data.putExtra(KEY_VALUE, mAdapter.getSelectedItem());
		setResult(RESULT_OK, data);
		super.onLeftBackPressed();
	}
	
	@Override
	public void onBackPressed() {
		// setResult must come before super.onBackPressed, which finishes the activity; otherwise
		// the caller would not get the chosen value.
		Intent data = new Intent();
		data.putExtra(KEY_VALUE, mAdapter.getSelectedItem());
		setResult(RESULT_OK, data);
		super.onBackPressed();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}
}

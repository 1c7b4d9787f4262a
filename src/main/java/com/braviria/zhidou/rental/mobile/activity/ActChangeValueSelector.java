/*
 * Lets the user pick a top-up amount from a fixed string-array resource and returns it to the
 * caller under KEY_VALUE. The caller may pass the current value under the same key, and the
 * adapter preselects the matching entry. A tap, the title-bar back button and the system back key
 * all set RESULT_OK with the selected amount, so the caller always receives a value, even when the
 * user leaves without choosing.
 */
package com.braviria.zhidou.rental.mobile.activity;

import android.annotation.SuppressLint;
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
import com.braviria.zhidou.rental.mobile.base.BaseActivity;

/**
 * 充值金额选取页面
 */
public class ActChangeValueSelector extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	
	/**
	 * One key serves both ways: it reads the default amount from the incoming intent and carries
	 * the chosen amount back in the result.
	 */
	public static final String KEY_VALUE="value";
	
	private ListView mListView;//充值金额列表
	
	private TextView mCommonTip;
	
	private String[] mStrings;
	
	private ValueAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_common_normal_list_title);
		setStatusBar(this, R.color.fuckgreen);
		findViewById(R.id.root_view).setBackgroundColor(getResources().getColor(R.color.activity_bg_color2));
		mCommonTip = (TextView)findViewById(R.id.common_tip_tv);
		mListView = (ListView)findViewById(R.id.listview);
		// The amounts must be loaded before the adapter is built, because the adapter's
		// constructor searches them for the default value.
		mStrings = getResources().getStringArray(R.array.charge_value_items);
		mAdapter = new ValueAdapter(this, getIntent().getStringExtra(KEY_VALUE));
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);
		
		
		mCommonTip.setText(R.string.no_data_of_my_rental);
		mCommonTip.setVisibility(View.INVISIBLE);
		initTitleBar();
	}
	
	@Override
    protected void initTitleBar() {
        super.initTitleBar();
        mCenterTitle.setText(R.string.charge_vaule);
        mLeftButton1.setVisibility(View.VISIBLE);
    }
	
	protected void onLeftBackPressed() {
		Intent i = new Intent();
		// Sets the result before onBackPressed so the selection is returned on the title-bar path
		// too; onBackPressed then sets the same result again and finishes.
		i.putExtra(KEY_VALUE, mAdapter.getSelectedItem());
		setResult(RESULT_OK, i);
		onBackPressed();
	}
    @Override
    public void onBackPressed() {
    	Intent i = new Intent();
		i.putExtra(KEY_VALUE, mAdapter.getSelectedItem());
		setResult(RESULT_OK, i);
		super.onBackPressed();
    }

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		}

	}
	
	private class ValueAdapter extends BaseAdapter{
		/**
		 * Index into mStrings of the checked row; it stays 0 when no default was given or none
		 * matched, so the first amount is preselected.
		 */
		private int mSelectItem = 0;
		private Context mContext;
		private LayoutInflater mInflater;
		public ValueAdapter(Context context , String defString) {
			mContext = context;
			mInflater = LayoutInflater.from(mContext);
			// The scan stops at the first entry equal to the default; with a null default it is
			// skipped and index 0 remains.
			if(defString != null){
				for(int i = 0 ; i < mStrings.length ; i ++){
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
		
		public void setSelectedItem(int selectedItem){
			mSelectItem = selectedItem;
			notifyDataSetChanged();
		}

		@Override
		public Object getItem(int position) {
			return mStrings[position];
		}
		
		public String getSelectedItem(){
			return mStrings[mSelectItem];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(
						R.layout.act_myaccount_charge_value_item, null);
				holder.value = (TextView)convertView.findViewById(R.id.text_value);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// The row shows the amount string followed by the money_unit string resource.
			holder.value.setText(new StringBuilder(String.valueOf(mStrings[position])).append(getResources().getString(R.string.money_unit)).toString());
			// Only the selected row gets the check-mark drawable on the right; passing null for
			// the others clears a mark left on a recycled row.
			holder.value.setCompoundDrawablesWithIntrinsicBounds(null, null
					, position == mSelectItem ? mContext.getResources().getDrawable(R.drawable.gou) : null
					, null);

			return convertView;
		}

		class ViewHolder {
			TextView value;
		}
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The selection is updated first, so getSelectedItem, used by the back handlers that run
		// next, returns the tapped amount.
		mAdapter.setSelectedItem(position);
		Intent i = new Intent();
		i.putExtra(KEY_VALUE, mStrings[position]);
		setResult(RESULT_OK, i);
		onLeftBackPressed();
	}
}

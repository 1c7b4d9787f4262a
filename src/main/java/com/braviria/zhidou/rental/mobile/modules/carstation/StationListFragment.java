/*
 * Shows charging stations in a pull-to-refresh XListView, with a tip text that appears when no
 * stations are present. onCreateView finds the views and onActivityCreated then attaches a
 * StationListAdapter, so rows can only be fed after both have run. The host fills rows through
 * updateObject or addObject and ends the spinners with stopRefresh and stopLoadMore. Pull and
 * load-more gestures go to the host's onRefreshListener, and tapping a row opens ActStationDetail
 * for that station.
 */
package com.braviria.zhidou.rental.mobile.modules.carstation;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.braviria.zhidou.rental.mobile.R;
import com.braviria.zhidou.rental.mobile.modules.carstation.model.ChargingStation;
import com.braviria.zhidou.rental.mobile.widgets.XListView;

import java.util.List;

public class StationListFragment extends Fragment implements
		AdapterView.OnItemClickListener, XListView.IXListViewListener {

	private StationListAdapter mAdapter;
	private XListView mList;
	private onRefreshListener mOnRefreshListener;
	private TextView mTipNoStationTvFiled;
	/**
	 * Keeps the load-more setting so a value given to setLoadMore before the list exists is
	 * applied in onActivityCreated.
	 */
	private boolean isCan;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mAdapter = new StationListAdapter(getActivity());
		mList.setAdapter(mAdapter);
		mList.setPullLoadEnable(isCan);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater
				.inflate(R.layout.car_list_fragment_station, container, false);
		initView(view);
		return view;
	}

	private void initView(View view) {
		mList = (XListView) view.findViewById(R.id.forumDisplayListView);
		mTipNoStationTvFiled = (TextView) view
				.findViewById(R.id.tv_tip_no_station);
		mList.setOnItemClickListener(this);
		mList.setXListViewListener(this);
	}

	/**
	 * The tip shows for a null or empty list and hides otherwise; INVISIBLE keeps its space in the
	 * layout. The tip view comes from onCreateView, so this needs the view to exist even when the
	 * adapter is not yet set.
	 */
	public void updateObject(List<ChargingStation> chargingStations) {
		if (mAdapter != null) {
			this.mAdapter.updateItems(chargingStations);
		}
		if (chargingStations == null) {
			mTipNoStationTvFiled.setVisibility(View.VISIBLE);
		} else if (chargingStations.size() != 0) {
			mTipNoStationTvFiled.setVisibility(View.INVISIBLE);
		} else {
			mTipNoStationTvFiled.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Needs onActivityCreated to have run, since mAdapter is used here without a null check.
	 */
	public void addObject(List<ChargingStation> chargingStations) {
		this.mAdapter.addItems(chargingStations);
	}

	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int position,
			long id) {
		ChargingStation chargingStation = (ChargingStation) mAdapter
				.getItem(position - 1);// 因为有一个headview，所以点击listview的position的时候，需要-1
		Intent intent = new Intent();
		intent.setClass(getActivity(), ActStationDetail.class);
		// The chosen station object travels to the detail screen under the key key_station.
		intent.putExtra("key_station", chargingStation);
		startActivity(intent);
	}

	/**
	 * Ends the pull-down spinner; does nothing before the view is created.
	 */
	public void stopRefresh() {
		if (mList != null) {
			mList.stopRefresh();
		}
	}

	public void stopLoadMore() {
		if (mList != null) {
			mList.stopLoadMore();
		}
	}

	public onRefreshListener getOnRefreshListener() {
		return mOnRefreshListener;
	}

	public void setOnRefreshListener(onRefreshListener onRefreshListener) {
		this.mOnRefreshListener = onRefreshListener;
	}

	/**
	 * @Description: 滑动刷新监听事件
	 */
	interface onRefreshListener {
		/**
		 * @Description: 加载更多
		 * @return void
		 */
		void onLoadMore();

		/**
		 * @Description: 下拉刷新
		 * @return void
		 */
		void onRefresh();
	}

	/**
	 * Pull-down and load-more gestures are dropped until a listener is set through
	 * setOnRefreshListener.
	 */
	@Override
	public void onRefresh() {
		if (mOnRefreshListener != null) {
			mOnRefreshListener.onRefresh();
		}
	}

	@Override
	public void onLoadMore() {
		if (mOnRefreshListener != null) {
			mOnRefreshListener.onLoadMore();
		}
	}

	/**
	 * Applies the setting at once when the list exists and also stores it for onActivityCreated.
	 */
	public void setLoadMore(boolean can) {
		this.isCan = can;
		if (mList != null) {
			mList.setPullLoadEnable(can);
		}

	}
}

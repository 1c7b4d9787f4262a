/*
 * Shows ChargingStation items in an XListView with a "no station" tip, and opens the station
 * detail screen when a row is tapped. The views are bound in onCreateView through initView and the
 * adapter is created in onActivityCreated, so data calls need both to have run. Pull-to-refresh
 * and load-more gestures are handed to an outside onRefreshListener, which supplies data through
 * updateObject or addObject and ends the spinners with stopRefresh or stopLoadMore.
 */
package com.braviria.zhidou.rental.mobile.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.braviria.zhidou.rental.mobile.R;
import com.braviria.zhidou.rental.mobile.activity.ActStationDetail;
import com.braviria.zhidou.rental.mobile.adapter.StationListAdapter;
import com.braviria.zhidou.rental.mobile.view.XListView;
import com.pritalio.netframe.bean.ChargingStation;

import java.util.List;

public class StationListFragment extends Fragment implements AdapterView.OnItemClickListener, XListView.IXListViewListener {

	private XListView mList;
	private StationListAdapter mAdapter;
	/**
	 * Load-more flag saved so setLoadMore can be called before the list exists and still take
	 * effect.
	 */
	private boolean isCan;
	private onRefreshListener mOnRefreshListener;
	private TextView mTipNoStationTvFiled;

	public void onActivityCreated(android.os.Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		/* set data adapter */
		mAdapter = new StationListAdapter(getActivity());
		mList.setAdapter(mAdapter);
		mList.setPullLoadEnable(isCan);
	};

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.car_list_fragment_station, container, false);
		initView(view);
		return view;
	}
	private void initView(View view){
		mList = (XListView) view.findViewById(R.id.forumDisplayListView);
		mTipNoStationTvFiled = (TextView) view.findViewById(R.id.tv_tip_no_station);
		mList.setOnItemClickListener(this);
		mList.setXListViewListener(this);
	}

	/**
	 * @Description 修改数据
	 * @MethodName updateObject
	 * @param list
	 */
	public void updateObject(List<ChargingStation> list) {
		// The adapter gets the list as given, even null or empty, so old rows are replaced; the
		// list itself is never hidden, only the tip is toggled.
		if(mAdapter != null){
			mAdapter.updateItems(list);
		}
		// Tip is shown for null or zero items and hidden otherwise, e.g. three stations hide it.
		if(list == null){
			mTipNoStationTvFiled.setVisibility(View.VISIBLE);
		}else if(list.size() != 0){
			mTipNoStationTvFiled.setVisibility(View.GONE);
		}else{
			mTipNoStationTvFiled.setVisibility(View.VISIBLE);
		}
	}

	public void addObject(List<ChargingStation> list) {
		// Requires the adapter from onActivityCreated and leaves the tip as it is.
		mAdapter.addItems(list);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The clicked position is reduced by one, so position 1 maps to adapter item 0.
		ChargingStation station = (ChargingStation) mAdapter.getItem(position - 1);

		Intent intent = new Intent();
		intent.setClass(getActivity(), ActStationDetail.class);
		intent.putExtra("key_station", station);
		startActivity(intent);
	}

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
	/**
	 * Package-private, so only code in this package can name this type and pass a listener to
	 * setOnRefreshListener.
	 */
	interface onRefreshListener {
		public void onRefresh();
		public void onLoadMore();
	}
	public onRefreshListener getOnRefreshListener() {
		return mOnRefreshListener;
	}
	public void setOnRefreshListener(onRefreshListener mOnRefreshListener) {
		this.mOnRefreshListener = mOnRefreshListener;
	}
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
	public void setLoadMore(boolean isCan) {
		this.isCan = isCan;
		if (mList != null) {
			mList.setPullLoadEnable(isCan);
		}
	}
}

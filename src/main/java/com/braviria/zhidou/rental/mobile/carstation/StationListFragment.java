/*
 * Shows charging stations in a pull-to-refresh XListView backed by a StationListAdapter, with data
 * pushed in from outside through updateObject and addObject. Pull-down and load-more events from
 * the list are passed on to whatever onRefreshListener the parent has set. The parent ends the
 * spinners with stopRefresh or stopLoadMore when its request finishes.
 */
package com.braviria.zhidou.rental.mobile.carstation;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.braviria.zhidou.rental.element.ChargingStation;
import com.braviria.zhidou.rental.mobile.R;
import com.braviria.zhidou.rental.view.XListView;

import java.util.ArrayList;

public class StationListFragment extends Fragment implements AdapterView.OnItemClickListener, XListView.IXListViewListener {
	private StationListAdapter mAdapter;
	private XListView mList;
	private onRefreshListener mOnRefreshListener;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The adapter starts with no data and exists before the view does, so data can be handed
		// to it while the view is not yet built.
		mAdapter = new StationListAdapter(getActivity(), null);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.car_list_fragment_station, container, false);
		mList = (XListView) view.findViewById(R.id.forumDisplayListView);
		mList.setAdapter(mAdapter);
		mList.setXListViewListener(this);
		return view;
	}

	/**
	 * 更新充电站列表的数据
	 * 
	 * @param objects 充电站的列表数据（已经转变为Object）
	 */
	public void updateObject(ArrayList<Object> objects) {
		mAdapter.updateItems(objects);
	}


	/**
	 * 设置更多的充电站列表数据
	 * 
	 * @param objects
	 */
	public void addObject(ArrayList<Object> objects) {
		mAdapter.addItems(objects);
	}

	/**
	 * XListView中的ItemClick
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Opens the pile detail screen for the tapped station, passing it under "key_station".
		ChargingStation station = (ChargingStation) mAdapter.getItem(position);
		Intent intent = new Intent();
		intent.setClass(getActivity(), ActPileDetail.class);
		intent.putExtra("key_station", station);
		startActivity(intent);
	}

	/**
	 * 停止下拉刷新
	 */
	public void stopRefresh() {
		// mList is null until onCreateView has run, so calls made before then do nothing.
		if (mList != null) {
			mList.stopRefresh();
		}
	}

	/**
	 * 停止加载更多
	 */
	public void stopLoadMore() {
		if (mList != null) {
			mList.stopLoadMore();
		}
	}

	public onRefreshListener getOnRefreshListener() {
		return mOnRefreshListener;
	}

	public void setOnRefreshListener(onRefreshListener onRefreshListener) {
		mOnRefreshListener = onRefreshListener;
	}

	interface onRefreshListener {
		void onRefresh();

		void onLoadMore();
	}

	@Override
	public void onRefresh() {
		// With no listener set, a pull-down is ignored here.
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
}

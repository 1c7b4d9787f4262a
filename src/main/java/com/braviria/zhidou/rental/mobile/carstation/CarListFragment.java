/*
 * Hosts an XListView of vehicles backed by a CarListAdapter in list mode. The host feeds data
 * through updateObject and addObject. It receives pull-to-refresh and load-more events through the
 * onRefreshListener it registers, and calls stopRefresh and stopLoadMore when loading ends. A
 * tapped row opens that vehicle's detail screen.
 */
package com.braviria.zhidou.rental.mobile.carstation;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.braviria.zhidou.rental.element.Vehicle;
import com.braviria.zhidou.rental.mobile.R;
import com.braviria.zhidou.rental.view.XListView;

import java.util.ArrayList;

/**
 * 
 * Fragment for displays the list of cars 
 *
 */
public class CarListFragment extends Fragment implements AdapterView.OnItemClickListener, com.braviria.zhidou.rental.view.XListView.IXListViewListener {
	private XListView mCarList;
	private CarListAdapter mAdapter;
	private onRefreshListener mOnRefreshListener;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The adapter is created in onCreate rather than onCreateView, so updateObject and
		// addObject work as soon as the fragment exists, even before its view is built.
		mAdapter = new CarListAdapter(this.getActivity(), null);
	}
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.car_list_fragment_car,  container, false);
		mCarList = (XListView) view.findViewById(R.id.forumDisplayListView);
		mCarList.setAdapter(mAdapter);
		mCarList.setOnItemClickListener(this);
		mCarList.setXListViewListener(this);
		return view;
	}
	
	public void updateObject(ArrayList<Object> vehicles){
		mAdapter.updateItems(vehicles);
	}
	
	public void addObject(ArrayList<Object> vehicles){
		mAdapter.addItems(vehicles);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Subtracts one from the list position to get the adapter index, so a tap on position 1
		// opens item 0.
		Vehicle v = (Vehicle) mAdapter.getItem(position - 1);
		Intent intent = new Intent();
		intent.putExtra("key_vehicle", v);
		intent.setClass(getActivity(), ActCarDetail.class);
		startActivity(intent);
	}
	
	public void stopRefresh(){
		// mCarList is set only in onCreateView, so these calls do nothing before the view exists.
		if(mCarList != null){
			mCarList.stopRefresh();
		}
	}
	
	public void stopLoadMore(){
		if(mCarList != null){
			mCarList.stopLoadMore();
		}
	}


	/**
	 * @return the mOnRefreshListener
	 */
	public onRefreshListener getOnRefreshListener() {
		return mOnRefreshListener;
	}


	/**
	 * @param onRefreshListener the mOnRefreshListener to set
	 */
	public void setOnRefreshListener(onRefreshListener onRefreshListener) {
		this.mOnRefreshListener = onRefreshListener;
	}


	@Override
	public void onRefresh() {
		// Refresh and load-more events are dropped when no listener is registered.
		if(mOnRefreshListener != null){
			mOnRefreshListener.onRefresh();
		}
	}


	@Override
	public void onLoadMore() {
		if(mOnRefreshListener != null){
			mOnRefreshListener.onLoadMore();
		}
	}
	
	interface onRefreshListener{
		public void onRefresh();
		public void onLoadMore();
	}
}

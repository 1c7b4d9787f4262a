/*
 * Shows RentalRecord items in an XListView and swaps it for a "no monthly records" text when there
 * is nothing to show; tapping a row opens the record's detail screen. onCreateView finds the views
 * and registers this fragment for clicks and for the list's refresh and load-more gestures, then
 * onActivityCreated builds the adapter, so updateObject and addObject need both to have run.
 * Gestures go to an outside onRefreshListener, which loads data, passes it back through
 * updateObject or addObject, and ends the spinner with stopRefresh or stopLoadMore.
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
import com.braviria.zhidou.rental.mobile.activity.ActMyRentalRecordDetail;
import com.braviria.zhidou.rental.mobile.adapter.RentalRecordAdapter;
import com.braviria.zhidou.rental.mobile.view.XListView;
import com.pritalio.netframe.bean.RentalRecord;

import java.util.List;

public class MonthListFragment extends Fragment implements AdapterView.OnItemClickListener, XListView.IXListViewListener {

	private XListView mList;
	private RentalRecordAdapter mAdapter;
	/**
	 * Load-more flag kept here so a value given to setLoadMore before the list exists is still
	 * applied in onActivityCreated.
	 */
	private boolean isCan;
	private onRefreshListener mOnRefreshListener;
	private TextView mNoRentalRecordTvFiled;

	public void onActivityCreated(android.os.Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		/* set data adapter */
		mAdapter = new RentalRecordAdapter(getActivity());
		mList.setAdapter(mAdapter);
		mList.setPullLoadEnable(isCan);
	};

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.rental_record_week_list, container, false);
		mList = (XListView) view.findViewById(R.id.forumDisplayListView);
		mList.setOnItemClickListener(this);
		mList.setXListViewListener(this);
		mNoRentalRecordTvFiled = (TextView) view.findViewById(R.id.tv_no_rental_record);
		mNoRentalRecordTvFiled.setText(getResources().getString(R.string.no_month_rental_record));
		return view;
	}

	/**
	 * @Description 修改数据
	 * @MethodName updateObject
	 * @param list
	 */
	public void updateObject(List<RentalRecord> list) {
		// A null adapter counts as no data, so a list passed before onActivityCreated only shows
		// the empty text; on empty input the adapter keeps its old items and is just hidden.
		if (mAdapter == null || null == list || list.size() == 0) {
			mList.setVisibility(View.GONE);
			mNoRentalRecordTvFiled.setVisibility(View.VISIBLE);
		} else {
			mList.setVisibility(View.VISIBLE);
			mNoRentalRecordTvFiled.setVisibility(View.GONE);
			mAdapter.updateItems(list);
		}
	}

	public void addObject(List<RentalRecord> list) {
		// Appends without touching visibility and needs the adapter, so it must follow
		// onActivityCreated.
		mAdapter.addItems(list);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Row positions are shifted by one before indexing the adapter, so the row at position 1
		// opens adapter item 0.
		RentalRecord item = (RentalRecord) mAdapter.getItem(position - 1);
		Intent intent = new Intent();
		intent.setClass(getActivity(), ActMyRentalRecordDetail.class);
		intent.putExtra("key_rentalrecord", item);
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

	public interface onRefreshListener {
		public void onRefresh();

		public void onLoadMore();
	}

	public onRefreshListener getOnRefreshListener() {
		return mOnRefreshListener;
	}

	public void setOnRefreshListener(onRefreshListener mOnRefreshListener) {
		this.mOnRefreshListener = mOnRefreshListener;
	}

	/**
	 * Forwards the list's pull-to-refresh to the outside listener; with no listener set the
	 * gesture does nothing and the list's refresh does not stop on its own.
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
	 * Works at any point in the lifecycle: it stores the flag and applies it at once only if the
	 * list already exists.
	 */
	public void setLoadMore(boolean isCan) {
		this.isCan = isCan;
		if (mList != null) {
			mList.setPullLoadEnable(isCan);
		}
	}
}

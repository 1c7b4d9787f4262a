/*
 * Shows a pull-to-refresh list of rental records and opens a detail screen when a row is tapped.
 * The host pushes data in through updateObject, which replaces the rows or swaps the list for an
 * empty-state text, and through addObject, which appends a further page. Pull gestures from the
 * XListView reach onRefresh and onLoadMore here and are passed on to the registered
 * onRefreshListener. That listener is expected to call stopRefresh or stopLoadMore once its load
 * ends. Whether the load-more footer is enabled is kept in isCan, so it can be set before the view
 * exists.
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

/**
 * 租赁记录列表
 */
public class WeekListFragment extends Fragment implements AdapterView.OnItemClickListener, XListView.IXListViewListener {

	private XListView mList;
	private RentalRecordAdapter mAdapter;
	private TextView mNoRentalRecordTvFiled;
	/**
	 * Last value given to setLoadMore, applied to the list in onActivityCreated when setLoadMore
	 * ran before the view was built.
	 */
	private boolean isCan;
	private onRefreshListener mOnRefreshListener;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The adapter only exists from this point on, after onCreateView has found mList; before
		// that, updateObject treats the missing adapter as no data.
		mAdapter = new RentalRecordAdapter(getActivity());
		mList.setAdapter(mAdapter);
		mList.setPullLoadEnable(isCan);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.rental_record_week_list, container, false);
		mList = (XListView) view.findViewById(R.id.forumDisplayListView);
		mList.setOnItemClickListener(this);
		mList.setXListViewListener(this);
		mNoRentalRecordTvFiled = (TextView) view.findViewById(R.id.tv_no_rental_record);
		return view;
	}

	public void updateObject(List<RentalRecord> mRentalRecord) {
		// A missing adapter, a null list and an empty list all show the empty-state text; mList is
		// used without a check, so this must only be called after onCreateView.
		if (null == mAdapter || null == mRentalRecord || mRentalRecord.size() == 0) {
			mList.setVisibility(View.GONE);
			mNoRentalRecordTvFiled.setVisibility(View.VISIBLE);
		} else {
			mList.setVisibility(View.VISIBLE);
			mNoRentalRecordTvFiled.setVisibility(View.GONE);
			// updateItems replaces the rows, whereas addObject below appends to them.
			mAdapter.updateItems(mRentalRecord);
		}
	}

	public void addObject(List<RentalRecord> object) {
		// Unlike updateObject, this does not switch back from the empty-state view and needs the
		// adapter from onActivityCreated.
		mAdapter.addItems(object);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 列表头占用第一个位置
		RentalRecord record = (RentalRecord) mAdapter.getItem(position - 1);
		// Because the list header sits at position 0, a tap at position 1 selects adapter item 0,
		// and so on.
		Intent intent = new Intent();
		intent.setClass(getActivity(), ActMyRentalRecordDetail.class);
		intent.putExtra("key_rentalrecord", record);
		startActivity(intent);

	}

	public void stopRefresh() {
		// The null check lets the host stop the spinner even if the view was never created.
		if (null != mList) {
			mList.stopRefresh();
		}

	}

	public void stopLoadMore() {
		if (null != mList) {
			mList.stopLoadMore();
		}
	}

	public onRefreshListener getOnRefreshListener() {
		return mOnRefreshListener;
	}

	public void setOnRefreshListener(onRefreshListener listener) {
		this.mOnRefreshListener = listener;
	}

	/**
	 * Implemented by the host to load the first page or the next page when the user pulls the
	 * list.
	 */
	public interface onRefreshListener {
		public void onRefresh();

		public void onLoadMore();
	}

	@Override
	public void onRefresh() {
		// With no listener registered, a pull gesture triggers nothing.
		if (null != mOnRefreshListener) {
			mOnRefreshListener.onRefresh();
		}
	}

	@Override
	public void onLoadMore() {
		if (null != mOnRefreshListener) {
			mOnRefreshListener.onLoadMore();
		}
	}

	/**
	 * 设置是否可以加载更多
	 * 
	 * @param isCan
	 */
	public void setLoadMore(boolean isCan) {
		// The value is stored first so onActivityCreated can apply it if the list is not built
		// yet.
		this.isCan = isCan;
		if (null != mList) {
			mList.setPullLoadEnable(isCan);
		}
	}
}

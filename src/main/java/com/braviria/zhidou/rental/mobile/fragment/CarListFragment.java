/*
 * Shows vehicles in a pull-to-refresh XListView, and the host feeds it data. updateObject replaces
 * the items and addObject appends a page. Pull gestures are forwarded to an onRefreshListener, and
 * the host ends their animations with stopRefresh or stopLoadMore. Tapping a row opens
 * ActCarDetail with the Vehicle under "key_vehicle". The load-more flag is stored in isCan and
 * applied once the adapter is attached, because it may be set before the view exists.
 */
package com.braviria.zhidou.rental.mobile.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.braviria.zhidou.rental.mobile.R;
import com.braviria.zhidou.rental.mobile.activity.ActCarDetail;
import com.braviria.zhidou.rental.mobile.adapter.CarListAdapter;
import com.braviria.zhidou.rental.mobile.utils.ToastUtil;
import com.braviria.zhidou.rental.mobile.view.XListView;
import com.pritalio.netframe.bean.Vehicle;

import java.util.List;

public class CarListFragment extends Fragment implements
        AdapterView.OnItemClickListener, XListView.IXListViewListener {
    private CarListAdapter mAdapter;

    private XListView mList;
    /**
     * Load-more setting remembered so a call to setLoadMore made before the list exists still
     * takes effect at onActivityCreated.
     */
    private boolean isCan;
    private TextView mTipNoCarTvFiled;


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mAdapter = new CarListAdapter(getActivity());
        mList.setAdapter(mAdapter);
        mList.setPullLoadEnable(isCan);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.car_list_fragment_car,
                container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        mList = (XListView) view.findViewById(R.id.forumDisplayListView);
        mTipNoCarTvFiled = (TextView) view.findViewById(R.id.tv_tip_no_car);
        mList.setOnItemClickListener(this);
        mList.setXListViewListener(this);
    }

    /**
     * A null or empty list shows the no-car tip and any other list hides it; if the adapter is not
     * yet created the items are dropped but the tip is still updated, which needs onCreateView to
     * have run.
     */
    public void updateObject(List<Vehicle> vehicles) {
        if (mAdapter != null)
            mAdapter.updateItems(vehicles);
        if (vehicles == null) {
            mTipNoCarTvFiled.setVisibility(View.VISIBLE);
        } else if (vehicles.size() != 0) {
            mTipNoCarTvFiled.setVisibility(View.GONE);
        } else {
            mTipNoCarTvFiled.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A null page is taken to mean no more data: load-more is switched off and a toast shown. A
     * non-null page needs the adapter from onActivityCreated.
     */
    public void addObject(List<Vehicle> vehicles) {
        if (vehicles != null)
            mAdapter.addItems(vehicles);
        else {
            mList.setPullLoadEnable(false);
            ToastUtil.showToast(R.string.no_data);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // List rows are one ahead of adapter positions: tapping row 1 opens item 0.
        Vehicle v = mAdapter.getItem(position - 1);
        Intent intent = new Intent();
        intent.setClass(getActivity(), ActCarDetail.class);
        intent.putExtra("key_vehicle", v);
        startActivity(intent);
    }

    public void stopRefresh() {
        if (mList != null)
            mList.stopRefresh();
    }

    public void stopLoadMore() {
        if (mList != null)
            mList.stopLoadMore();
    }

    /**
     * Receives the pull gestures that this fragment gets as XListView's listener; null means
     * gestures are ignored.
     */
    private onRefreshListener mOnRefreshListener;

    public onRefreshListener getOnRefreshListener() {
        return mOnRefreshListener;
    }

    /**
     * 这个是用户下拉刷新的时候监听
     *
     * @param onRefreshListener 下拉刷新的监听
     */
    public void setOnRefreshListener(
            onRefreshListener onRefreshListener) {
        this.mOnRefreshListener = onRefreshListener;
    }

    interface onRefreshListener {
        /**
         * 用户下拉刷新的时候回调
         */
        void onRefresh();

        /**
         * 用户上拉加载更多的时候回调
         */
        void onLoadMore();
    }


    /**
     * Does nothing if no listener is set, so the refresh animation keeps running until stopRefresh
     * is called.
     */
    @Override
    public void onRefresh() {
        if (mOnRefreshListener != null)
            mOnRefreshListener.onRefresh();
    }

    @Override
    public void onLoadMore() {
        if (mOnRefreshListener != null)
            mOnRefreshListener.onLoadMore();
    }

    /**
     * Updates the list at once when it exists; otherwise the value waits in isCan.
     */
    public void setLoadMore(boolean can) {
        isCan = can;
        if (mList != null) {
            mList.setPullLoadEnable(can);
        }
    }
}

/*
 * Shows vehicles in a pull-to-refresh list and opens a detail screen for the vehicle that is
 * tapped. The host pushes data through updateObject (replace) and addObject (append). It gets the
 * list's refresh and load-more gestures through onRefreshListener and ends them with stopRefresh
 * or stopLoadMore. Views are looked up in onCreateView, and the adapter is attached in
 * onActivityCreated, which runs after it. updateObject, stopRefresh, stopLoadMore and setLoadMore
 * check for null views because they can be called before the view exists.
 */
package com.braviria.zhidou.rental.mobile.modules.carstation;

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
import com.braviria.zhidou.rental.mobile.modules.carstation.model.Vehicle;
import com.braviria.zhidou.rental.mobile.utils.ToastUtil;
import com.braviria.zhidou.rental.mobile.widgets.XListView;

import java.util.List;

/**
 * 车辆列表视图
 */
public class CarListFragment extends Fragment implements AdapterView.OnItemClickListener, XListView.IXListViewListener {

    private TextView mTipNoCarTvFiled;
    private XListView mList;
    private CarListAdapter mAdapter;
    private onRefreshListener mOnRefreshListener;
    /**
     * Keeps the last value passed to setLoadMore, so a call made before the list exists still
     * takes effect once the adapter is attached.
     */
    private boolean isCan;


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // mList is already set here, because onCreateView runs before onActivityCreated.
        mAdapter = new CarListAdapter(getActivity());
        mList.setAdapter(mAdapter);
        // Applies any load-more setting recorded by setLoadMore before the list existed.
        mList.setPullLoadEnable(isCan);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.car_list_fragment_car, container, false);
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
     * A null list only shows the no-car tip and keeps the old rows; an empty list shows the tip and
     * clears the rows; non-empty data hides the tip and replaces the rows.
     */
    public void updateObject(List<Vehicle> vehicles) {
        if (vehicles == null) {
            if (mTipNoCarTvFiled != null) {
                mTipNoCarTvFiled.setVisibility(View.VISIBLE);
            }
        } else {
            if (vehicles.size() != 0) {
                if (mTipNoCarTvFiled != null) {
                    // INVISIBLE hides the tip but keeps its space in the layout.
                    mTipNoCarTvFiled.setVisibility(View.INVISIBLE);
                }
                if (mAdapter != null) {
                    mAdapter.updateItems(vehicles);
                }
            } else {
                if (mTipNoCarTvFiled != null) {
                    mTipNoCarTvFiled.setVisibility(View.VISIBLE);
                }
                if (mAdapter != null) {
                    mAdapter.updateItems(vehicles);
                }
            }
        }

    }

    /**
     * Appends a further page of vehicles. A null page is treated as the end of the data:
     * pull-to-load is turned off and a no-data toast appears. An empty but non-null page adds
     * nothing and leaves pull-to-load on. mAdapter and mList are used without checks, so this must
     * come after onActivityCreated.
     */
    public void addObject(List<Vehicle> vehicles) {
        if (vehicles != null) {
            mAdapter.addItems(vehicles);
        } else {
            mList.setPullLoadEnable(false);
            ToastUtil.showToast(R.string.no_data);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // One is subtracted from the list position to get the adapter index, so position 1 reads
        // item 0.
        Vehicle v = mAdapter.getItem(position - 1);
        Intent intent = new Intent();
        intent.setClass(getActivity(), ActCarDetail.class);
        // The whole Vehicle goes into the intent under "key_vehicle", which is where ActCarDetail
        // reads it.
        intent.putExtra("key_vehicle", v);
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

    public onRefreshListener getOnRefreshListener() {
        return mOnRefreshListener;
    }

    public void setOnRefreshListener(onRefreshListener onRefreshListener) {
        mOnRefreshListener = onRefreshListener;
    }

    @Override
    public void onRefresh() {
        // Gestures are dropped when no listener is set, and the list then keeps its refreshing
        // state until stopRefresh is called.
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
     * Implemented by the host to load data. The fragment forwards the list's refresh and load-more
     * gestures to it.
     */
    interface onRefreshListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * The value is kept in isCan and also applied at once if the list already exists.
     */
    public void setLoadMore(boolean b) {
        isCan = b;
        if (mList != null){
            mList.setPullLoadEnable(b);
        }
    }
}

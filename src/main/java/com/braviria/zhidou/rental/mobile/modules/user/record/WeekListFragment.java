/*
 * Shows rental records in a pull-to-refresh XListView, falling back to a message view when there
 * are none. Unlike the month and half-year versions, it keeps the message text defined in the
 * layout. onCreateView builds the view and registers this fragment for clicks and pull gestures,
 * then onActivityCreated attaches the adapter. The host fills the list with updateObject and
 * addObject and handles refresh and load-more via onRefreshListener, stopping the spinners with
 * stopRefresh and stopLoadMore.
 */
package com.braviria.zhidou.rental.mobile.modules.user.record;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.braviria.zhidou.rental.mobile.R;
import com.braviria.zhidou.rental.mobile.modules.user.rental.model.RentalRecord;
import com.braviria.zhidou.rental.mobile.widgets.XListView;

import java.util.List;

public class WeekListFragment extends Fragment implements AdapterView.OnItemClickListener, XListView.IXListViewListener {

    private XListView mList;
    private RentalRecordAdapter mAdapter;
    private onRefreshListener mOnRefreshListener;
    private TextView mNoRentalRecordTvFiled;
    /**
     * Saved so setLoadMore can be called before the view exists; onActivityCreated applies it.
     */
    private boolean isCan;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Until this runs, mAdapter is null; updateObject then shows the empty message and
        // addObject cannot be used.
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
        // The empty-state text view keeps the text from the layout here.
        return view;
    }

    public void updateObject(List<RentalRecord> newfav){
        // For null or empty input the message replaces the list, but the adapter's old rows are
        // left in place, so they are not cleared.
        if (mAdapter == null || newfav==null || newfav.size() == 0) {
            mList.setVisibility(View.GONE);
            mNoRentalRecordTvFiled.setVisibility(View.VISIBLE);
        } else {
            mList.setVisibility(View.VISIBLE);
            mNoRentalRecordTvFiled.setVisibility(View.GONE);
            mAdapter.updateItems(newfav);
        }
    }

    /**
     * Appends a further page after the current rows, and the list's visibility is left as it is.
     */
    public void addObject(List<RentalRecord> newRecord){

        mAdapter.addItems(newRecord);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // the list's header view occupies position 0
        RentalRecord record= (RentalRecord) mAdapter.getItem(position - 1);

        // Opens the detail screen with the record under "key_rentalrecord". Tapping list position
        // 5 sends adapter item 4.
        Intent intent=new Intent();
        intent.setClass(getActivity(), ActMyRentalRecordDetail.class);
        intent.putExtra("key_rentalrecord", record);
        startActivity(intent);
    }

    public void stopRefresh(){
        if (mList != null) {
            mList.stopRefresh();
        }
    }

    public void stopLoadMore(){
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

    @Override
    public void onRefresh() {
        // Relays the pull-down to the host; if none is registered the gesture triggers no reload.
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

    public void setLoadMore(boolean isCan){
        // Stores the flag and, when the list already exists, applies it right away.
        this.isCan=isCan;

        if (mList != null) {
            mList.setPullLoadEnable(isCan);
        }
    }

    public interface onRefreshListener {
        public void onRefresh();

        public void onLoadMore();
    }


}

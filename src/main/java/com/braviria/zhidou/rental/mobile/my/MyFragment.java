/*
 * Runs the "My" tab: eight rows each open a screen, and a badge shows the number of unread
 * notifications. The count is recomputed from the local database on each resume and whenever a
 * "new.msg.comes" broadcast arrives. The receiver is registered in onCreateView and unregistered
 * in onDestroyView, so each view creation is matched by exactly one unregistration. initData sets
 * the title through mCenterTitle, a BaseFragment field, after initTitleBar has run on the inflated
 * view.
 */
package com.braviria.zhidou.rental.mobile.my;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braviria.zhidou.rental.mobile.R;
import com.braviria.zhidou.rental.mobile.bean.NotificationMsg;
import com.braviria.zhidou.rental.mobile.common.BaseFragment;
import com.braviria.zhidou.rental.provider.ZhidouDBManager;

import java.util.List;

public class MyFragment extends BaseFragment implements View.OnClickListener
{


    private TextView mMsgCount;
    /**
     * Recounts unread messages when a new message is announced while this fragment's view exists.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("new.msg.comes".equals(action)) {
                updateMsgNum();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View v = inflater.inflate(R.layout.my_fragment, container, false);
        mMsgCount = (TextView) v.findViewById(R.id.my_fragment_message_count_tv2_1);
        initTitleBar(v);
        initData();
        initClick(v);
        // Registered on the host activity for the life of this view; the matching unregister is in
        // onDestroyView.
        getActivity().registerReceiver(mReceiver, new IntentFilter("new.msg.comes"));
        return v;
    }

    private void initData()
    {
        mCenterTitle.setText(R.string.my);
    }

    private void initClick(View v)
    {
        v.findViewById(R.id.my_fragment_linearyout_one_line1).setOnClickListener(this);
        v.findViewById(R.id.my_fragment_linearyout_one_line2).setOnClickListener(this);
        v.findViewById(R.id.my_fragment_linearyout_one_line3).setOnClickListener(this);

        v.findViewById(R.id.my_fragment_linearyout_two_line1).setOnClickListener(this);
        v.findViewById(R.id.my_fragment_linearyout_two_line2).setOnClickListener(this);
        v.findViewById(R.id.my_fragment_linearyout_two_line3).setOnClickListener(this);

        v.findViewById(R.id.my_fragment_linearyout_three_line1).setOnClickListener(this);
        v.findViewById(R.id.my_fragment_linearyout_three_line2).setOnClickListener(this);

    }

    @Override
    public void onClick(View v)
    {
        // Each row ID opens its own activity; any other clicked view does nothing.
        switch (v.getId())
        {
            // 第一行
            case R.id.my_fragment_linearyout_one_line1:
                toActivity(ActMyBooking.class);
                break;
            case R.id.my_fragment_linearyout_one_line2:
                toActivity(ActMyRental.class);
                break;
            case R.id.my_fragment_linearyout_one_line3:
                toActivity(ActMyRentalRecord.class);
                break;
                // 第二行
            case R.id.my_fragment_linearyout_two_line1:
                toActivity(ActMyNews.class);
                break;
            case R.id.my_fragment_linearyout_two_line2:
                toActivity(ActMyAccount.class);
                break;
            case R.id.my_fragment_linearyout_two_line3:
                toActivity(ActMyComplainRecord.class);
                break;
                // 第三行
            case R.id.my_fragment_linearyout_three_line1:
                toActivity(ActSettings.class);
                break;
            case R.id.my_fragment_linearyout_three_line2:
                toActivity(ActAboutUs.class);
                break;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Recounts on resume so messages read on another screen lower the badge.
        updateMsgNum();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView so a recreated view registers only once.
        getActivity().unregisterReceiver(mReceiver);
    }

    /**
     * Counts messages stored for the current user whose isRead flag is false. Example: 5 stored, 2
     * read, the badge shows "3".
     */
    private void updateMsgNum() {
        int n = 0;
        List<NotificationMsg> list = ZhidouDBManager.getInstance().queryAll(mApp.getUserInfo().getID());
        for (NotificationMsg notificationMsg : list) {
            if (!notificationMsg.isRead) {
                n++;
            }
        }
        // Converting to a String makes setText show the number rather than look it up as a
        // resource ID.
        mMsgCount.setText(n+"");
    }


}

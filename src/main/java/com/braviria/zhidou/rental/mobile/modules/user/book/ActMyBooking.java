/*
 * Shows the member's current car and charging-pile bookings in a list and handles the results of
 * the actions taken on them. onCreate builds the title bar and views, then reqBook sends request
 * 60001. onActionSuccess parses the reply, stamps each record with a base time and passes the list
 * to MyBookingAdapter through setView. The adapter sends its cancel, rent and open-pile requests
 * with this activity as their listener, so their results come back here under the same flag
 * numbers. On success the screen toasts, drops the row, reloads or closes itself, and posts a
 * MyEvent on EventBus.
 */
package com.braviria.zhidou.rental.mobile.modules.user.book;

import android.os.Bundle;
import android.os.SystemClock;
import android.support.base.sharedpreferences.ShareUtils;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.braviria.zhidou.rental.mobile.R;
import com.braviria.zhidou.rental.mobile.helper.base.BaseActivity;
import com.braviria.zhidou.rental.mobile.helper.bean.MyEvent;
import com.braviria.zhidou.rental.mobile.modules.user.book.model.BookRecord;
import com.braviria.zhidou.rental.mobile.modules.user.book.model.CmdBookRecord;
import com.braviria.zhidou.rental.mobile.modules.user.record.model.BaseBookRecord;
import com.braviria.zhidou.rental.mobile.utils.ToastUtil;
import com.braviria.zhidou.rental.mobile.widgets.ShowDialog;
import com.braviria.zhidou.rental.mobile.widgets.StandardDialog;
import com.ypy.eventbus.EventBus;

import java.util.List;

/**
 * 我的预约
 */

public class ActMyBooking extends BaseActivity {

    private ListView listView;
    private MyBookingAdapter adapter;
    /**
     * Last parsed booking list; it stays null until a reply with a list arrives.
     */
    private List<BookRecord> bookRecords;
    /**
     * Tip view that replaces the list when there are no bookings.
     */
    private TextView textView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_common_list_title);
        setStatusBar(this, R.color.fuckgreen);
        initTitleBar();
        initView();
        // Must run after initView, because the reply path ends in setView, which uses listView and
        // textView.
        reqBook();
    }

    private void initView() {
        listView = (ListView) findViewById(R.id.listview);
        textView = (TextView) findViewById(R.id.common_tip_tv);
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        mCenterTitle.setText(R.string.my_booking);
        mLeftButton1.setVisibility(View.VISIBLE);
    }

    /**
     * 我的预约
     */
    private void reqBook() {
        // The same number is the command code in the JSON body and the request flag, so the reply
        // lands in case 60001 below. memberId is not declared here and comes from BaseActivity.
        CmdBookRecord cmdBookRecord = new CmdBookRecord(60001,
                memberId);
        reqParams(60001,
                JSON.toJSONString(cmdBookRecord));
    }

    @Override
    public void onActionSuccess(int flag, String msg, Bundle bundle) {
        super.onActionSuccess(flag, msg, bundle);
        switch (flag) {
            case 60001:
                if (msg != null) {
                    // A null msg skips parsing, but setView still runs and shows the empty tip if
                    // no list was ever loaded.
                    BaseBookRecord baseBooks = JSON.parseObject(msg, BaseBookRecord.class);
                    bookRecords = baseBooks.getList();
                    if (bookRecords != null)
                    for (BookRecord book : bookRecords) {
                        // A single elapsedRealtime reading is taken per record. The adapter later
                        // passes it to TimerTextView.setTime together with the record's current
                        // and end times.
                        book.setBaseTime(SystemClock.elapsedRealtime());
                    }
                }
                setView();
                break;

            // Reply to the adapter's cancelBookPile. It stops all row timers, removes the row
            // whose position travelled in the request bundle, reloads the list and posts
            // MyEvent(1).
            case 50006:
                adapter.cancelTimerState();
                String tip = "成功！";
                if (tip != null) {
                    ToastUtil.showToast(tip);
                    if (bundle != null) {
                        int position = bundle.getInt("position");
                        adapter.updateBooking(position);
                    }
                }
                reqBook();
                EventBus.getDefault().post(new MyEvent(1));
                break;

            // Reply to the adapter's cancelBookCar. It follows the same steps as 50006 but posts
            // MyEvent(0).
            case 50002:
                adapter.cancelTimerState();
                String tip1 = "成功！";
                if (tip1 != null) {
                    ToastUtil.showToast(tip1);
                    if (bundle != null) {
                        int position1 = bundle.getInt("position");
                        adapter.updateBooking(position1);
                    }
                }
                reqBook();
                EventBus.getDefault().post(new MyEvent(0));
                break;

            // Reply to the adapter's rental request. A non-empty "pin" in shared preferences
            // selects the PIN dialog; otherwise a StandardDialog is shown. Tapping either dialog
            // finishes this activity.
            case 50003:
                if (bundle != null) {
                    String pin = ShareUtils.getStringParam("pin");
                    if (!TextUtils.isEmpty(pin)) {
                        showPinDialog(pin);

                    } else {
                        StandardDialog dialog = new StandardDialog(this,
                                1, getResources().getString(R.string.open_door_ok2),
                                mDialogListener);
                        dialog.show();
                    }
                    adapter.notifyDataSetChanged();
                }
                EventBus.getDefault().post(new MyEvent(0));
                break;

            // Reply to OpenPileDoor. The row is removed in place without stopping timers or
            // reloading.
            case 50008:
                String str = "成功！";
                if (str != null) {
                    ToastUtil.showToast(str);
                    if (bundle != null) {
                        int position = bundle.getInt("position");
                        adapter.updateBooking(position);
                    }
                }

                EventBus.getDefault().post(new MyEvent(1));
                break;
            default:
                break;
        }
    }

    @Override
    public void onActionFailed(int flag, String msg, Bundle bundle) {
        // The session-expired or logged-in-elsewhere message skips the per-flag handling and goes
        // to the base class instead.
        if (msg != null) {
            if (msg.contains("登录会话已过期或账号由其他设备登录")) {
                super.onActionFailed(flag, msg, bundle);
                return;
            }
        }
        switch (flag) {
            case 60001:
                if (msg != null) {
                    ToastUtil.showToast(msg);
                }

                break;

            case 50006:
                if (msg != null) {
                    ToastUtil.showToast(msg);
                }
                break;

            case 50002:
                if (msg != null) {
                    ToastUtil.showToast(msg);
                }
                break;

            case 50003:
                if (msg != null) {
                    ToastUtil.showToast(msg);
                    // Makes the carPile button clickable again in the row the adapter bound most
                    // recently.
                    adapter.isClickable();
                }
                break;

            case 50008:
                if (msg != null) {
                    ToastUtil.showToast(msg);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Each non-empty load builds a fresh adapter and with it a fresh timer list. The empty case
     * only shows the tip.
     */
    private void setView() {
        if (bookRecords != null && bookRecords.size() > 0) {
            textView.setVisibility(View.GONE);
            adapter = new MyBookingAdapter(this, mApp,
                    bookRecords);
            listView.setAdapter(adapter);

        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(R.string.no_booking_record);
        }
    }

    /**
     * Finishes the activity for any button of the rent-result dialog, whatever which and flag are.
     */
    private StandardDialog.OnStandardDialogClickListener mDialogListener = new StandardDialog.OnStandardDialogClickListener() {

        @Override
        public void onStandardDialogClick(int which, boolean flag) {
            finish();
        }
    };

    private void showPinDialog(String pin) {
        ShowDialog dialog;
        String str;
        if (pin != null) {
            // The PIN goes on its own line after the open_door_ok text.
            str = getResources().getString(R.string.open_door_ok) + "\n" + pin;
            SpannableString spanString = new SpannableString(str);
            // The styled range is a fixed 15 to 21 and is not derived from the text.
            // SpannableString.setSpan throws if the combined string is shorter than 21 characters,
            // and a change to the resource shifts which characters are styled.
            spanString.setSpan(new TextAppearanceSpan(getApplicationContext(),
                            R.style.TextStyle2), 15, 21,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            dialog = new ShowDialog(this, spanString);

        } else {
            str = getResources().getString(R.string.open_door_ok2);
            dialog = new ShowDialog(this, str);
        }
        // Back and outside taps are blocked, so the click listener, which finishes the activity,
        // is the only way out.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setClickLinstener(new ShowDialog.OnShowDialogClickListener() {
            @Override
            public void onShowClick() {
                ActMyBooking.this.finish();
            }
        });
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // adapter is still null if no non-empty list was ever shown.
        if (adapter != null) {
            adapter.cancelTimerState();
        }
    }
}

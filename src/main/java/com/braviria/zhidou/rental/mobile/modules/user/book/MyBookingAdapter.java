/*
 * Binds booking records to list rows, each with a countdown and buttons to cancel, rent the car or
 * open the pile, and navigate. The constructor copies the input list into bookCar with car records
 * (type 0) before pile records (type 1), and bookCar backs getCount, getItem and getView. A button
 * tap stores its record and position, then opens a StandardDialog whose which code (1 to 4) picks
 * the request sent on confirmation. Each request goes through Action with the owning ActMyBooking
 * as listener and the row position in a bundle, so the activity later calls updateBooking or
 * cancelTimerState. A boolean stored in shared preferences under each plate disables that row's
 * rent and cancel buttons.
 */
package com.braviria.zhidou.rental.mobile.modules.user.book;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.base.sharedpreferences.ShareUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.braviria.zhidou.rental.mobile.R;
import com.braviria.zhidou.rental.mobile.XdyApplication;
import com.braviria.zhidou.rental.mobile.helper.bean.MyEvent;
import com.braviria.zhidou.rental.mobile.helper.config.NetConst;
import com.braviria.zhidou.rental.mobile.helper.network.Action;
import com.braviria.zhidou.rental.mobile.helper.network.model.RequestParams;
import com.braviria.zhidou.rental.mobile.modules.carstation.ActRoutePlan;
import com.braviria.zhidou.rental.mobile.modules.carstation.model.CancelBookCar;
import com.braviria.zhidou.rental.mobile.modules.user.book.model.BookRecord;
import com.braviria.zhidou.rental.mobile.modules.user.book.model.CmdCancelBookPile;
import com.braviria.zhidou.rental.mobile.modules.user.book.model.CmdOpenPile;
import com.braviria.zhidou.rental.mobile.modules.user.book.model.CmdRentalCar;
import com.braviria.zhidou.rental.mobile.utils.ToastUtil;
import com.braviria.zhidou.rental.mobile.utils.VersionUtils;
import com.braviria.zhidou.rental.mobile.widgets.StandardDialog;
import com.braviria.zhidou.rental.mobile.widgets.TimerTextView;
import com.ypy.eventbus.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的预约的adapter
 */
@SuppressLint({"InflateParams", "SimpleDateFormat"})
public class MyBookingAdapter extends BaseAdapter {

    // Cast from the constructor's Context, so any other context type makes the constructor throw
    // ClassCastException.
    private ActMyBooking mContext;
    private XdyApplication mApp;
    // Ordered copy filled alongside bookCar by initBookings.
    private List<BookRecord> bookRecords;
    // Collects every TimerTextView passed through getView, one entry per bind. A recycled view can
    // therefore appear more than once, and cancelTimerState stops them all.
    private List<TimerTextView> mTimerList;
    // Backing list for the rows. updateBooking and the timer-end listeners shrink it.
    private List<BookRecord> bookCar;
    // Position from the last button tap, read by mDialogListener when the dialog is confirmed and
    // sent in the request bundle.
    private int mPosition;
    // Record from the last button tap. Only one pending dialog choice is held at a time.
    private BookRecord mBookRecord;
    // Open-pile button from the last tap, made clickable again if that dialog is declined.
    private Button mPileButton;
    // Holder of the row bound most recently. hide, isClickable and noClickable act only on this
    // one row.
    private ViewHolder holder = null;
    // Pattern (two-digit year, 24-hour clock) handed to TimerTextView.setTime with each record's
    // times.
    private SimpleDateFormat sdf = new SimpleDateFormat("yy-MM-dd HH:mm:ss");

    class ViewHolder {
        TextView title;
        TextView electric;
        TextView plate;
        TextView mileage;
        TextView num;
        TextView numPile;
        TimerTextView time;

        Button cancel, carPile, navigate;

    }


    public MyBookingAdapter(Context c, XdyApplication app,
                            List<BookRecord> bookRecords) {
        this.mContext = (ActMyBooking) c;
        this.mApp = app;
        this.bookCar = new ArrayList<BookRecord>();
        this.bookRecords = new ArrayList<BookRecord>();
        this.mTimerList = new ArrayList<TimerTextView>();
        initBookings(bookRecords);

        // Defaults to true, so only the first construction ever writes false under each booked
        // plate key and then clears the flag. These plate keys are the ones getView reads.
        boolean isFirstInit = ShareUtils.getSharePreferences().getBoolean("isFirstInit", true);
        if (isFirstInit) {
            for (int i = 0; i < bookCar.size(); i++) {
                ShareUtils.putValueObject(bookCar.get(i).getNumberPlate(), false);
            }
            ShareUtils.putValueObject("isFirstInit", false);
        }
    }

    // Two passes keep the server order within each type and drop records of any other type. Types
    // [1,0,1,0] become the 2nd and 4th records followed by the 1st and 3rd.
    private void initBookings(List<BookRecord> bookRecords) {
        if (bookRecords != null) {
            for (BookRecord bookRecord : bookRecords) {
                int type = bookRecord.getType();
                if (type == 0) {
                    bookCar.add(bookRecord);
                    this.bookRecords.add(bookRecord);
                }
            }
            for (BookRecord bookRecord : bookRecords) {
                int type = bookRecord.getType();
                if (type == 1) {
                    bookCar.add(bookRecord);
                    this.bookRecords.add(bookRecord);
                }
            }
        }
    }

    public void hide() {
        holder.cancel.setVisibility(View.GONE);
    }

    public void isClickable() {
        holder.carPile.setClickable(true);
    }

    public void noClickable() {
        holder.carPile.setClickable(false);

    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Inflates and looks up views only for a new row. A recycled row reuses the holder stored
        // in its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = ((LayoutInflater) mContext.getSystemService("layout_inflater")).inflate(R.layout.act_my_appointment, parent, false);
            holder.title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.electric = (TextView) convertView.findViewById(R.id.electric_num);
            holder.plate = (TextView) convertView.findViewById(R.id.license_plate);
            holder.mileage = (TextView) convertView.findViewById(R.id.mileage);
            holder.num = (TextView) convertView.findViewById(R.id.tv_num);
            holder.numPile = (TextView) convertView.findViewById(R.id.num_pile);
            holder.time = (TimerTextView) convertView.findViewById(R.id.tv_time);
            holder.cancel = (Button) convertView.findViewById(R.id.cancal);
            holder.carPile = (Button) convertView.findViewById(R.id.car_pile);
            holder.navigate = (Button) convertView.findViewById(R.id.nvgation);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        String numberPlate = bookCar.get(position).getNumberPlate();
        // A plate with no stored entry reads as false, which leaves both buttons enabled.
        boolean isRentCar = ShareUtils.getSharePreferences().getBoolean(numberPlate, false);
        if (isRentCar) {
            holder.carPile.setEnabled(false);
            holder.cancel.setEnabled(false);
            holder.cancel.setTextColor(mContext.getResources().getColor(R.color.whites));
            holder.carPile.setBackgroundResource(R.drawable.open_pile_direct2);

        } else {
            holder.cancel.setVisibility(View.VISIBLE);
            holder.carPile.setEnabled(true);
        }

        // Final copies let the listeners below act on this row's holder and record, not on the
        // shared holder field that the next bind overwrites.
        final ViewHolder h = holder;
        final BookRecord book = bookCar.get(position);

        if (book.getType() == 0) {
            h.title.setText(R.string.booked_car);
            h.electric.setText(book.getElectricity() + "%");
            h.plate.setText(book.getNumberPlate());
            h.mileage.setText("可续航" + (int) book.getMileage() + "km");
            // Any exception from setting the listener or time is only printed. The timer is still
            // added to mTimerList.
            try {
                h.time.setOnTimerEndListener(new TimerTextView.TimerEndListener() {

                    @Override
                    public void onTimerEndListener() {
                        ToastUtil.showToast("预约时间到了！");
                        // Removes the row by object rather than by index, so it still finds the
                        // record after earlier rows were removed.
                        bookCar.remove(book);
                        notifyDataSetChanged();
                        EventBus.getDefault().post(new MyEvent(0));
                    }
                });
                h.time.setTime(book.getCurrentTime(), book.getEndTime(), sdf, book.getBaseTime());
            } catch (Exception e) {
                e.printStackTrace();
            }
            mTimerList.add(h.time);

            h.cancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    mBookRecord = book;
                    mPosition = position;
                    // Code 1 makes the dialog listener send cancelBookCar with this record's id.
                    StandardDialog dialog = new StandardDialog(mContext,
                            1, "您确定取消预约车辆吗？",
                            mDialogListener);
                    dialog.show();
                }
            });

            h.carPile.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    mBookRecord = book;
                    mPosition = position;
                    // Code 2 makes the dialog listener send rental with this record's vin.
                    StandardDialog dialog = new StandardDialog(mContext,
                            2,
                            "您确定直接租车？直接租车成功后会直接打开车门!",
                            mDialogListener);
                    dialog.show();
                }
            });

            h.navigate.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, ActRoutePlan.class);
                    intent.putExtra("type", 1);
                    intent.putExtra("info", book);
                    mContext.startActivity(intent);

                }
            });

        } else if (1 == book.getType()) {
            h.title.setText(R.string.booked_pile);
            // For a pile, the electricity view shows the pile serial number on the list_pile
            // background.
            h.electric.setText(book.getPileInSerialNum() + "号");
            h.electric.setBackgroundResource(R.drawable.list_pile);
            h.plate.setText("小灵狗充电桩");
            h.mileage.setText("您预约的是");
            h.carPile.setText("打开充电桩");
            h.num.setVisibility(View.VISIBLE);
            h.num.setText(book.getPileInSerialNum());
            h.numPile.setVisibility(View.VISIBLE);
            try {
                h.time.setOnTimerEndListener(new TimerTextView.TimerEndListener() {

                    @Override
                    public void onTimerEndListener() {
                        ToastUtil.showToast("预约时间到了！");
                        bookCar.remove(book);
                        notifyDataSetChanged();
                        EventBus.getDefault().post(new MyEvent(1));
                    }
                });
                h.time.setTime(book.getCurrentTime(), book.getEndTime(), sdf, book.getBaseTime());
            } catch (Exception e) {
                e.printStackTrace();
            }
            mTimerList.add(h.time);

            h.cancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    mBookRecord = book;
                    mPosition = position;
                    // Code 3 makes the dialog listener send cancelBookPile with this record's id.
                    StandardDialog dialog = new StandardDialog(mContext,
                            3, "您确定取消预约充电桩吗？",
                            mDialogListener);
                    dialog.show();
                }
            });

            h.carPile.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // The button is made unclickable on tap. It becomes clickable again when the
                    // dialog is declined, or when the activity calls isClickable after a 50003
                    // failure.
                    h.carPile.setClickable(false);
                    mPileButton = h.carPile;
                    mBookRecord = book;
                    mPosition = position;
                    // Code 4 makes the dialog listener send OpenPileDoor with this record's pile
                    // and station ids.
                    StandardDialog dialog = new StandardDialog(mContext,
                            4,
                            "您确定直接打开充电桩吗？", mDialogListener);
                    dialog.show();
                }
            });

            h.navigate.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, ActRoutePlan.class);
                    intent.putExtra("type", 2);
                    intent.putExtra("info", book);
                    mContext.startActivity(intent);
                }
            });

        }

        return convertView;

    }


    @Override
    public int getCount() {
        return bookCar.size();
    }

    @Override
    public Object getItem(int position) {
        return bookCar.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    // An out-of-range position removes nothing but still refreshes the list.
    public void updateBooking(int position) {
        if (position < bookCar.size()) {
            bookCar.remove(position);
        }
        notifyDataSetChanged();
    }

    // Stops and forgets every collected timer, so the next getView calls start an empty list.
    public void cancelTimerState() {
        for (TimerTextView timer : mTimerList) {
            if (timer != null) {
                timer.cancelTimer();
            }
        }
        mTimerList.clear();
    }

    private StandardDialog.OnStandardDialogClickListener mDialogListener = new StandardDialog.OnStandardDialogClickListener() {

        @Override
        public void onStandardDialogClick(int which, boolean flag) {
            // flag false means the dialog was declined. Only a declined code-4 dialog restores the
            // open-pile button.
            if (which == 4 && !flag && mPileButton != null) {
                mPileButton.setClickable(true);
            }
            // Nothing is sent before the first button tap, because mBookRecord is still null then,
            // or when the dialog is declined.
            if (mBookRecord != null && flag) {
                int scheduleId;
                switch (which) {
                    case 1:
                        scheduleId = mBookRecord.getId();
                        cancelBookCar(scheduleId, mPosition);
                        break;
                    case 2:
                        String vin = mBookRecord.getVin();
                        rental(vin, mPosition);
                        break;
                    case 3:
                        scheduleId = mBookRecord.getId();
                        cancelBookPile(scheduleId, mPosition);
                        break;
                    case 4:
                        String pileId = mBookRecord.getPileId();
                        OpenPileDoor(pileId, mPosition, mBookRecord.getStationId());
                        break;
                    default:
                        break;
                }
            }
        }
    };

    // The four request methods share one shape: pkCode, version and the JSON command go into a map
    // posted to NetConst.SERVICEURL. The Action flag must match a case in ActMyBooking's
    // callbacks.
    private void cancelBookPile(int scheduleId, int position) {
        CmdCancelBookPile pile = new CmdCancelBookPile(
                50006, scheduleId,
                mApp.getMemberId());
        Map<String, String> map = new HashMap<>();

        map.put("pkCode", mApp.getPkCode());
        map.put("version", VersionUtils.VERSION);
        map.put("data", JSON.toJSONString(pile));
        RequestParams params = new RequestParams(
                NetConst.SERVICEURL, map);

        Action action = new Action(mContext,
                50006);
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        // Results go to the activity, which reads "position" from this bundle to remove the row.
        action.setOnActionListener(mContext);
        action.trade(params, bundle);
    }

    // 取消预约车辆
    private void cancelBookCar(int scheduleId, int position) {
        CancelBookCar cancelBookCar = new CancelBookCar(
                50002, scheduleId,
                mApp.getMemberId());
        Map<String, String> map = new HashMap<>();

        map.put("pkCode", mApp.getPkCode());
        map.put("version", VersionUtils.VERSION);
        map.put("data",
                JSON.toJSONString(cancelBookCar));
        RequestParams params = new RequestParams(
                NetConst.SERVICEURL, map);

        Action action = new Action(mContext,
                50002);
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        action.setOnActionListener(mContext);
        action.trade(params, bundle);
    }

    // 直接租车
    private void rental(String vin, int position) {
        CmdRentalCar rentalCar = new CmdRentalCar(
                50003, mApp.getMemberId(),
                vin);
        Map<String, String> map = new HashMap<>();

        map.put("pkCode", mApp.getPkCode());
        map.put("version", VersionUtils.VERSION);
        map.put("data",
                JSON.toJSONString(rentalCar));
        RequestParams params = new RequestParams(
                NetConst.SERVICEURL, map);

        Action action = new Action(mContext,
                50003);
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        action.setOnActionListener(mContext);
        action.trade(params, bundle);
    }

    // 直接打开充电桩
    private void OpenPileDoor(String pileId, int position, String stationId) {
        // The command and Action share code 50008, which ActMyBooking handles by removing the row
        // without a reload.
        CmdOpenPile openPile = new CmdOpenPile(
                50008, pileId, 2, stationId);
        Map<String, String> map = new HashMap<>();

        map.put("pkCode", mApp.getPkCode());
        map.put("version", VersionUtils.VERSION);
        map.put("data",
                JSON.toJSONString(openPile));
        RequestParams params = new RequestParams(
                NetConst.SERVICEURL, map);

        Action action = new Action(mContext,
                50008);
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        action.setOnActionListener(mContext);
        action.trade(params, bundle);
    }


}

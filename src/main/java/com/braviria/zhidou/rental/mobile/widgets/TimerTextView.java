/*
 * Shows a countdown as HH:MM:SS that ticks down once a second on the main thread's Handler. Either
 * setTime seeds the hour, minute and second fields and calls updateText, which removes one second,
 * redraws, and posts a message that calls updateText again one second later. The loop stops at
 * zero, where the end listener fires, or when cancelTimer drops the handler.
 */
package com.braviria.zhidou.rental.mobile.widgets;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 倒计时TextView
 * 
 */
public class TimerTextView extends TextView {

    private long mHour; // 总小时数
    private long mMin; // 总分钟数
    private long mSecond; // 总秒数

    private TimerEndListener mListener; // 计时器结束后的监听器

    public TimerTextView(Context context) {
        super(context);
    }

    public TimerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimerTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Removes one second, borrowing from minutes and then hours, so 1:00:00 becomes 0:59:59; once
     * hours would go negative, all three fields are held at zero.
     */
    private void ComputeTime() {
        mSecond--;

        if (mSecond < 0) {
            mMin--;

            if (mMin < 0) {
                mHour--;

                if (mHour < 0) {
                    mHour = mMin = mSecond = 0;
                } else {
                    mMin = 59;
                    mSecond = 59;
                }
            } else {
                mSecond = 59;
            }
        }
    }

    /**
     * Message code 1 is the tick; removeMessages(1) elsewhere clears pending ticks so two loops
     * never run at once.
     */
    private Handler updateTimeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == 1)
                updateText();
        }
    };

    private void updateText() {
        // The decrement runs before drawing, so setTime(0, 0, 5) first shows 00:00:04.
        ComputeTime();
        setText(String.valueOf((mHour > 9 ? (mHour) : ("0" + mHour))) + ":" + (mMin > 9 ? (mMin) : ("0" + mMin))
                + ":" + (mSecond > 9 ? (mSecond) : ("0" + mSecond)));

        if (mHour == 0 && mMin == 0 && mSecond == 0) {
            if (mListener != null)
                mListener.onTimerEndListener();
        } else if (updateTimeHandler != null) {
            // Not reached after cancelTimer, so a later setTime draws once but does not tick.
            updateTimeHandler.sendEmptyMessageDelayed(1, 1000);
        }
    }

    /**
     * 直接设置时间
     * 
     * @param hour
     * @param minute
     * @param second
     */
    public void setTime(long hour, long minute, long second) {
        mHour = hour;
        mMin = minute;
        mSecond = second;
        if (null != updateTimeHandler) {
            updateTimeHandler.removeMessages(1);
        }
        updateText();
    }

    /**
     * 根据开始时间和结束时间以及当前时间(可以与系统时间有差异)
     * 
     * @param startTime
     *            开始时间，由sdf决定
     * @param endTime
     *            结束时间，由sdf决定
     * @param baseTime
     *            SystemClock.elapsedRealtime() system is running 距现在的时间，单位ms
     * @param sdf
     *            指明两时间的格式
     */
    public void setTime(String startTime, String endTime, SimpleDateFormat sdf, long baseTime) throws Exception {
        if (null == sdf) {
            throw new Exception("the SimpleDateFormat can not be null");
        }
        try {
            if (null != updateTimeHandler) {
                updateTimeHandler.removeMessages(1);
            }
            Date sTime = sdf.parse(startTime);
            Date eTime = sdf.parse(endTime);
            // Span from start to end, less the milliseconds elapsed since baseTime: one hour with
            // 5000 ms elapsed gives 3595 s, so 0 h, 59 min, 55 s.
            long dalay = (eTime.getTime() - sTime.getTime() - (SystemClock.elapsedRealtime() - baseTime)) / 1000;
            mHour = dalay / 3600;
            mMin = (dalay - mHour * 3600) / 60;
            mSecond = dalay % 60;
            updateText();
        } catch (Exception e) {
            // Parse failures are printed and swallowed; only a null format reaches the caller.
            e.printStackTrace();
        }
    }

    public void setOnTimerEndListener(TimerEndListener l) {
        mListener = l;
    }

    public interface TimerEndListener {
        void onTimerEndListener();
    }

    public void cancelTimer() {
        if (updateTimeHandler != null) {
            updateTimeHandler.removeMessages(1);
            updateTimeHandler = null;
        }
    }
}

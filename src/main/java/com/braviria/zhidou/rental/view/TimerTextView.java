/*
 * A TextView that shows a countdown as HH:MM:SS and notifies a listener when it reaches 00:00:00.
 * Either setTime overload loads hours, minutes and seconds, drops any pending tick and calls
 * updateText, which first takes away one second, shows the value and posts the next tick a second
 * later through a Handler until the display reads zero. The string overload derives the remaining
 * time from the gap between two parsed dates minus the time elapsed since a
 * SystemClock.elapsedRealtime() base.
 */
package com.braviria.zhidou.rental.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimerTextView extends TextView
{
    private long mHour;
    private long mMin;
    private long mSecond;
    
    public interface TimerEndListener
    {
        public void onTimerEndListener();
    }
    
    private TimerEndListener mListener;
    
    public void setOnTimerEndListener(TimerEndListener l)
    {
        this.mListener = l;
    }
    
    public TimerTextView(Context context)
    {
        super(context);
    }
    
    public TimerTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
    
    public TimerTextView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }
    
    private void ComputeTime()
    {
        // Borrows like written subtraction: 01:00:00 becomes 00:59:59, and going below 00:00:00
        // clamps every field at zero.
        mSecond--;
        if (mSecond < 0)
        {
            mMin--;
            if (mMin < 0)
            {
                mHour--;
                if (mHour < 0)
                {
                    mHour = 0;
                    mMin = 0;
                    mSecond = 0;
                }
                else
                {
                    mMin = 59;
                    mSecond = 59;
                }
            }
            else
            {
                mSecond = 59;
            }
        }
    }
    
    private void updateText()
    {
        // The second is taken away before showing, so setTime(0, 0, 10) first shows 00:00:09 and
        // the listener fires when 00:00:00 appears about nine seconds later.
        this.ComputeTime();
        // Values up to 9 get a leading zero; hours above 99 print in full.
        String upText =
                (mHour > 9 ? mHour : "0" + mHour) + ":" + (mMin > 9 ? mMin : "0" + mMin) + ":"
                        + (mSecond > 9 ? mSecond : "0" + mSecond);
        setText(upText);
        // At zero no further message is posted, so the count stops; setTime(0, 0, 0) shows
        // 00:00:00 and fires the listener at once.
        if (mHour == 0 && mMin == 0 && mSecond == 0)
        {
            if (mListener != null)
            {
                mListener.onTimerEndListener();
            }
        }
        else
        {
            updateTimeHandler.sendEmptyMessageDelayed(1, 1000);
        }
    }
    
    private Handler updateTimeHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            switch (msg.what)
            {
                case 1:
                {
                    updateText();
                }
                    break;
                
                default:
                    break;
            }
        }
    };
    
    /**
     * 设置倒计时时间并开始计时
     * 
     * @param hour 时
     * @param min 分
     * @param second 秒
     */
    public void setTime(long hour, long min, long second)
    {
        mHour = hour;
        mMin = min;
        mSecond = second;
        if (updateTimeHandler != null)
        {
            // Drops a pending tick so the new time does not run alongside an older countdown.
            updateTimeHandler.removeMessages(1);
        }
        updateText();
    }
    
    /**
     * 设置时间
     * 
     * @param startTime 开始时间
     * @param endTime 结束时间
     * @param sf 日期格式
     * @param baseTime 计时基准(SystemClock.elapsedRealtime())
     * @exception 当SimpleDateFormat为空时会抛出异常
     */
    public void setTime(String startTime, String endTime, SimpleDateFormat sf, long baseTime) throws Exception
    {
        System.out.println("startTime " + startTime + ",endTime " + endTime);
        if (sf == null)
        {
            throw new Exception("the SimpleDateFormat can not be null");
        }
        else
        {
            try
            {
                if (updateTimeHandler != null)
                {
                    updateTimeHandler.removeMessages(1);
                }
                Date sDate = sf.parse(startTime);
                Date eDate = sf.parse(endTime);
                
                // Full span between the two dates in milliseconds.
                long irTime = eDate.getTime() - sDate.getTime();
                
                // 所消耗的时间
                long useTime = SystemClock.elapsedRealtime() - baseTime;
                
                // For a 2-hour span with 30 minutes elapsed since baseTime, dValue is 5,400,000
                // ms, or 5400 s: 1 hour, 30 minutes, 0 seconds, first shown as 01:29:59.
                long dValue = irTime - useTime;
                
                dValue /= 1000; // second
                mHour = dValue / 3600;
                mMin = (dValue - mHour * 3600) / 60;
                mSecond = dValue % 60;
                updateText();
                
            }
            catch (Exception e)
            {
                // Parse errors are printed and swallowed; the pending tick was already removed, so
                // the display stops where it was.
                e.printStackTrace();
            }
        }
    }
}

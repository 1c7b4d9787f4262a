/*
 * A button that, after beginUpdateTime, stays disabled and counts down from 60 once per second,
 * showing the remaining seconds followed by a resource suffix. A Handler drives the ticks:
 * updateSecond shows the current value, decrements it and posts the next message a second later;
 * when the count reaches zero the button is enabled again, shows its get-code text and resets to
 * 60 for the next run.
 */
package com.braviria.zhidou.rental.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.Button;

import com.braviria.zhidou.rental.mobile.R;

public class TimerButton extends Button
{
    private final int UPDATA_SECOND = 0x00;
    private final int BEGIN_SECOND = 60;
    private int mCurrentSecond = BEGIN_SECOND;
    
    public TimerButton(Context context)
    {
        super(context);
    }
    
    public TimerButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
    
    public TimerButton(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }
    
    private void updateSecond()
    {
        // Pads single digits, so 9 shows as "09" plus the suffix.
        if (mCurrentSecond < 10)
        {
            setText("0" + mCurrentSecond + getResources().getString(R.string.timer_btn_reget_later));
        }
        else
        {
            setText(mCurrentSecond + getResources().getString(R.string.timer_btn_reget_later));
        }
        mCurrentSecond--;
        // Starting at 60 the button shows 60 down to 01; the tick after 01 finds 0 and restores
        // the button, about 60 seconds after the start.
        updateTimeHandler.sendEmptyMessageDelayed(UPDATA_SECOND, 1000);
    }
    
    private Handler updateTimeHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            switch (msg.what)
            {
                case UPDATA_SECOND:
                {
                    if (mCurrentSecond > 0)
                    {
                        updateSecond();
                    }
                    else if (mCurrentSecond == 0)
                    {
                        setEnabled(true);
                        setText(R.string.timer_btn_get_code);
                        mCurrentSecond = BEGIN_SECOND;
                    }
                }
                    break;
                
                default:
                    break;
            }
        }
    };
    
    public void beginUpdateTime()
    {
        setEnabled(false);
        updateSecond();
    }
}

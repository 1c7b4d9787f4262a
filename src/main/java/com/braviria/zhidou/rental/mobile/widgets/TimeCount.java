/*
 * CountDownTimer that shows the remaining whole seconds on a button and makes it unclickable while
 * counting. When the countdown ends it sets the label to "重新获取", makes the button clickable again
 * and notifies a TimeCountFinishService. mIsCountTime lets the owner pause those tick updates
 * without stopping the timer.
 */
package com.braviria.zhidou.rental.mobile.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.CountDownTimer;
import android.widget.Button;

import com.braviria.zhidou.rental.mobile.R;
import com.braviria.zhidou.rental.mobile.modules.user.longcar.service.TimeCountFinishService;
import com.braviria.zhidou.rental.mobile.utils.LogUtils;

@SuppressLint("ResourceAsColor")
public class TimeCount extends CountDownTimer {
	
	private Button codeText;

	private Context context;
	private TimeCountFinishService mTimeCountFinishImpl;
	private Boolean mIsCountTime = true;

	/**
	 * @param millisInFuture 时长
	 * @param countDownInterval 间隔时长
	 * @param codeText
	 */
	public TimeCount(Context context, long millisInFuture,
			long countDownInterval, Button codeText, TimeCountFinishService impl) {
		super(millisInFuture, countDownInterval);
		this.codeText = codeText;
		this.context = context;
		this.mTimeCountFinishImpl = impl;
	}

	@Override
	public void onFinish() {
		// 如果计时器正常结束，则执行此代码
		codeText.setText("重新获取");
		codeText.setTextColor(context.getResources().getColor(R.color.fuckgreen));
		codeText.setClickable(true);
		
		if (null != mTimeCountFinishImpl) {
			mTimeCountFinishImpl.onFinish();
		}
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// When the flag is false, ticks leave the button as the owner set it. onFinish still runs
		// regardless of the flag.
		if (mIsCountTime) {
			// Integer division truncates, so 59,500 ms remaining shows "59秒".
			codeText.setText(millisUntilFinished / 1000 + "秒");
			codeText.setTextColor(context.getResources().getColor(R.color.blank));
			codeText.setClickable(false);
			
			LogUtils.i("TimeCount", "time:"+millisUntilFinished / 1000 );
		};

	}
	
	public void setIsCountTime(Boolean isTimer) {
		mIsCountTime = isTimer;
	}
}

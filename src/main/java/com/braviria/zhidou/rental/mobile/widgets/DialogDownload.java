/*
 * Shows download progress in a dialog whose views are built in code rather than inflated: a title,
 * a horizontal bar with a maximum of 100 and a percent label. setProgress may be called before the
 * dialog is shown, because the value is kept in mProgress and showProgress pushes it to the views
 * once onCreate has made them.
 */
package com.braviria.zhidou.rental.mobile.widgets;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 下载进度对话框: a horizontal progress bar and the percentage, built in code.
 */
public class DialogDownload extends Dialog {

	private ProgressBar mProgressBar;
	private TextView mPercentText;
	/**
	 * The last clamped progress, 0 to 100, kept so that a value set before onCreate appears once
	 * the views exist.
	 */
	private int mProgress;

	public DialogDownload(Context context) {
		super(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		int padding = dp2px(20);
		LinearLayout root = new LinearLayout(getContext());
		root.setOrientation(LinearLayout.VERTICAL);
		root.setPadding(padding, padding, padding, padding);
		root.setBackgroundColor(Color.WHITE);

		TextView title = new TextView(getContext());
		title.setText("正在下载新版本…");
		title.setTextColor(Color.BLACK);
		title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		root.addView(title);

		mProgressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
		mProgressBar.setMax(100);
		LinearLayout.LayoutParams barParams = new LinearLayout.LayoutParams(dp2px(260),
				LinearLayout.LayoutParams.WRAP_CONTENT);
		barParams.topMargin = dp2px(12);
		root.addView(mProgressBar, barParams);

		mPercentText = new TextView(getContext());
		mPercentText.setGravity(Gravity.END);
		mPercentText.setTextColor(Color.DKGRAY);
		root.addView(mPercentText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		setContentView(root);
		showProgress();
	}

	/**
	 * @param progress 0~100
	 */
	public void setProgress(int progress) {
		// Out-of-range input is clamped, so 150 shows as 100% and -5 shows as 0%.
		mProgress = Math.max(0, Math.min(100, progress));
		showProgress();
	}

	private void showProgress() {
		// The views are null until onCreate runs, and until then the stored value waits for the
		// call at the end of onCreate.
		if (mProgressBar != null) {
			mProgressBar.setProgress(mProgress);
			mPercentText.setText(mProgress + "%");
		}
	}

	private int dp2px(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				getContext().getResources().getDisplayMetrics());
	}
}

package com.braviria.zhidou.rental.mobile.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * 状态栏着色. API 21+ colours the bar itself (Window.setStatusBarColor); on API 19/20, where the
 * callers made the status bar translucent, a coloured view of the bar's height is laid over the
 * top of the window.
 */
public class SystemBarTintManager {

	private final Activity activity;
	private boolean statusBarTintEnabled;
	private View statusBarTintView;

	public SystemBarTintManager(Activity activity) {
		this.activity = activity;
	}

	/**
	 * 开启状态栏着色
	 */
	public void setStatusBarTintEnabled(boolean enabled) {
		statusBarTintEnabled = enabled;
		// Disabling only hides the overlay view; on API 21+ the window flags and colour set
		// earlier stay.
		if (!enabled) {
			if (statusBarTintView != null) {
				statusBarTintView.setVisibility(View.GONE);
			}
			return;
		}
		Window window = activity.getWindow();
		// Below API 19 neither branch runs, so the bar keeps its default look.
		if (Build.VERSION.SDK_INT >= 21) {
			// The bar colour is ignored while the bar is translucent, so the flag set by the
			// callers is swapped for drawing the bar background.
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		} else if (Build.VERSION.SDK_INT >= 19) {
			// Created once, so enabling again does not stack more views on the decor.
			if (statusBarTintView == null) {
				ViewGroup decor = (ViewGroup) window.getDecorView();
				statusBarTintView = new View(activity);
				// Matches the system status bar height; a height of 0 leaves the view invisible.
				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight());
				params.gravity = Gravity.TOP;
				statusBarTintView.setLayoutParams(params);
				decor.addView(statusBarTintView);
			}
			statusBarTintView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 设置状态栏颜色
	 *
	 * @param res 颜色资源 id
	 */
	@TargetApi(21)
	@SuppressWarnings("deprecation")
	public void setStatusBarTintResource(int res) {
		// Colour calls made before enabling are ignored, so enable first.
		if (!statusBarTintEnabled) {
			return;
		}
		if (Build.VERSION.SDK_INT >= 21) {
			// Resources.getColor(int) is deprecated from API 23 but still works, hence the
			// suppression.
			activity.getWindow().setStatusBarColor(activity.getResources().getColor(res));
		} else if (statusBarTintView != null) {
			statusBarTintView.setBackgroundResource(res);
		}
	}

	private int getStatusBarHeight() {
		int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
		// getIdentifier returns 0 when the system has no such dimension, and the height is then 0.
		return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
	}
}

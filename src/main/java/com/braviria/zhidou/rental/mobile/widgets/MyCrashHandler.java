package com.braviria.zhidou.rental.mobile.widgets;

import android.content.Context;
import android.util.Log;

/**
 * 全局异常捕获: logs an uncaught exception and hands it on to the handler that was the default
 * before init, so the process still ends as it normally would.
 */
public class MyCrashHandler implements Thread.UncaughtExceptionHandler {

	private static final String TAG = "MyCrashHandler";

	private static final MyCrashHandler INSTANCE = new MyCrashHandler();

	private Thread.UncaughtExceptionHandler mDefaultHandler;
	private Context mContext;

	private MyCrashHandler() {
	}

	public static MyCrashHandler getInstance() {
		return INSTANCE;
	}

	public void init(Context context) {
		mContext = context;
		Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
		// a second init must not make this handler its own predecessor
		if (current != this) {
			mDefaultHandler = current;
		}
		// This is process-wide and applies to every thread that has no handler of its own.
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// Covers a crash before init, in which case the package name is logged as empty.
		String pkg = mContext != null ? mContext.getPackageName() : "";
		Log.e(TAG, "程序异常退出 " + pkg + " thread=" + thread.getName(), ex);
		// With no previous handler the exception is only logged here and not passed on.
		if (mDefaultHandler != null) {
			mDefaultHandler.uncaughtException(thread, ex);
		}
	}
}

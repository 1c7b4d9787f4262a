/*
 * Base activity that the app's screens extend, giving them network trading, a title bar,
 * navigation and alert helpers. onCreate builds one ShortTcp connection and a default Action that
 * reports back to this activity. trade sends each Command through its own new Action on that same
 * connection. onActionCompleted turns result codes 1 to 3 into alerts, and code 3 sends the user
 * back to LoginAct. initTitleBar looks up views, so it can only run after the subclass has set a
 * layout containing the title bar ids.
 */
package com.braviria.zhidou.rental.mobile.common;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.braviria.zhidou.rental.frame.action.AbsAction;
import com.braviria.zhidou.rental.frame.action.Action;
import com.braviria.zhidou.rental.mobile.LoginAct;
import com.braviria.zhidou.rental.mobile.MyApplication;
import com.braviria.zhidou.rental.mobile.R;
import com.braviria.zhidou.rental.net.ShortTcp;
import com.braviria.zhidou.rental.net.command.Command;
import com.braviria.zhidou.rental.net.command.NetBaseResult;
import com.braviria.zhidou.rental.view.MyDialog;

public class BaseActivity extends FragmentActivity implements AbsAction.OnActionListener {
	protected Action mAction; // 网络交易Action
	protected MyDialog mDialog; // 管理登录状态的进度对话框
	protected ImageView mLeftButton1; // 左上方功能按钮
	protected ImageView mLeftButton2; // 左上方功能按钮
	protected ImageView mRightButton = null; // 右上方功能按钮
	protected TextView mCenterTitle = null; // 标题
	protected DisplayMetrics mDisplayMetrics = null; // 屏幕相关信息
	protected Typeface mTypeface = null; // 英文字体
	protected ShortTcp mShortTcp; // 短连接
	protected MyApplication mApp = null; // 获取application
	private MobileData mobileData = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Passing false means every screen drops the window title unless it calls the two-argument
		// form with true.
		onCreate(savedInstanceState, false);
	}

	protected void onCreate(Bundle savedInstanceState, boolean isTitle) {
		super.onCreate(savedInstanceState);

		if (!isTitle) {
			// Android requires requestWindowFeature before setContentView, so subclasses must set
			// their layout only after this super call returns.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		}

		mApp = (MyApplication) getApplication();
		mDialog = new MyDialog();
		mobileData = MobileData.getInstance();
		// This single connection object is shared by mAction and by every Action created in trade.
		mShortTcp = new ShortTcp(NetConfig.USE_IP, NetConfig.USE_PORT);
		mAction = new Action(this, mShortTcp);
		mAction.setOnActionListener(this);
	}

	/**
	 * 初始化标题栏控件引用及相关设置
	 */
	protected void initTitleBar() {
		// findViewById returns null when the current layout lacks an id, so a missing
		// titlebar_left_btn makes the setOnClickListener call below throw.
		mLeftButton1 = (ImageView) findViewById(R.id.titlebar_left_btn);
		mLeftButton2 = (ImageView) findViewById(R.id.titlebar_left_btn2);
		mRightButton = (ImageView) findViewById(R.id.titlebar_right_btn);
		mCenterTitle = (TextView) findViewById(R.id.titlebar_title);

		mLeftButton1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onLeftBackPressed();
			}
		});
	}

	/**
	 * 默认关闭返回功能，具体页面根据情况子类重写
	 */
	protected void onLeftBackPressed() {
		onBackPressed();
	}

	/**
	 * 获取屏幕相关信息
	 */
	protected void initDisplay() {
		mDisplayMetrics = new android.util.DisplayMetrics();
		getWindow().getWindowManager().getDefaultDisplay()
				.getMetrics(mDisplayMetrics);
	}

	/**
	 * Returns true for a null EditText. Text that is empty after trimming, for example "   ",
	 * shows a toast, moves focus to the field and returns false.
	 */
	protected boolean checkNullEditText(EditText et) {
		boolean valid = true;
		if (et != null) {
			String text = et.getText().toString();
			if (text == null || "".equals(text.trim())) {
				Toast.makeText(BaseActivity.this, R.string.tip_null_enter,
						Toast.LENGTH_SHORT).show();
				et.requestFocus();
				valid = false;
			}
		}
		return valid;
	}

	public MobileData getMobileData() {
		return mobileData;
	}

	protected void toActivity(Class<?> cls, boolean closedFlag) {
		Intent intent = new Intent();
		intent.setClass(this, cls);
		startActivity(intent);
		// Finishing after startActivity takes this screen off the back stack, so Back from the new
		// screen does not return here.
		if (closedFlag) {
			finish();
		}
	}

	protected void toActivity(Class<?> cls, Bundle data, boolean closedFlag) {
		Intent intent = new Intent();
		intent.setClass(this, cls);
		if (data != null) {
			intent.putExtras(data);
		}
		startActivity(intent);
		if (closedFlag) {
			finish();
		}
	}

	protected void toActivity(Class<?> cls) {
		toActivity(cls, false);
	}

	protected void toActivityForResult(Class<?> cls, Bundle data,
			int requestCode) {
		Intent intent = new Intent();
		intent.setClass(this, cls);
		if (data != null) {
			intent.putExtras(data);
		}
		// The started screen's result arrives in onActivityResult with this requestCode.
		startActivityForResult(intent, requestCode);
	}

	// //////这里是代码分隔线/////////////////

	// 以下提供接口方法
	/** 弹出提示对话框 */
	protected void showAlert(int messageTitle, int messageId,
			DialogInterface.OnClickListener positive,
			DialogInterface.OnClickListener negative) {

		AlertDialog.Builder builder = new AlertDialog.Builder(BaseActivity.this)
				.setTitle(messageTitle).setMessage(messageId);
		// OK is always added. With a null listener, tapping it only dismisses the dialog.
		builder.setPositiveButton(R.string.ok, positive);
		// Cancel appears only when a negative listener is given, so the short overloads show a
		// single-button dialog.
		if (negative != null) {
			builder.setNegativeButton(R.string.cancel, negative);
		}
		AlertDialog alert = builder.create();
		// Touching outside the dialog does not close it, so the user has to press a button or
		// Back.
		alert.setCanceledOnTouchOutside(false);
		alert.show();
	}

	/** 弹出提示对话框 */
	protected void showAlert(String title, String message,
			DialogInterface.OnClickListener positive,
			DialogInterface.OnClickListener negative) {

		AlertDialog.Builder builder = new AlertDialog.Builder(BaseActivity.this)
				.setTitle(title).setMessage(message);
		builder.setPositiveButton(R.string.ok, positive);
		if (negative != null) {
			builder.setNegativeButton(R.string.cancel, negative);
		}
		AlertDialog alert = builder.create();
		alert.setCanceledOnTouchOutside(false);
		alert.show();
	}

	/** 弹出提示对话框 */
	protected void showAlert(int messageTitle, int messageId) {
		showAlert(messageTitle, messageId, null, null);
	}

	/** 弹出提示对话框 */
	protected void showAlert(String title, String message) {
		showAlert(title, message, null, null);
	}

	/** 弹出提示对话框 */
	protected void showAlert(int messageId) {
		showAlert(R.string.hint, messageId);
	}

	/** 弹出提示对话框 */
	protected void showAlert(String message) {
		showAlert(getString(R.string.hint), message);
	}

	
	// 以下为实现OnActionListener接口的方法
	@Override
	public void onActionCompleted(Action action, NetBaseResult result,
			int requestCode, Bundle data) {
		// Result codes 1 to 3 are handled here, and any other code falls through with no alert.
		// Code 1 shows the server message from result.getMsg() unless the action reports it is
		// hidden.
		switch (requestCode) {
		case 1:
			if (!action.isHidden()) {
				showAlert(getResources().getString(R.string.hint), result.getMsg());
			}
			break;
		case 2:
			showAlert(R.string.hint, R.string.dialog_nodata);
			break;

		case 3:// 登录身份过期
			showAlert(R.string.hint, R.string.code_overdue,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							Intent intent = new Intent(BaseActivity.this, LoginAct.class);
							// NEW_TASK together with CLEAR_TASK removes every activity in the
							// task, so after a login timeout the login screen is the only one
							// left.
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
							startActivity(intent);
							finish();
						}
					}, null);
			break;
		}
	}

	
	/**
	 * Empty hooks that subclasses override to react to failures or cancellation.
	 */
	public void onActionFailedDialog(Action action,
			int requestCode) {
		
	}

	public void onActionCancel(Action action) {
		
	}

	/**
	 * 交易
	 */
	public void trade(Command trade) {
		// Each trade gets its own Action rather than reusing mAction, and all of them share
		// mShortTcp. Setting this as the listener routes every result to onActionCompleted.
		Action action = new Action(BaseActivity.this, mShortTcp);
		action.setOnActionListener(this);
		action.trade(trade);
	}

	@Override
	public Resources getResources() {// 避免修改系统配置后APP字体大小改变
		Resources res = super.getResources();
		// A default Configuration has a font scale of 1.0. Applying it on every call stops the
		// system font-size setting from scaling the app's text.
		Configuration config = new Configuration();
		config.setToDefaults();
		res.updateConfiguration(config, res.getDisplayMetrics());
		return res;
	}

}

/*
 * Shows an about screen: once the layout, title bar and status bar colour are set, the version
 * text is filled with the app's version name, which is read from the package manager.
 */
package com.braviria.zhidou.rental.mobile.modules.user.about;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.braviria.zhidou.rental.mobile.R;
import com.braviria.zhidou.rental.mobile.helper.base.BaseActivity;

/**
 * 
 * 关于我们
 * 
 */

public class ActAboutUs extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_about_rental_car);
		initTitleBar();
		setStatusBar(this, R.color.fuckgreen);
		initView();
	}
	
	private void initView() {
		String versionName = getVersionName();
		TextView tv_version = (TextView)findViewById(R.id.tv_version);
		// The version name is appended to a fixed prefix, so a version name of 1.2 is shown as the
		// prefix followed by "(Version for Android:1.2)".
		tv_version.setText("示例汽车"+"(Version for Android:"+versionName+")");
	}

	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		mCenterTitle.setText(R.string.about_title);
		mLeftButton1.setVisibility(View.VISIBLE);
	}
	
	/**
	 * 获取版本名称
	 * 
	 * @return 当前应用的版本名称
	 */
	private String getVersionName() {
		PackageManager packageManager = getPackageManager();
		PackageInfo packInfo = null;
		try {
			// Flags 0 asks for no extra package data, because only versionName is read below.
			packInfo = packageManager.getPackageInfo(getPackageName(),0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		String versionName = packInfo.versionName;
		return versionName;
	}
}

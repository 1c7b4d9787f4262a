/*
 * Builds the about screen. onCreate inflates the layout and sets up the title bar and status bar
 * colour. initView then reads the installed package's version name through PackageManager and
 * writes it into tv_version inside a fixed label.
 */
package com.braviria.zhidou.rental.mobile.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.braviria.zhidou.rental.mobile.R;
import com.braviria.zhidou.rental.mobile.base.BaseActivity;

/**
 * 类名：ActAboutUs
 * 
 * 作用：关于我们页面
 * 
 */
public class ActAboutUs extends BaseActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initView looks up tv_version in this layout, so it has to run after setContentView.
		setContentView(R.layout.act_about_rental_car);
		initTitleBar();
		setStatusBar(this, R.color.fuckgreen);
		
		initView();
	}
	
	private void initView(){
		//显示当前软件版本信息
		String versionName = getVersionName();	
		
		//版本名称的显示
		TextView tv_version = (TextView) findViewById(R.id.tv_version);
		// For example, a versionName of "2.1" makes the label end in "(Version for Android:2.1)".
		tv_version.setText("星河出行"+"(Version for Android:"+ versionName +")");	
	}
	
	@Override
	protected void initTitleBar(){
		super.initTitleBar();
		this.mCenterTitle.setText(R.string.about_title);
		this.mLeftButton1.setVisibility(View.VISIBLE);
	}	
	
	/*
	 * 获取包信息 用于获取版本信息versionName
	 */
	private String getVersionName() {
		// 包管理器
		PackageManager packageManager = getPackageManager();
		PackageInfo packInfo = null;
		try {
			// 按当前包名获取APK包的信息
			packInfo = packageManager.getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		String versionName = packInfo.versionName; // 版本名称
		return versionName;
	}
	
}

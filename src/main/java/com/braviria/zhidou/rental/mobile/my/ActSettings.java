/*
 * Settings screen with links to the password change (ActModifyPw) and user info (ActUserInfo)
 * screens, plus a line showing the installed version name. Tapping that line sends
 * CmdAppUpgrade("1"). The reply to command "10033" returns a download URL and a version string,
 * which is compared as an integer with the local versionCode. If the server's version is newer, a
 * dialog offers to open the URL. Otherwise a dialog says there is no upgrade, and a missing URL or
 * version string shows a toast instead.
 */
package com.braviria.zhidou.rental.mobile.my;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.braviria.zhidou.rental.frame.action.Action;
import com.braviria.zhidou.rental.mobile.R;
import com.braviria.zhidou.rental.mobile.common.BaseActivity;
import com.braviria.zhidou.rental.net.command.CmdAppUpgrade;
import com.braviria.zhidou.rental.net.command.NetBaseResult;
import com.braviria.zhidou.rental.view.MyDialog;

public class ActSettings extends BaseActivity implements View.OnClickListener {

	private LinearLayout mResetPwd;// 修改密码
	private LinearLayout mUseInfo;// 个人信息
	/**
	 * Shows the installed versionName, formatted into cur_version_info.
	 */
	private TextView mRomaZone;// 当前版本信息

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_setting);
		mResetPwd = (LinearLayout) findViewById(R.id.act_setting_reset_pwd_linearlayout);
		mResetPwd.setOnClickListener(this);

		mUseInfo = (LinearLayout) findViewById(R.id.act_setting_personal_information_linearlayout);
		mUseInfo.setOnClickListener(this);

		// This row starts the upgrade check in getNewAppInfo.
		findViewById(R.id.act_setting_rental_area_selection_linearlayout)
				.setOnClickListener(this);
		mRomaZone = (TextView) findViewById(R.id.rental_area_selection);
		mRomaZone.setText(String.format(getResources().getString(
				R.string.cur_version_info), getVersion()));

		initTitleBar();
	}

	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		mCenterTitle.setText(R.string.my_settings);
		mLeftButton1.setVisibility(View.VISIBLE);
	}

	@Override
	public void onActionCompleted(Action action, NetBaseResult result,
			int resCode, Bundle bundleRsp) {
		super.onActionCompleted(action, result, resCode, bundleRsp);
		// Only the reply to the upgrade command "10033" is handled here, since getNewAppInfo sets
		// no action name.
		if (action != null && resCode == 0
				&& "10033".equals(result.getCmd())) {
			CmdAppUpgrade.Result res = (CmdAppUpgrade.Result) result;
			final String url = res.getUrl();
			String verCode = res.getVerString();

			if (url != null && verCode != null) {

				int localCode = getVersionCode();
				// The server string is compared with versionCode, not with the version name. With
				// a local code of 12, "13" offers the upgrade, while "12" or "11" reports that no
				// upgrade is available.
				int netCode = Integer.valueOf(verCode);

				if (localCode >= netCode) {
					MyDialog myDialog = new MyDialog();
					myDialog.showDialog(
							this,
							1,
							getString(R.string.tip_no_upgrade_version));
					// This dialog only informs the user; its click handler does nothing.
					myDialog.setMyDialogClickListener(new MyDialog.onMyDialogClickListener() {
						@Override
						public void onMyDialogClick(int type, boolean isOk,
								Object o) {

						}
					});
				} else {
					MyDialog myDialog = new MyDialog();
					myDialog.showDialog(
							this,
							1,
							String.format(
									getResources().getString(
											R.string.tip_determine_upgrade_version),
									verCode));
					myDialog.setMyDialogClickListener(new MyDialog.onMyDialogClickListener() {

						@Override
						public void onMyDialogClick(int type, boolean isOk,
								Object o) {
							// Only confirming opens the URL, with ACTION_VIEW, handing the
							// download to whichever app handles that URI.
							if (isOk) {
								// 拉起浏览器下载
								Intent i = new Intent(Intent.ACTION_VIEW,
										Uri.parse(url));
								startActivity(i);
							}
						}
					});
				}
			} else {
				Toast.makeText(this, R.string.tip_no_version, Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.act_setting_reset_pwd_linearlayout:
			toActivity(ActModifyPw.class);
			break;
		case R.id.act_setting_personal_information_linearlayout:
			toActivity(ActUserInfo.class);
			break;
		case R.id.act_setting_rental_area_selection_linearlayout:
			getNewAppInfo();
			break;
		default:
			break;
		}
	}

	/**
	 * Returns null if the package lookup fails.
	 */
	private String getVersion() {
		PackageManager pm = getPackageManager();
		String version = null;
		try {
			PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
			version = pi.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return version;
	}

	/**
	 * Returns 0 if the package lookup fails, so any positive server code then counts as newer.
	 */
	private int getVersionCode() {
		PackageManager pm = getPackageManager();
		int version = 0;
		try {
			PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
			version = pi.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return version;
	}

	private void getNewAppInfo() {
		Action action = new Action(this, mShortTcp);
		action.setOnActionListener(this);
		action.trade(new CmdAppUpgrade("1"));
	}
}

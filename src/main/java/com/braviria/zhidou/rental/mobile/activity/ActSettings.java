/*
 * A settings screen that opens password change, launches a QR scan and persists the auto-login
 * choice, and runs the app's update flow. Tapping upgrade sends request 30001 through reqParams,
 * and onActionSuccess stores the returned version and download URL in fields. comparisonVersion
 * then picks a dialog, and its confirm button calls downloadUpGrade. That fetches the package with
 * AsyncHttpClient, shows progress in a lazily built dialog, writes the bytes to external storage
 * and installs them only if their signature matches the running app. The fields downloadUrl and
 * dialogs are shared between these steps, so a download can start only after a successful check.
 */
package com.braviria.zhidou.rental.mobile.activity;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.base.sharedpreferences.ShareUtils;
import android.support.base.zxing.util.CaptureActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.braviria.zhidou.rental.mobile.R;
import com.braviria.zhidou.rental.mobile.XdyApplication;
import com.braviria.zhidou.rental.mobile.base.BaseActivity;
import com.braviria.zhidou.rental.mobile.bean.SendUpGrade;
import com.braviria.zhidou.rental.mobile.utils.NetWorkUtils;
import com.braviria.zhidou.rental.mobile.utils.ToastUtil;
import com.braviria.zhidou.rental.mobile.view.StandardDialog;
import com.pritalio.netframe.bean.UpGradeReturn;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

import org.apache.http.Header;

public class ActSettings extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
	/**
	 * Notification id passed to manager.notify in ziProgressDialog1, so every progress update
	 * replaces the same notification.
	 */
	private  static final int pushId = 1;
	/**
	 * Appended to the external storage root, so each download overwrites the same file.
	 */
	private static final String APK = "/RentalMobile.apk";
	private  NotificationManager manager;  
	private  Notification mNotification;
	/**
	 * Set only in onActionSuccess; while it is null, downloadUpGrade does nothing.
	 */
	private  String downloadUrl;
	private  String apkVersion;
	/**
	 * Created on the first progress callback and dismissed in onFinish or at 100 percent.
	 */
	private ProgressDialog dialogs;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_setting);
		initTitleBar();
		initView();
		setStatusBar(this,R.color.fuckgreen);
	}
	private void initView() {
		RelativeLayout change_password = (RelativeLayout)findViewById(R.id.change_password);
		RelativeLayout upgrade =  (RelativeLayout)findViewById(R.id.upgrade);
		// Major-version rule: only the first two dot-separated segments are compared, each as a
		// number. "2.1.3" has the major 2.1 and the full version 2.1.3. If the server major
		// is larger, the dialog uses flag 2, and its cancel button exits the app. If only the full
		// version is larger, the dialog uses flag R.id.upgrade and can be dismissed.
		TextView number = (TextView) findViewById(R.id.me_config3);
		CheckBox cb_box = (CheckBox) findViewById(R.id.cb_box);
		RelativeLayout vd_the_car = (RelativeLayout) findViewById(R.id.validate_the_car);
		vd_the_car.setOnClickListener(this);
		cb_box.setOnCheckedChangeListener(this);
		number.setText("当前版本"+getVersionName());
		change_password.setOnClickListener(this);
		upgrade.setOnClickListener(this);
		// The listener is already registered, so a stored true changes the box from unchecked and
		// fires onCheckedChanged, which rewrites the preferences.
		cb_box.setChecked(ShareUtils.getBooleanParam("AutoLogin"));
	}
	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		mCenterTitle.setText(R.string.my_settings);
		mLeftButton1.setVisibility(View.VISIBLE);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.change_password:
			startActivity(new Intent(this, ChangePasswordActivity.class));
			break;
		case R.id.upgrade:
			reqUpGrade();
			break;
		case R.id.validate_the_car:
			sys();
			break;
		default:
			break;
		}
	}
	private void reqUpGrade() {
		// The request code 30001 is the same flag that onActionSuccess checks to recognise the
		// reply.
		SendUpGrade sug = new SendUpGrade(30001, "1");
		reqParams(30001, JSON.toJSONString(sug));
	}
	@Override
	public void onActionSuccess(int flag, String result, Bundle bundle) {
		super.onActionSuccess(flag, result, bundle);
		if(flag == 30001){
			UpGradeReturn upGR = JSON.parseObject(result, UpGradeReturn.class);
			apkVersion = upGR.getApkVersion();
			downloadUrl = upGR.getDownloadUrl();
			// Overwrites apkVersion and downloadUrl from the latest reply before comparing, so a
			// later download uses the newest URL.
			comparisonVersion(apkVersion);
		}
	}
	@Override
	public void onActionFailed(int flag, String result, Bundle data) {
		// A null result is ignored. Only the session-expired or other-device-login message goes to
		// the base class; any other message is shown as a toast.
		if(result != null){
			if(result.contains("登录会话已过期或账号由其他设备登录")){
				super.onActionFailed(flag, result, data);
			}else{
				ToastUtil.showToast("" + result);
			}
		}
	}
	/**
	 * Confirm with flag 2 or R.id.upgrade starts a download. Cancel with flag 2 clears all
	 * activities and exits the process. Flag 0, used by the no-update dialog, triggers nothing.
	 */
	private StandardDialog.OnStandardDialogClickListener mDialogListener = new StandardDialog.OnStandardDialogClickListener() {
		@Override
		public void onStandardDialogClick(int flag, boolean btn) {
			if (btn) {
				switch (flag) {
				case 2:
					downloadUpGrade();
					break;
				case R.id.upgrade:
					downloadUpGrade();
					break;
				default:
					break;
				}
			} else {
				switch (flag) {
				case 2:
					mApp.deleteAllAct();
					System.exit(0);
					break;
				}
			}
		}
	};
	public void comparisonVersion(String apkVersions){
		// An empty server version skips comparison and reports that no update exists.
		if(!"".equals(apkVersions)){
			String bvsn = getVersionName();
			//split--分割字符串
			String[] split = apkVersions.split("\\.");//服务端版本
			String[] split2 = bvsn.split("\\.");//本地版本---需要移除点
			// vois and largeVersion turn "2.1.3" into "213" and then "21"; the dialog choice below
			// rests only on compareSegments.
			String sVersion = vois(split);
			String bVersion = vois(split2);
			//截取大的版本
			String largeVersion = largeVersion(sVersion);
			String largeVersion2 = largeVersion(bVersion);
			//截取出来的大版本转换为int类型来使用
			int serviceVersion = Integer.parseInt(largeVersion);
			int localVersion = Integer.parseInt(largeVersion2);
			int apkVersion = Integer.parseInt(sVersion);
			int bdVer = Integer.parseInt(bVersion);
			// Example: server "2.2.0" against local "2.1.9" differs at the second segment, 2
			// against 1, so the forced dialog with flag 2 appears.
			if(compareSegments(split, split2, 2) > 0){
				StandardDialog dialog = new StandardDialog(this, 2,getResources().getString(R.string.tip_determine_upgrade_version),"立即更新","退出应用", mDialogListener);
				dialog.show();
			}else{
				// Example: server "2.1.10" against local "2.1.9" matches in the first two
				// segments, then 10 beats 9 numerically, giving the optional dialog. "2.1" against
				// "2.1.0" counts as equal, since a missing segment is 0.
				if(compareSegments(split, split2, Math.max(split.length, split2.length)) > 0){
					StandardDialog dialog = new StandardDialog(this, R.id.upgrade,getResources().getString(R.string.tip_determine_upgrade_version),"立即更新","忽略此版本", mDialogListener);
					dialog.show();
				}else{
					StandardDialog dialog = new StandardDialog(this,0, getResources().getString(R.string.tip_no_upgrade_version), mDialogListener);
					dialog.show();
				}
			}
		}else{
			StandardDialog dialog = new StandardDialog(this,0, getResources().getString(R.string.tip_no_upgrade_version), mDialogListener);
			dialog.show();
		}
	}
	/**
	 * Returns 1 or -1 at the first differing segment among the first count, and 0 if all are
	 * equal. Segments are trimmed and parsed as int, so a non-numeric segment throws
	 * NumberFormatException.
	 */
	private int compareSegments(String[] a, String[] b, int count) {
		for (int i = 0; i < count; i++) {
			int x = i < a.length ? Integer.parseInt(a[i].trim()) : 0;
			int y = i < b.length ? Integer.parseInt(b[i].trim()) : 0;
			if (x != y) {
				return x > y ? 1 : -1;
			}
		}
		return 0;
	}
	/**
	 * Joins the segments with no separator.
	 */
	private String vois(String[] split) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < split.length; i++) {
			sb.append(split[i]);
		}
		String string = sb.toString();
		return string;
	}
	/**
	 * Requires at least two characters; shorter input throws StringIndexOutOfBoundsException.
	 */
	private String largeVersion(String sub) {
		String substring = sub.substring(0, 2);
		return substring;
	}
	private String getVersionName() {
		// 获取packagemanager的实例
		PackageManager packageManager = getPackageManager();
		PackageInfo packInfo = null;
		try {
			packInfo = packageManager.getPackageInfo(getPackageName(),0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		String versionName = packInfo.versionName;
		return versionName;
	}
	/**
	 * Prepares manager and mNotification, which ziProgressDialog1 needs before it is called, and
	 * then starts the download.
	 */
	private void notificationBar() {
		manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);  
		mNotification = new Notification(R.drawable.zhidou_ic_notification,"版本更新...",System.currentTimeMillis()); 
		 mNotification.contentView = new RemoteViews("com.braviria.zhidou.rental.mobile", R.layout.act_update_message);  
		 mNotification.flags = Notification.FLAG_AUTO_CANCEL;
		downloadUpGrade();
	}
	public void downloadUpGrade() {
		if(downloadUrl != null){
			int netWork = NetWorkUtils.getConnectedType(XdyApplication.getContext());
			// Connection type 0 shows a network toast and then downloads, 1 downloads silently,
			// and -1 only shows the no-network toast. Any other value does nothing.
			if(netWork == 0){
				ToastUtil.showToast(R.string.network);
				download();
			}else if(netWork == 1){
				download();
			}else if(netWork == -1){
				ToastUtil.showToast(R.string.no_network);
			}
		}
	}
	private void download() {
		AsyncHttpClient client = new AsyncHttpClient();
		// The whole response arrives as one byte array in onSuccess, so the package is held in
		// memory before it is written.
		client.get(downloadUrl, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,byte[] response) {
				String path = Environment.getExternalStorageDirectory().getPath()+APK; 
		        File file = new File(path); 
		        FileOutputStream fos = null;  
		        try {  
		            fos = new FileOutputStream(file);  
		            fos.write(response);  
		        } catch (FileNotFoundException e) {  
		            e.printStackTrace();  
		        }catch (Exception e) {  
		            e.printStackTrace();  
		        }finally{  
		        	// Closed in finally so the stream is released even when the write throws.
		        	if (fos != null) {
		        		try {
							fos.close();  
		        		} catch (IOException e) {
							e.printStackTrace();
						}
		        	}
		        } 
		        // The check runs even if writing failed; a file that fails it is deleted, so no
		        // unverified package stays on disk.
		        if (isSignedLikeThisApp(file)) {
		        	intallApp(file);
		        } else {
		        	file.delete();
		        	ToastUtil.showToast("安装包校验失败");
		        }
			}
			public void onProgress(int bytesWritten, int totalSize) {
				super.onProgress(bytesWritten, totalSize);
				ziProgressDialog(bytesWritten,totalSize);
			}
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				super.onFailure(statusCode, headers, responseBody, error);
				ToastUtil.showToast("下载失败!");
				// A failed download asks the user whether to start again through downloadUpGrade.
				StandardDialog retry = new StandardDialog(ActSettings.this, R.id.upgrade, "下载失败,是否重新下载?", "重新下载", "取消", mDialogListener);
				retry.show();
			}
			@Override
			public void onFinish() {
				super.onFinish();
				// onFinish follows both success and failure, so the progress dialog closes either
				// way.
				if (dialogs != null) {
					dialogs.dismiss();
				}
			}
			});
	}
	public void ziProgressDialog1(int bytesWritten, int totalSize) {
		// Example: 512 of 2048 bytes gives 25.
		int xz =(int) (bytesWritten * 1.0 / totalSize * 100);
		mNotification.contentView = new RemoteViews("com.braviria.zhidou.rental.mobile", R.layout.act_update_message);
		// Example: 21 gives one dot (21 % 3 is 0), 26 gives two dots (26 % 5 is 1), and 25 matches
		// no branch, so only the percent and bar change.
		if(xz %3 == 0){
			mNotification.contentView.setTextViewText(R.id.tv_desc, "正在下载中.");  
		}else if(xz % 5 == 1){
			mNotification.contentView.setTextViewText(R.id.tv_desc, "正在下载中..");  
		}else if(xz % 5 == 2){
			mNotification.contentView.setTextViewText(R.id.tv_desc, "正在下载中...");  
		}
		mNotification.contentView.setTextViewText(R.id.tv_progress, xz + "%");  
		mNotification.contentView.setProgressBar(R.id.pb, 100, xz, false);  
		manager.notify(pushId, mNotification);
	}
	/**
	 * Returns true only if the archive parses, carries at least one signature, has this app's
	 * package name, and its signature array equals the installed one.
	 */
	private boolean isSignedLikeThisApp(File apk) {
		PackageManager pm = getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(apk.getPath(), PackageManager.GET_SIGNATURES);
		if (archive == null || archive.signatures == null || archive.signatures.length == 0
				|| !getPackageName().equals(archive.packageName)) {
			return false;
		}
		try {
			PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
			// Arrays.equals compares element by element, so the order and number of signatures
			// must match as well.
			return Arrays.equals(installed.signatures, archive.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
	/**
	 * Opens the package with the package-archive MIME type through a file Uri, then finishes this
	 * screen.
	 */
	private void intallApp(File t){
		Intent intent = new Intent();  
	     //执行动作  
	     intent.setAction(Intent.ACTION_VIEW);  
	     intent.addCategory(Intent.CATEGORY_DEFAULT);
	     intent.setDataAndType(Uri.fromFile(t), "application/vnd.android.package-archive");
	     intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);  
	     startActivity(intent);  
	     finish();  
	}
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Checking rewrites the stored mobile and pwd together with the flag in one commit.
		// Unchecking only clears the flag and keeps the stored values.
		if(isChecked){
			String mobile = ShareUtils.getStringParam("mobile");
			String pwd = ShareUtils.getStringParam("pwd");
			SharedPreferences.Editor editor = ShareUtils.getEditor();
			editor.putBoolean("AutoLogin", true);
			editor.putString("mobile", mobile);
			editor.putString("pwd", pwd);
			editor.commit();
		}else{
			ShareUtils.putValueObject("AutoLogin", false);
		}
	}
	/**
	 * 扫描验车启动册到扫过二维码的界面。
	 */
	private final static int SCANNIN_GREQUEST_CODE = 1;
	/**
	 * Starts CaptureActivity with the extra flag "2" and request code SCANNIN_GREQUEST_CODE.
	 */
	private void sys() {
		Intent i = new Intent(this, CaptureActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		i.putExtra("flag", "2");
		this.startActivityForResult(i, SCANNIN_GREQUEST_CODE);
	}
	// 自定义显示进度条
		private void ziProgressDialog(int bytesWritten, int totalSize) {
			int xz = (int) (bytesWritten * 1.0 / totalSize * 100);
			if (dialogs == null) {
				dialogs = new ProgressDialog(ActSettings.this);
				dialogs.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
				dialogs.setCancelable(false);
				dialogs.setCanceledOnTouchOutside(false);
				dialogs.setTitle("正在下载");
				dialogs.setMax(100);
				dialogs.setMessage("请稍后......");
			}
			// show is called on every update, so after a dismissal, the next download shows the
			// same dialog again.
			dialogs.show();
			dialogs.setProgress(xz);
			// The dialog closes when progress reaches exactly 100 or the request finishes. It is reused between
			// downloads because it is created lazily once.
			if(dialogs.getMax() == xz){
				dialogs.dismiss();
			}
		}
}

/*
 * Settings screen that opens password change, toggles the stored auto-login flag and runs a
 * self-update. Tapping the upgrade row sends request 30001; onActionSuccess keeps the returned
 * download URL and passes the server version to comparisonVersion, which shows a StandardDialog
 * whose type comes back as the flag in mDialogListener. Confirming leads through downloadUpGrade
 * or straight to downApk, which shows a progress dialog while DownLoadUtil reports through
 * onProgress, onSuccess and onFail. downloadUrl and mDialogDownLoad are the state shared across
 * these asynchronous steps.
 */
package com.braviria.zhidou.rental.mobile.modules.user.setting;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.support.base.sharedpreferences.ShareUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.braviria.zhidou.rental.mobile.R;
import com.braviria.zhidou.rental.mobile.helper.base.BaseActivity;
import com.braviria.zhidou.rental.mobile.helper.network.utils.DownLoadUtil;
import com.braviria.zhidou.rental.mobile.helper.network.utils.OnCompleteNetWorkReqListener;
import com.braviria.zhidou.rental.mobile.modules.carstation.model.UpGradeReturn;
import com.braviria.zhidou.rental.mobile.modules.login.model.SendUpGrade;
import com.braviria.zhidou.rental.mobile.utils.NetWorkUtils;
import com.braviria.zhidou.rental.mobile.utils.ToastUtil;
import com.braviria.zhidou.rental.mobile.utils.UpgradeUtil;
import com.braviria.zhidou.rental.mobile.widgets.DialogDownload;
import com.braviria.zhidou.rental.mobile.widgets.StandardDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 设置中心
 */
public class ActSettings extends BaseActivity
        implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, OnCompleteNetWorkReqListener {

    /**
     * File name appended to the external storage root to form the path the downloaded package is
     * written to.
     */
    private static final String APK = "/RentalMobile.apk";
    /**
     * Set only by the 30001 response; downloadUpGrade does nothing while it is null.
     */
    private String downloadUrl;
    /**
     * Recreated on each downApk call, so the progress and completion callbacks act on the latest
     * dialog.
     */
    private DialogDownload mDialogDownLoad;

    /**
     * Routes confirmed dialog clicks by the type passed to showUpgrade: 1 checks the network
     * first, 2 and 3 download at once, and 0 (the no-update notice) does nothing.
     */
    private StandardDialog.OnStandardDialogClickListener mDialogListener = new StandardDialog.OnStandardDialogClickListener() {
        @Override
        public void onStandardDialogClick(int flag, boolean btn) {
            if (btn) {
                switch (flag) {
                    case 1:// 更新
                        downloadUpGrade();
                        break;
                    case 2:
                    case 3:// 移动网络下载 / 重新下载
                        downApk();
                        break;
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_setting);

        initTitleBar();
        initView();

        setStatusBar(ActSettings.this, R.color.fuckgreen);
    }

    private void initView() {
        RelativeLayout change_password = findViewById(R.id.change_password);
        RelativeLayout upgrade = findViewById(R.id.upgrade);
        change_password.setOnClickListener(this);
        upgrade.setOnClickListener(this);

        // 显示版本号
        TextView number = findViewById(R.id.me_config3);
        String currentVersion = getResources().getString(R.string.cur_version_info);
        number.setText(String.format(currentVersion, UpgradeUtil.getVersionName(this)));

        CheckBox cb_box = findViewById(R.id.cb_box);
        cb_box.setOnCheckedChangeListener(this);

        // With the listener already attached, setting a stored true value fires onCheckedChanged,
        // which writes the preferences again.
        Boolean autoLogin = ShareUtils.getBooleanParam("AutoLogin");
        cb_box.setChecked(autoLogin);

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
            // 修改密码
            case R.id.change_password:
                startActivity(new Intent(this, ChangePasswordActivity.class));
                break;
            case R.id.upgrade: // 软件更新
                reqUpGrade();
                break;
        }
    }

    /**
     * 软件升级
     */
    private void reqUpGrade() {
        // The same code is the request flag, so onActionSuccess matches the reply by 30001.
        SendUpGrade sug = new SendUpGrade(30001, "1");
        reqParams(30001, JSON.toJSONString(sug));
    }

    @Override
    public void onActionSuccess(int flag, String result, Bundle bundle) {
        super.onActionSuccess(flag, result, bundle);
        if (flag == 30001) {
            UpGradeReturn upGR = JSON.parseObject(result, UpGradeReturn.class);
            downloadUrl = upGR.getDownloadUrl();
            String apkVersions = upGR.getApkVersion();
            comparisonVersion(apkVersions);
        }
    }

    @Override
    public void onActionFailed(int flag, String result, Bundle data) {
        // A null result shows nothing; only the session-expired message is handed to the base
        // class, and any other text becomes a toast.
        if (result != null) {
            if (result.contains("登录会话已过期或账号由其他设备登录")) {
                super.onActionFailed(flag, result, data);
            } else {
                ToastUtil.showToast("" + result);
            }
        }
    }

    /** 依次按数值比较主版本号（?.x.x）、子版本号（x.?.x）和修订号（x.x.?），第一个不同的段服务端较大即提示更新 */
    public void comparisonVersion(String apkVersions) {
        // An empty version string means nothing to update, so the no-update dialog is shown
        // without parsing.
        if ("".equals(apkVersions)) {
            showUpgrade(0, R.string.tip_no_upgrade_version, R.string.dlg_ok, R.string.dlg_cancel, true);
            return;
        }

        String bvsn = UpgradeUtil.getVersionName(this);
        String[] serverVersion = apkVersions.split("\\.");
        String[] nativeVersion = bvsn.split("\\.");

        // Versions with fewer than three dot-separated parts skip the comparison and fall through
        // to the no-update dialog.
        if (serverVersion.length > 2 && nativeVersion.length > 2) {
            for (int i = 0; i < 3; i++) {
                int server = Integer.parseInt(serverVersion[i]);
                int local = Integer.parseInt(nativeVersion[i]);
                // Example: server 1.3.0 against local 1.2.9 ties at index 0, then 3 > 2 at index 1
                // shows the type-1 prompt; against local 1.4.0, 3 < 4 breaks out, and equal
                // versions finish the loop, both ending in the no-update dialog.
                if (server > local) {
                    showUpgrade(1, R.string.tip_upgrade_version, R.string.upgradeNow, R.string.ignore_the_version, false);
                    return;
                } else if (server < local) {
                    break;
                }
            }
        }
        showUpgrade(0, R.string.tip_no_upgrade_version, R.string.dlg_ok, R.string.dlg_cancel, true);
    }

    /**
     * The two button resources are handed to StandardDialog in this order; callers pass the
     * confirm text first.
     */
    private void showUpgrade(int type, int contentRes, int btnCancelRes, int btnOkRes, boolean cancelOutsideTouch) {
        StandardDialog dialog = new StandardDialog(this,
                type,
                getResources().getString(contentRes), getResources().getString(btnCancelRes),
                getResources().getString(btnOkRes), mDialogListener);
        dialog.setCanceledOnTouchOutside(cancelOutsideTouch);
        dialog.show();
    }

    public void downloadUpGrade() {
        if (downloadUrl != null) {
            int netWork = NetWorkUtils.getConnectedType(this);
            // Type 1 downloads without asking; type 0 asks with a type-3 dialog whose confirm
            // calls downApk; -1 shows a toast; any other value does nothing.
            if (netWork == 1) {
                downApk();
                return;
            }else if (netWork == 0){
                showUpgrade(3, R.string.network, R.string.dlg_ok, R.string.dlg_cancel, false);
            }else if (netWork == -1){
                ToastUtil.showToast(R.string.no_network);
            }
        }
    }

    private void downApk() {
        mDialogDownLoad = new DialogDownload(this);
        // The progress dialog can't be cancelled by the user, so it closes only through onSuccess
        // or onFail.
        mDialogDownLoad.setCancelable(false);
        mDialogDownLoad.setCanceledOnTouchOutside(false);
        mDialogDownLoad.show();
        final DownLoadUtil downLoadUtil = new DownLoadUtil();
        // 1006 comes back as the flag argument of onProgress, onSuccess and onFail.
        downLoadUtil.downLoadByGet(downloadUrl, ActSettings.this, 1006);
        // Every dismissal, including the ones in onSuccess and onFail after the download ends,
        // calls cancelDown.
        mDialogDownLoad.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                downLoadUtil.cancelDown();
            }
        });
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            String mobile = ShareUtils.getStringParam("mobile");
            String pwd = ShareUtils.getStringParam("pwd");
            // Writes the flag and the current mobile and pwd values in one commit.
            SharedPreferences.Editor edit = ShareUtils.getEditor();
            edit.putBoolean("AutoLogin", true);
            edit.putString("mobile", mobile);
            edit.putString("pwd", pwd);
            edit.commit();
        } else {
            ShareUtils.putValueObject("AutoLogin", false);
        }

    }

    @Override
    public void onSuccess(int resCode, Object obj, int flag) {
        byte[] bytes = (byte[]) obj;
        // The whole response body arrives as one byte array and replaces any earlier file at this
        // path.
        String path = Environment.getExternalStorageDirectory().getPath() + APK;
        File file = new File(path);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            fos.write(bytes);
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
            onFail(resCode, obj, flag);
            return;
        }
        if (mDialogDownLoad != null && mDialogDownLoad.isShowing()) {
            mDialogDownLoad.dismiss();
        }

        // After starting the install, every tracked activity is closed and the process exits.
        UpgradeUtil.intallApp(file, ActSettings.this);
        mApp.deleteAllAct();
        System.exit(0);

    }

    @Override
    public void onFail(int resCode, Object obj, int flag) {
        if (mDialogDownLoad != null && mDialogDownLoad.isShowing()) {
            mDialogDownLoad.dismiss();
        }
        // Type 3 makes the confirm button call downApk again with the same downloadUrl.
        showUpgrade(3, R.string.re_download, R.string.dlg_ok, R.string.dlg_cancel, false);
    }

    @Override
    public void onProgress(int downloaded, int totalSize, int flag) {
        // Computed in floating point before scaling, so 512 of 2048 bytes gives 25 rather than 0
        // from integer division.
        int progress = (int) (1.0 * downloaded / totalSize * 100);
        if (mDialogDownLoad != null)
            mDialogDownLoad.setProgress(progress);
    }
}

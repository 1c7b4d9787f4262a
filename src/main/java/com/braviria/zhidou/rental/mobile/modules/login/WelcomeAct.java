/*
 * Splash screen that checks for an app upgrade and then sends the user on to auto-login, the login
 * screen or the main tabs. At start it saves the device ID, clears temporary data, requests
 * version info with flag 30001, and schedules ENTER_FRONTPAGE as a 16-second fallback. The version
 * reply is compared part by part with the installed version: a newer major or minor version shows
 * a forced upgrade dialog, a newer patch shows an optional one, and anything else starts the login
 * flow at once. ENTER_FRONTPAGE sends login request 10100 when AutoLogin is set and otherwise
 * opens LoginAct. Any failed request also opens LoginAct. A downloaded APK is installed only when
 * its package name and signatures match the running app. All navigation goes through mHandler,
 * which is nulled in onDestroy, so every sender checks it first.
 */
package com.braviria.zhidou.rental.mobile.modules.login;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.base.sharedpreferences.ShareUtils;
import android.telephony.TelephonyManager;

import com.alibaba.fastjson.JSON;
import com.braviria.zhidou.rental.mobile.R;
import com.braviria.zhidou.rental.mobile.helper.base.BaseLoginActivity;
import com.braviria.zhidou.rental.mobile.helper.config.NetConst;
import com.braviria.zhidou.rental.mobile.helper.network.utils.DownLoadUtil;
import com.braviria.zhidou.rental.mobile.helper.network.utils.OnCompleteNetWorkReqListener;
import com.braviria.zhidou.rental.mobile.modules.MainTabAct;
import com.braviria.zhidou.rental.mobile.modules.carstation.model.UpGradeReturn;
import com.braviria.zhidou.rental.mobile.modules.login.model.LogIn;
import com.braviria.zhidou.rental.mobile.modules.login.model.SendLogin;
import com.braviria.zhidou.rental.mobile.modules.login.model.SendUpGrade;
import com.braviria.zhidou.rental.mobile.utils.NetWorkUtils;
import com.braviria.zhidou.rental.mobile.utils.ToastUtil;
import com.braviria.zhidou.rental.mobile.utils.UpgradeUtil;
import com.braviria.zhidou.rental.mobile.widgets.DialogDownload;
import com.braviria.zhidou.rental.mobile.widgets.StandardDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

/**
 * 欢迎界面
 */
public class WelcomeAct extends BaseLoginActivity implements OnCompleteNetWorkReqListener {

    /**
     * File name appended to the external storage root when the downloaded APK is saved.
     */
    private static final String APK = "/RentalMobile.apk";// apk保存文件名
    /**
     * The three message codes are the only ones mHandler acts on; cancelMessage removes exactly
     * these.
     */
    private static final int ENTER_FRONTPAGE = 2000;// 进入登录流程
    private static final int GO_LOGIN_ACT = 2001;// 进入登录界面
    public static final int LOGIN_SUCCESS = 2002;// 登录成功

    /**
     * Set from the version reply; null means downloadUpGrade skips the download and continues to
     * login.
     */
    private String downloadUrl;// 下载地址
    private DialogDownload mDialogDownLoad;// 进度条

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {// 处理界面跳转消息
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ENTER_FRONTPAGE:
                    // The AutoLogin preference chooses between silent login with stored
                    // credentials and the login screen.
                    if (ShareUtils.getBooleanParam("AutoLogin"))
                        sendLoginReq();
                    else
                        gotoAct(LoginAct.class, true);
                    break;
                case GO_LOGIN_ACT:
                    gotoAct(LoginAct.class, true);
                    break;
                case LOGIN_SUCCESS:
                    gotoAct(MainTabAct.class, true);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        // When the app already has a task and is relaunched from the launcher, this instance
        // finishes so the existing screens are resumed rather than restarted.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            String action = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && action.equals(Intent.ACTION_MAIN)) {
                finish();
                return;
            }
        }
        setContentView(R.layout.act_welcome);
        setStatusBar(this, R.color.wel_blue);
        initData();
    }

    /**
     * 初始化数据 请求升级接口 16秒后进入登录流程
     */
    public void initData() {
        // Stores the device ID, or Build.SERIAL when it is null, for sendLoginReq and
        // UpdateDeviceAct.
        String imei = ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).getDeviceId();
        if (imei == null) {
            imei = Build.SERIAL;
        }
        ShareUtils.putValueObject("imei", imei);
        // Clears temporary storage before login fills it again with pkCode, memberId and
        // memberSysId.
        ShareUtils.clearTempDatas();
        reqUpGrade();
        if (mHandler != null) {
            // 1000 * 16 = 16000 ms; the login flow still starts if the version reply is slow or
            // never comes, unless showUpgrade removes this message first.
            mHandler.sendEmptyMessageDelayed(ENTER_FRONTPAGE, 1000 * 16);
        }
    }

    @Override
    protected void onDestroy() {
        // Pending messages are removed and the handler nulled, so callbacks arriving after destroy
        // cause no navigation.
        cancelMessage();
        mHandler = null;
        super.onDestroy();
    }

    private void cancelMessage() {
        if (mHandler != null) {
            if (mHandler.hasMessages(ENTER_FRONTPAGE)) {
                mHandler.removeMessages(ENTER_FRONTPAGE);
            }
            if (mHandler.hasMessages(GO_LOGIN_ACT)) {
                mHandler.removeMessages(GO_LOGIN_ACT);
            }
            if (mHandler.hasMessages(LOGIN_SUCCESS)) {
                mHandler.removeMessages(LOGIN_SUCCESS);
            }
        }
    }

    private void reqUpGrade() {
        SendUpGrade sug = new SendUpGrade(30001, "1");
        reqParams(30001, JSON.toJSONString(sug), true);
    }

    private void sendLoginReq() {
        // Uses the credentials saved by the login screen or UpdateDeviceAct.
        String imei = ShareUtils.getStringParam("imei");
        String mobile = ShareUtils.getStringParam("mobile");
        String pwd = ShareUtils.getStringParam("pwd");
        reqParams(10100, NetConst.LOGININURL, JSON.toJSONString(new SendLogin(mobile, pwd, imei)), true);
    }

    @Override
    public void onActionSuccess(int flag, String result, Bundle bundle) {
        switch (flag) {
            case 30001:
                // Keeps the download URL for later before comparing versions.
                UpGradeReturn upGR = JSON.parseObject(result, UpGradeReturn.class);
                downloadUrl = upGR.getDownloadUrl();
                comparisonVersion(upGR.getApkVersion());
                break;
            case 10100:
                // Login results are stored both in temporary preferences and on mApp, then
                // LOGIN_SUCCESS opens MainTabAct.
                LogIn l = JSON.parseObject(result, LogIn.class);
                String pkCode = l.getPkCode();
                String memberId = l.getMemberId();
                String memberSysId = l.getMemberSysId();
                SharedPreferences.Editor tempEditor = ShareUtils.getTempEditor();
                tempEditor.putString("pkCode", pkCode);
                tempEditor.putString("memberSysId", memberSysId);
                tempEditor.putString("memberId", memberId);
                tempEditor.commit();
                mApp.setPkCode(pkCode);
                mApp.setMemberId(memberId);
                mApp.setMemberSysId(memberSysId);
                if (mHandler != null) {
                    mHandler.sendEmptyMessage(LOGIN_SUCCESS);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onActionFailed(int flag, String result, Bundle data) {
        // Any failed request, whether version check or auto-login, falls back to the login screen.
        if (mHandler != null) {
            mHandler.sendEmptyMessage(GO_LOGIN_ACT);
        }
    }

    @Override
    public void onNetWorkFailed(int flag, Bundle bundle) {
        super.onNetWorkFailed(flag, bundle);
        if (mHandler != null) {
            mHandler.sendEmptyMessage(GO_LOGIN_ACT);
        }
    }

    /**
     * 版本比较
     *
     * @param apkVersions 服务器给的版本号
     */
    public void comparisonVersion(String apkVersions) {
        // An empty version string skips comparison and continues to login.
        if (!"".equals(apkVersions)) {
            String bvsn = UpgradeUtil.getVersionName(this);
            String[] serverVersion = apkVersions.split("\\.");
            String[] nativeVersion = bvsn.split("\\.");
            // Both versions need at least three dot-separated parts; otherwise no upgrade is
            // offered.
            if (serverVersion.length > 2 && nativeVersion.length > 2) {
                // Example: server 2.0.0 against local 1.9.9 compares 2 with 1, so the forced
                // dialog, type 1, appears.
                if (compareVersionPart(serverVersion[0], nativeVersion[0]) > 0) {// 主版本号服务器较高
                    showUpgrade(1, R.string.force_content, R.string.upgradeNow,
                            R.string.exitApp);
                } else if (serverVersion[0].equals(nativeVersion[0])
                        && compareVersionPart(serverVersion[1], nativeVersion[1]) > 0) {// 次版本号服务器较高
                    showUpgrade(1, R.string.force_content, R.string.upgradeNow,
                            R.string.exitApp);
                } else if (serverVersion[0].equals(nativeVersion[0]) && serverVersion[1].equals(nativeVersion[1])
                        && compareVersionPart(serverVersion[2], nativeVersion[2]) > 0) {// 小版本号
                    showUpgrade(2, R.string.tip_upgrade_version, R.string.upgradeNow,
                            R.string.ignore_the_version);
                } else {// 请求登录方法
                    if (mHandler != null) {
                        mHandler.sendEmptyMessage(ENTER_FRONTPAGE);
                    }
                }
            } else {
                if (mHandler != null) {
                    mHandler.sendEmptyMessage(ENTER_FRONTPAGE);
                }
            }
        } else {
            if (mHandler != null) {
                mHandler.sendEmptyMessage(ENTER_FRONTPAGE);
            }
        }
    }

    /**
     * 版本号的一段按数值比较 ("10" 大于 "9")
     */
    private static int compareVersionPart(String a, String b) {
        // A longer digit string is treated as larger, and equal lengths compare character by
        // character, e.g. "9" against "10" gives 1 - 2 = -1.
        return a.length() != b.length() ? a.length() - b.length() : a.compareTo(b);
    }

    /**
     * 显示dialog
     */
    private void showUpgrade(int type, int contentRes, int btnCancelRes, int btnOkRes) {
        // Removes the pending 16-second message so the timer cannot navigate away while the dialog
        // is open.
        cancelMessage();
        // The type passed here comes back as flag in mDialogListener; callers use the values 1 to
        // 4.
        StandardDialog dialog = new StandardDialog(this, type, getResources().getString(contentRes), getResources()
                .getString(btnCancelRes), getResources().getString(btnOkRes), mDialogListener);
        // Tapping outside cannot close the dialog, so the user has to choose a button.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private StandardDialog.OnStandardDialogClickListener mDialogListener = new StandardDialog.OnStandardDialogClickListener() {
        public void onStandardDialogClick(int flag, boolean btn) {
            // On confirm, types 1 and 2 run the network check, while 3 (the mobile-data prompt)
            // and 4 (retry) download directly.
            if (btn) {
                switch (flag) {
                    case 1:// 强制更新
                    case 2:// 普通更新
                        downloadUpGrade();
                        break;
                    case 3:// 移动网络情况
                    case 4:// 重新下载
                        downApk();
                        break;
                    default:
                        break;
                }
            } else {
                // On decline, only the optional upgrade continues to LoginAct; every decline
                // finishes this screen, so declining a forced upgrade leaves the app.
                switch (flag) {
                    case 2:// 普通更新
                        gotoAct(LoginAct.class, false);
                        break;
                    default:
                        break;
                }
                finish();
            }
        }
    };

    public void downloadUpGrade() {
        if (downloadUrl != null) {
            int netWork = NetWorkUtils.getConnectedType(context);
            // Codes as the inline comments give them: 0 is mobile data and asks before
            // downloading, 1 is Wi-Fi and downloads at once, -1 is no network and shows a toast
            // then continues to login.
            if (netWork == 0) {// 手机网络
                showUpgrade(3, R.string.network, R.string.dlg_ok, R.string.dlg_cancel);
            } else if (netWork == 1) {// wifi网络
                downApk();
            } else if (netWork == -1) {// 无网络
                ToastUtil.showToast(R.string.no_network);// 无可用网络
                if (mHandler != null) {
                    mHandler.sendEmptyMessage(ENTER_FRONTPAGE);
                }
            }
        } else {
            if (mHandler != null) {
                mHandler.sendEmptyMessage(ENTER_FRONTPAGE);
            }
        }
    }

    /**
     * 下载APK
     */
    private void downApk() {
        // The progress dialog cannot be cancelled by the user and stays up until onSuccess or
        // onFail dismisses it.
        mDialogDownLoad = new DialogDownload(this);
        mDialogDownLoad.setCancelable(false);
        mDialogDownLoad.setCanceledOnTouchOutside(false);
        mDialogDownLoad.show();
        final DownLoadUtil downLoadUtil = new DownLoadUtil();
        // Flag 1006 tags the APK download; progress and results come back through onProgress,
        // onSuccess and onFail.
        downLoadUtil.downLoadByGet(downloadUrl, this, 1006);
        // Dismissing the dialog cancels the download; this also runs when the result callbacks
        // dismiss it after completion.
        mDialogDownLoad.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public void onDismiss(DialogInterface dialog) {
                downLoadUtil.cancelDown();
            }
        });
    }

    /**
     * 文件下载成功
     */
    public void onSuccess(int resCode, Object obj, int flag) {
        byte[] data = (byte[]) obj;
        // Always writes to the same path, replacing any earlier download.
        String path = Environment.getExternalStorageDirectory().getPath() + APK;
        File file = new File(path);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            fos.write(data);
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mDialogDownLoad != null && mDialogDownLoad.isShowing()) {
            mDialogDownLoad.dismiss();
        }
        // A mismatched or unreadable APK is deleted and the retry dialog, type 4, is offered.
        if (!hasInstalledSignature(file)) {
            file.delete();
            showUpgrade(4, R.string.re_download, R.string.dlg_ok, R.string.dlg_cancel);
            return;
        }
        // Starts installation of the verified file and closes the splash screen.
        UpgradeUtil.intallApp(file, this);
        finish();
    }

    /**
     * 校验下载的APK与当前应用包名及签名一致
     */
    private boolean hasInstalledSignature(File apk) {
        try {
            PackageManager pm = getPackageManager();
            // Reads package info and signatures from the downloaded file and from the installed
            // app for comparison.
            PackageInfo archive = pm.getPackageArchiveInfo(apk.getPath(), PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            // Missing archive info or empty signature arrays count as a mismatch.
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || installed.signatures == null) {
                return false;
            }
            // The package name must match and the signature arrays must be equal element by
            // element; any exception also returns false.
            return getPackageName().equals(archive.packageName)
                    && Arrays.equals(archive.signatures, installed.signatures);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 文件下载失败
     */
    public void onFail(int resCode, Object obj, int flag) {
        if (mDialogDownLoad != null && mDialogDownLoad.isShowing()) {
            mDialogDownLoad.dismiss();
        }
        // A failed download offers the retry dialog, type 4, which calls downApk again.
        showUpgrade(4, R.string.re_download, R.string.dlg_ok, R.string.dlg_cancel);
    }

    /**
     * 文件下载进度
     */
    public void onProgress(int b, int totalSize, int flag) {
        // Example: 512000 of 2048000 bytes gives 0.25 and shows 25; a totalSize of 0 gives a
        // non-finite quotient instead of throwing.
        double progress = b / (double) totalSize;
        int pr = (int) (progress * 100);
        if (mDialogDownLoad != null) {
            mDialogDownLoad.setProgress(pr);
        }
    }
}

/*
 * Splash screen that records a device identifier, asks the server for the newest app version, and
 * then offers an update or moves on to login. The version reply (flag 30001) goes to
 * comparisonVersion, which either shows an update dialog or posts ENTER_FRONTPAGE. A 16-second
 * NO_CONNECT message posted in initData is the fallback if no reply comes, and it is removed once
 * a version reply is compared. The handler and the shared dialog listener then either auto-login
 * with stored credentials (flag 10100) or open LoginAct. Downloads report back to this activity:
 * onSuccess writes the APK and starts the installer, and onFail offers a retry.
 */
package com.braviria.zhidou.rental.mobile.login;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.base.sharedpreferences.ShareUtils;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.braviria.zhidou.rental.mobile.R;
import com.braviria.zhidou.rental.mobile.activity.MainTabAct;
import com.braviria.zhidou.rental.mobile.base.BaseLoginActivity;
import com.braviria.zhidou.rental.mobile.bean.Data;
import com.braviria.zhidou.rental.mobile.bean.SendLogin;
import com.braviria.zhidou.rental.mobile.bean.SendUpGrade;
import com.braviria.zhidou.rental.mobile.utils.DeviceUtil;
import com.braviria.zhidou.rental.mobile.utils.NetWorkUtils;
import com.braviria.zhidou.rental.mobile.utils.ToastUtil;
import com.braviria.zhidou.rental.mobile.view.DialogDownload;
import com.braviria.zhidou.rental.mobile.view.StandardDialog;
import com.pritalio.netframe.bean.UpGradeReturn;
import com.pritalio.netframe.bean.login.LogIn;
import com.pritalio.netframe.utils.DownLoadUtil;
import com.pritalio.netframe.utils.OnCompleteNetWorkReqListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class WelcomeAct extends BaseLoginActivity implements OnCompleteNetWorkReqListener
{
    /**
     * File name appended to the external storage root in onSuccess, so each download overwrites
     * the previous one.
     */
    private static final String APK = "/RentalMobile.apk";

    /**
     * 欢迎页面显示完成常量
     */
    public static final int ENTER_FRONTPAGE = 2000;

    /**
     * 重连
     */
    public static final int RECONNECT = 2001;

    /**
     * 服务器无响应
     */
    public static final int NO_CONNECT = 2002;

    /**
     * 欢迎时间
     */
    public static final int WELCOME_TIME = 1000;

    /** 登录名 */
    private String mobile;
    /** 密码 */
    private String pwd;

    /**
     * Set from the upgrade reply. comparisonVersion declares a local int with the same name, which
     * hides this field inside that method.
     */
    private String apkVersion; // 服务器拉取下来的apk版本

    /**
     * Replaced by each downApk call. onProgress updates it, and onSuccess and onFail dismiss it.
     * Dismissing it also triggers the listener set in downApk, which cancels the download.
     */
    private DialogDownload mDialogDownLoad; // 进度条

    /**
     * Stays null until an upgrade reply arrives; downloadUpGrade falls back to ENTER_FRONTPAGE
     * while it is null.
     */
    private String downloadUrl; // 文件下载地址

    /** 处理欢迎页面的跳转消息 */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler()
    {
        // All three messages lead to either sendLoginReq or LoginAct. When sendLoginReq cannot
        // send a request, it only shows a toast, and the activity stays on this screen.
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {

            // Posted when no update is needed, when the upgrade request fails, or when
            // downloadUpGrade has no URL.
            case ENTER_FRONTPAGE:
                boolean AutoLogin = ShareUtils.getBooleanParam("AutoLogin");
                if (AutoLogin)
                {
                    // 登录
                    sendLoginReq();
                }
                else
                {
                    startActivity(new Intent(WelcomeAct.this, LoginAct.class));
                    finish();
                }
                break;

            // Posted only when the upgrade request fails at network level; it skips auto-login.
            case RECONNECT:
                startActivity(new Intent(WelcomeAct.this, LoginAct.class));
                finish();
                break;

            // The 16-second timeout from initData; it takes the same path as ENTER_FRONTPAGE.
            case NO_CONNECT:
                if (ShareUtils.getBooleanParam("AutoLogin"))
                {
                    // 登录
                    sendLoginReq();
                }
                else
                {
                    startActivity(new Intent(WelcomeAct.this, LoginAct.class));
                    finish();
                }
                break;
            }
        }
    };
    /**
     * flag tells which dialog was answered: 2 for the device-update prompt, 3 for the
     * major-upgrade prompt, 5 for the minor-upgrade prompt, and 4 for the network prompt or the
     * download-failed retry. btn is true for the confirm button.
     */
    private StandardDialog.OnStandardDialogClickListener mDialogListener = new StandardDialog.OnStandardDialogClickListener()
    {

        @Override
        public void onStandardDialogClick(int flag, boolean btn)
        {
            // Among the confirm actions, only case 2 finishes the activity; the others keep it
            // open for the download.
            if (btn) // 确定按钮
            {
                switch (flag)
                {
                case 1:

                    downloadUpGrade();

                    break;
                // Passes the stored credentials on to UpdateDeviceAct, adding each extra only when
                // the stored value is not the empty string.
                case 2:
                    String mobile = ShareUtils.getStringParam("mobile");
                    String pwd = ShareUtils.getStringParam("pwd");

                    Intent intent = new Intent(WelcomeAct.this, UpdateDeviceAct.class);
                    if (!"".equals(mobile))
                    {
                        intent.putExtra("mobile", mobile);
                    }
                    if (!"".equals(pwd))
                    {
                        intent.putExtra("pwd", pwd);
                    }

                    startActivity(intent);
                    finish();
                    break;

                // Major upgrade: goes through downloadUpGrade, so the connection type is checked
                // again before downloading.
                case 3:
                    downloadUpGrade();
                    break;
                // Network prompt or retry: downloads at once, with no further check.
                case 4:
                    downApk();
                    break;
                // Minor upgrade: downloads directly, unlike case 3, which checks the network
                // first.
                case 5:
                    downApk();
                    break;
                }

            }
            else
            {
                // The cancel branch always reaches finish below. For flags 3 and 4 nothing else is
                // started, so the app simply closes.
                switch (flag)
                {
                // finish runs right after sendLoginReq returns, before any login reply has
                // arrived.
                case 1:
                    boolean AutoLogin = ShareUtils.getBooleanParam("AutoLogin");
                    if (AutoLogin)
                    {
                        // 登录
                        sendLoginReq();
                    }
                    else
                    {
                        startActivity(new Intent(WelcomeAct.this, LoginAct.class));
                    }
                    break;
                case 2:
                    startActivity(new Intent(WelcomeAct.this, LoginAct.class));
                    break;
                case 5:
                    startActivity(new Intent(WelcomeAct.this, LoginAct.class));

                    break;
                }
                finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // When the app is already running and the launcher starts this activity again, the extra
        // copy finishes at once instead of showing a second splash on top of the task.
        if (!isTaskRoot())
        {
            Intent mainIntent = getIntent();
            String action = mainIntent.getAction();
            if (mainIntent.hasCategory(Intent.CATEGORY_LAUNCHER) && action.equals(Intent.ACTION_MAIN))
            {
                finish();
                return;
            }
        }
        // The layout must be set before setStatusBar and initData run.
        setContentView(R.layout.act_welcome);
        setStatusBar(this, R.color.wel_blue);
        initData();
    }

    /** 初始化数据 */
    public void initData()
    {

        TelephonyManager phoneMgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        // If getDeviceId returns null, Build.SERIAL is used instead. The result is stored under
        // "imei" and later sent in the login body.
        String imei = phoneMgr.getDeviceId();
        if (imei == null)
        {
            imei = Build.SERIAL;
        }
        ShareUtils.putValueObject("imei", imei);
        ShareUtils.clearTempDatas();
        // The version request goes out first; the delayed NO_CONNECT is the fallback in case the
        // server never answers.
        reqUpGrade();
        // 服务器16秒内无响应则继续进入
        mHandler.sendEmptyMessageDelayed(NO_CONNECT, 16000);
    }


    @Override
    protected void onDestroy()
    {
        // Pending messages are removed so none of them can start an activity after this one is
        // destroyed.
        if (mHandler != null && mHandler.hasMessages(ENTER_FRONTPAGE))
        {
            mHandler.removeMessages(ENTER_FRONTPAGE);
        }
        if (mHandler != null && mHandler.hasMessages(RECONNECT))
        {
            mHandler.removeMessages(RECONNECT);
        }
        if (mHandler != null && mHandler.hasMessages(NO_CONNECT))
        {
            mHandler.removeMessages(NO_CONNECT);
        }
        super.onDestroy();
    }

    @Override
    public void onActionSuccess(int flag, String result, Bundle bundle)
    {
        switch (flag)
        {

        // Login reply. The password written back is the pwd field read in sendLoginReq, while
        // mobile comes from the server reply.
        case 10100:

            LogIn login = JSON.parseObject(result, LogIn.class);
            // 用户编号
            String pkCode = login.getPkCode();
            String memberId = login.getMemberId();
            String memberSysId = login.getMemberSysId();
            String mobile = login.getMobile();

            SharedPreferences.Editor editor = ShareUtils.getSharePreferences().edit();
            editor.putString("pwd", pwd);
            editor.putString("mobile", mobile);

            SharedPreferences.Editor tempEditor = ShareUtils.getTempEditor();
            // The session ids are committed to the temporary store and set on the application
            // object before MainTabAct starts, so that screen can read them.
            tempEditor.putString("pkCode", login.getPkCode());
            tempEditor.putString("memberSysId", login.getMemberSysId());
            tempEditor.putString("memberId", login.getMemberId());
            tempEditor.commit();

            mApp.setPkCode(pkCode);
            mApp.setMemberId(memberId);
            mApp.setMemberSysId(memberSysId);

            editor.commit();

            // 登录成功

            startActivity(new Intent(this, MainTabAct.class));
            finish();

            break;
        // Upgrade reply: keeps the URL for downloadUpGrade and lets comparisonVersion choose the
        // next step.
        case 30001:
            UpGradeReturn upGR = JSON.parseObject(result, UpGradeReturn.class);
            apkVersion = upGR.getApkVersion();
            downloadUrl = upGR.getDownloadUrl();
            comparisonVersion(apkVersion);
            break;

        }
    }

    @Override
    public void onActionFailed(int flag, String result, Bundle data)
    {
        super.onActionFailed(flag, result, data);
        switch (flag)
        {
        
        // result is split on "#". The first part is a message and the second part is JSON for
        // Data. Codes "1" and "" are ignored, "2" sends the user back to login, "3" opens dialog
        // flag 2, and any other code shows the whole result.
        case 10100:
            String[] split = result.split("#");
            String code0 = split[0];
            String codes = split[1];
            Data datas = JSON.parseObject(codes, Data.class);

            if (datas != null)
            {

                String code = datas.getCode();
                if ("1".equals(code) || "".equals(code))
                {
                    // 无需处理
                }
                else if ("2".equals(code))
                {
                    // 提示用户名或密码错误
                    ToastUtil.showToast("用户名或密码错误");
                    // 跳转登录界面,重新登录
                    startActivity(new Intent(this, LoginAct.class));
                    finish();
                }
                else if ("3".equals(code))
                {
                    // 设备未更新,提示是否跳转至设备更新界面
                    StandardDialog dialog = new StandardDialog(this, 2, getResources().getString(R.string.other_login), mDialogListener);
                    dialog.show();

                }
                else
                {
                    ToastUtil.showToast(result);
                }
            }
            else
            {
                // When the JSON parses to null, only the message part is checked, against the text
                // for an empty device code.
                if ("设备码不能为空".equals(code0))
                {
                    ToastUtil.showToast("无法获取设备码,查看权限是否被禁用!");
                    startActivity(new Intent(this, LoginAct.class));
                    finish();
                }
                else
                {
                    ToastUtil.showToast(code0);
                }

            }

            break;
        // A failed version check does not block startup; the app continues as if no update were
        // needed.
        case 30001:
        
            mHandler.sendEmptyMessage(ENTER_FRONTPAGE);
            break;
        }

    }

    @Override
    public void onNetWorkFailed(int flag, Bundle bundle)
    {
        super.onNetWorkFailed(flag, bundle);
        // Other flags are left to the superclass.
        if (flag == 30001)
        {
            mHandler.sendEmptyMessage(RECONNECT);
        }
    }

    /** 登录 */
    private void sendLoginReq()
    {
        // This value is only checked for null; the identifier actually sent is the "imei" stored
        // in initData.
        String deviceId = DeviceUtil.getDeviceId();
        if (null == deviceId)
        {
            ToastUtil.showToast("无法获取设备号,查看权限是否被禁用!");
        }
        else
        {
            // 获取用户登录信息
            String imei = ShareUtils.getStringParam("imei");
            mobile = ShareUtils.getStringParam("mobile");
            pwd = ShareUtils.getStringParam("pwd");
            if (!TextUtils.isEmpty(mobile) && !TextUtils.isEmpty(pwd))
            {

                // The password must be 6 to 12 characters long, inclusive: a length of 5 or 13
                // shows pwd_error and sends nothing.
                if (pwd.length() >= 6 & pwd.length() <= 12)
                {
                    // Flag 10100 routes the reply to the matching cases in onActionSuccess and
                    // onActionFailed.
                    reqParams(10100, "http://api.carshare.example:5131/v2/auth/login.json", JSON.toJSONString(new SendLogin(mobile, pwd, imei)));
                }
                else
                {
                    ToastUtil.showToast(R.string.pwd_error);
                }
            }
            else
            {
                ToastUtil.showToast(R.string.not_empty);
            }
        }
    }

    /** 提交更新请求 */
    private void reqUpGrade()
    {
        // The same 30001 goes into the body and into the request flag, so the reply arrives in the
        // 30001 cases.
        SendUpGrade sug = new SendUpGrade(30001, "1");
        reqParams(30001, JSON.toJSONString(sug), true);
    }

    /**
     * 判断版本
     * 
     * @param apkVersions
     */
    public void comparisonVersion(String apkVersions)
    {
        // An empty version skips the check. Otherwise the decision uses compareSegments on the
        // split segments alone; the concatenated numbers below play no part in it.
        if (!"".equals(apkVersions))
        {
            String bvsn = getVersionName();
            String sv[] = apkVersions.split("\\.");
            String bv[] = bvsn.split("\\.");

            String sVersion = vois(sv);
            String bVersion = vois(bv);
            String largeVersion = largeVersion(sVersion);
            String largeVersion2 = largeVersion(bVersion);
            int serviceVersion = Integer.parseInt(largeVersion);
            int localVersion = Integer.parseInt(largeVersion2);
            int apkVersion = Integer.parseInt(sVersion);
            int bdVer = Integer.parseInt(bVersion);

            // 本地的大版本低于服务器版本
            if (compareSegments(sv, bv, 2) > 0)
            {
                // 取消定时器
                if (mHandler != null && mHandler.hasMessages(NO_CONNECT))
                {
                    // NO_CONNECT is removed on both paths, so the timeout cannot override the
                    // dialog or the navigation chosen here.
                    mHandler.removeMessages(NO_CONNECT);
                }
                StandardDialog dialog = new StandardDialog(this, 3, getResources().getString(R.string.tip_determine_upgrade_version), "立即更新", "退出应用",
                        mDialogListener);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            }
            else
            {
                // 取消定时器
                if (mHandler != null && mHandler.hasMessages(NO_CONNECT))
                {
                    mHandler.removeMessages(NO_CONNECT);
                }
                // 小版本低于服务器版本
                if (compareSegments(sv, bv, Integer.MAX_VALUE) > 0)
                {
                    StandardDialog dialog = new StandardDialog(this, 5, getResources().getString(R.string.tip_determine_upgrade_version), "立即更新", "忽略此版本",
                            mDialogListener);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                }
                else
                {
                    mHandler.sendEmptyMessage(ENTER_FRONTPAGE);
                }
            }
        }
        else
        {
            mHandler.sendEmptyMessage(ENTER_FRONTPAGE);
        }
    }

    /**
     * 字符数组转字符串
     * 
     * @param s
     * @return
     */
    private String vois(String[] s)
    {
        // Joins the pieces without separators: {"2","3","1"} becomes "231".
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < s.length; i++)
        {
            sb.append(s[i]);
        }
        return sb.toString();
    }

    /**
     * 按段逐位比较版本号
     */
    private int compareSegments(String[] a, String[] b, int count)
    {
        // Stops at the first segment that differs, or after count segments, or at the end of the
        // longer array. A missing segment counts as 0, so "2.3" equals "2.3.0". The result is 1
        // when a is newer, -1 when b is newer, and 0 otherwise. A segment that is not numeric
        // makes parseInt throw.
        for (int i = 0; i < count && (i < a.length || i < b.length); i++)
        {
            int x = i < a.length ? Integer.parseInt(a[i].trim()) : 0;
            int y = i < b.length ? Integer.parseInt(b[i].trim()) : 0;
            if (x != y)
            {
                return x > y ? 1 : -1;
            }
        }
        return 0;
    }

    /**
     * 从版本号提取大版本号
     * 
     * @param sub
     * @return
     */
    private String largeVersion(String sub)
    {
        // Takes the first two characters, so "231" gives "23"; input shorter than two characters
        // makes substring throw.
        return sub.substring(0, 2);
    }

    /**
     * 获取当前客户端版本信息
     */
    private String getVersionName()
    {
        PackageManager packageManager = getPackageManager();
        // getPackageName()是当前应用的包名
        PackageInfo packInfo = null;
        try
        {
            // Reads the versionName of this app's own installed package.
            packInfo = packageManager.getPackageInfo(getPackageName(), 0);
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }
        String versionName = packInfo.versionName;
        return versionName;
    }

    /** 更新 */
    public void downloadUpGrade()
    {
        if (downloadUrl != null)
        {
            // 网络判断是否可以下载
            int netWork = NetWorkUtils.getConnectedType(context);
            // The connection type drives the choice: 0 asks for confirmation through dialog flag
            // 4, 1 downloads at once, and -1 shows a toast and does nothing else.
            if (netWork == 0)
            {
                StandardDialog dialog = new StandardDialog(this, 4, getResources().getString(R.string.network), "确定", "取消", mDialogListener);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();

            }
            else if (netWork == 1)
            {

                downApk();

            }
            else if (netWork == -1)
            {
                ToastUtil.showToast(R.string.no_network);
            }
        }
        else
        {
            mHandler.sendEmptyMessage(ENTER_FRONTPAGE);

        }
    }

    /** 下载 */
    private void downApk()
    {
        // The dialog cannot be cancelled by the user, so only onSuccess or onFail dismisses it. It
        // is shown before the download starts so that onProgress has something to update.
        mDialogDownLoad = new DialogDownload(this);
        mDialogDownLoad.setCancelable(false);
        mDialogDownLoad.setCanceledOnTouchOutside(false);
        mDialogDownLoad.show();

        final DownLoadUtil downLoadUtil = new DownLoadUtil();
        // Request flag 1006. The result comes back through onSuccess, onFail and onProgress on
        // this activity.
        downLoadUtil.downLoadByGet(downloadUrl, this, 1006);

        mDialogDownLoad.setOnDismissListener(new DialogInterface.OnDismissListener()
        {

            @Override
            public void onDismiss(DialogInterface dialog)
            {
                downLoadUtil.cancelDown();
            }
        });
    }

    /** 安装应用 */
    private void intallApp(File apkFile)
    {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // A file Uri with the package-archive MIME type hands the APK to the system installer.
        intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void onSuccess(int resCode, Object obj, int flag)
    {
        // The whole download arrives as a single byte array in memory.
        byte[] bs = (byte[]) obj;
        String path = Environment.getExternalStorageDirectory().getPath() + APK;
        File file = new File(path);
        FileOutputStream fos = null;
        try
        {
            fos = new FileOutputStream(file);
            fos.write(bs);
        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
            // Any failure to open or write the file goes to the retry dialog, and the return skips
            // the install step; the finally block still closes the stream.
            onFail(resCode, obj, flag);
            return;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            onFail(resCode, obj, flag);
            return;
        }
        finally
        {
            if (fos != null)
            {
                try
                {
                    fos.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }

        }

        // Dismissing here also fires the cancelDown listener, which now runs after the data has
        // already arrived.
        if (mDialogDownLoad != null && mDialogDownLoad.isShowing())
        {
            mDialogDownLoad.dismiss();
        }

        // 安装
        intallApp(file);
    }

    @Override
    public void onFail(int resCode, Object obj, int flag)
    {
        if (mDialogDownLoad != null && mDialogDownLoad.isShowing())
        {
            mDialogDownLoad.dismiss();
        }
        // Flag 4: confirm downloads again through downApk, and cancel finishes the activity.
        StandardDialog dialog = new StandardDialog(this, 4, "下载失败，请您重新下载！", "确定", "取消", mDialogListener);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    public void onProgress(int current, int totalSize, int flag)
    {
        // Multiplying by 1.0 makes the division floating point: 512 of 2048 gives 0.25, which
        // becomes 25, where integer division would give 0. A totalSize of 0 gives NaN or Infinity,
        // which the cast turns into 0 or Integer.MAX_VALUE.
        int downLoadProgress = (int) ((current * 1.0 / totalSize) * 100);
        if (mDialogDownLoad != null)
        {
            mDialogDownLoad.setProgress(downLoadProgress);
        }
    }

}

/*
 * Rebinds the user's account to the current device by checking a phone number with a picture
 * captcha and an SMS code. initView fills in the phone from the launching intent and downloads the
 * captcha image, which arrives in onSuccess or onFail. The code button sends request 10007; when
 * it succeeds, the number is remembered in phone and a 60-second countdown locks the button. The
 * next button sends request 10008 only for that same number. When 10008 succeeds, mobile, pwd and
 * the device ID are written to shared preferences and control returns to LoginAct.
 */
package com.braviria.zhidou.rental.mobile.modules.login;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.base.sharedpreferences.ShareUtils;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.RequestParams;
import com.braviria.zhidou.rental.mobile.R;
import com.braviria.zhidou.rental.mobile.helper.base.BaseLoginActivity;
import com.braviria.zhidou.rental.mobile.helper.config.NetConst;
import com.braviria.zhidou.rental.mobile.helper.network.utils.DownLoadUtil;
import com.braviria.zhidou.rental.mobile.helper.network.utils.OnCompleteNetWorkReqListener;
import com.braviria.zhidou.rental.mobile.modules.login.model.SendCode;
import com.braviria.zhidou.rental.mobile.modules.login.model.VeCode;
import com.braviria.zhidou.rental.mobile.utils.AccountLimitUtil;
import com.braviria.zhidou.rental.mobile.utils.ToastUtil;

/**
 * 更新绑定设备界面
 */
public class UpdateDeviceAct extends BaseLoginActivity implements View.OnClickListener, OnCompleteNetWorkReqListener {

    private EditText phone_edit;// 电话
    private EditText password_code;// 短信验证码
    private EditText picture_code;// 图片验证码
    private TextView verification_code;// 获取验证码按钮
    private TextView graphic_verif;
    /**
     * Comes from the intent extra at first, then is overwritten from the phone field by each
     * request method.
     */
    private String mobile;
    /**
     * Stays null until request 10007 succeeds, so binding is refused until an SMS code has
     * actually been sent.
     */
    private String phone;// 已获取验证码的手机号
    /**
     * Comes from the launching intent and is saved to preferences only when it is non-empty.
     */
    private String pwd;
    private ImageView w_g_v;//图形验证码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_device_id);
        initTitleBar();
        setStatusBar(this, R.color.fuckgreen);
        // Either extra may be absent, so the code below checks mobile and pwd before using them.
        mobile = getIntent().getStringExtra("mobile");
        pwd = getIntent().getStringExtra("pwd");
        initView();
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        mCenterTitle.setText(R.string.g_g_s_b);
        ImageView mLeftButton1 = (ImageView) findViewById(R.id.titlebar_left_btn);
        mLeftButton1.setOnClickListener(this);
        mLeftButton1.setVisibility(View.VISIBLE);
    }

    private void initView() {
        phone_edit = (EditText) findViewById(R.id.phone_edit);

        password_code = (EditText) findViewById(R.id.find_password_code);
        verification_code = (TextView) findViewById(R.id.find_password_code_button);
        graphic_verif = (TextView) findViewById(R.id.graphic_verif);
        picture_code = (EditText) findViewById(R.id.picture_code);

        w_g_v = (ImageView) findViewById(R.id.graphic_verification);

        verification_code.setOnClickListener(this);
        graphic_verif.setOnClickListener(this);
        w_g_v.setOnClickListener(this);

        findViewById(R.id.registered_next1).setOnClickListener(this);
        // Prefills the field only when the passed number is non-empty and isMobileNum accepts it.
        if (!"".equals(mobile) && AccountLimitUtil.isMobileNum(mobile))
            phone_edit.setText(mobile);
        // Fetches the captcha straight away; with an empty or invalid phone field, reqPictureCode
        // shows a toast and downloads nothing.
        reqPictureCode();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebar_left_btn:
                // CLEAR_TOP removes any activities stacked above an existing LoginAct instead of
                // adding another one.
                Intent intent = new Intent(this, LoginAct.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                break;
            case R.id.graphic_verif:// 点击获取图形验证码
                reqPictureCode();
                break;
            case R.id.graphic_verification:// 图形验证码
                reqPictureCode();
                break;
            case R.id.registered_next1:// 下一步
                reqsVerificationCode();
                break;
            case R.id.find_password_code_button:// 点击获取验证码
                reqVerificationCode();
                break;
            default:
                break;
        }
    }

    @Override
    public void onActionSuccess(int flag, String result, Bundle bundle) {
        super.onActionSuccess(flag, result, bundle);
        switch (flag) {
            case 10007:// 获取验证码
                // Reads the field again at success time, so the bind step compares against the
                // number as it is then.
                mobile = phone_edit.getText().toString().trim();
                phone = mobile;
                // 60000 ms in total with 1000 ms ticks keeps the button disabled for about a
                // minute.
                TimeCount time = new TimeCount(60000, 1000, verification_code);
                time.start();
                ToastUtil.showToast(R.string.ya_success);
                break;

            case 10008:// 绑定设备
                // Reads a fresh device ID, falling back to Build.SERIAL when TelephonyManager
                // returns null, the same way WelcomeAct does.
                String imei = ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).getDeviceId();
                if (imei == null) {
                    imei = Build.SERIAL;
                }
                Intent intent = new Intent(this, LoginAct.class);
                SharedPreferences.Editor editor = ShareUtils.getSharePreferences().edit();
                editor.putString("mobile", mobile);
                if (!TextUtils.isEmpty(pwd))
                    editor.putString("pwd", pwd);
                editor.putString("imei", imei);
                // commit writes synchronously, so LoginAct can read the new values as soon as it
                // starts.
                editor.commit();
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                ToastUtil.showToast("更改绑定设备成功!");
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onActionFailed(int flag, String result, Bundle data) {
        super.onActionFailed(flag, result, data);
        // Every failure, whether the code request or the bind, only shows the text the server
        // returned.
        ToastUtil.showToast(result);
    }

    /**
     * 获取验证码
     */
    public void reqVerificationCode() {
        mobile = phone_edit.getText().toString().trim();
        // Stores the captcha text in the picCode field so it goes out with the SMS request.
        picCode = picture_code.getText().toString().trim();
        if (!"".equals(mobile) && AccountLimitUtil.isMobileNum(mobile)) {
            SendCode p = new SendCode(10007, mobile, "0", picCode);
            reqParams(10007, (JSON.toJSONString(p)));
        } else {
            ToastUtil.showToast("手机号码错误");
        }
    }

    /**
     * 验证码校验
     */
    private void reqsVerificationCode() {
        // Sends the device ID that WelcomeAct stored at startup, not a freshly read one.
        String imei = ShareUtils.getStringParam("imei");
        mobile = phone_edit.getText().toString().trim();
        String code = password_code.getText().toString().trim();
        // The checks run in order: a bad number or empty code gives phone_ellor, no code requested
        // yet gives yan_zheng_ma, and a number changed since the code was sent gives
        // phone_inconsistent.
        if (!"".equals(mobile) && AccountLimitUtil.isMobileNum(mobile) && !"".equals(code)) {
            if (phone != null) {
                if (phone.equals(mobile)) {
                    VeCode vc = new VeCode(10008, mobile, code, imei);
                    reqParams(10008, JSON.toJSONString(vc));
                } else {
                    ToastUtil.showToast(R.string.phone_inconsistent);
                }
            } else {
                ToastUtil.showToast(R.string.yan_zheng_ma);
            }
        } else {
            ToastUtil.showToast(R.string.phone_ellor);
        }
    }

    /**
     * 获取图形验证码
     */
    private void reqPictureCode() {
        // Also updates the shared mobile field, even when validation below then fails.
        mobile = phone_edit.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            ToastUtil.showToast("帐号或者手机号不能为空！");
            return;
        }
        if (!AccountLimitUtil.isMobileNum(mobile)) {
            ToastUtil.showToast("手机号码错误");
            return;
        }
        RequestParams data = new RequestParams();
        data.put("mobile", mobile);
        // Flag 1005 tags the download; the image bytes come back through onSuccess.
        DownLoadUtil.downLoad(NetConst.GET_PICVCODE_STRING, data, this, 1005);
    }

    /**
     * Drives the countdown text and clickability of the SMS-code button.
     */
    class TimeCount extends CountDownTimer {
        private TextView codeText;

        public TimeCount(long millisInFuture, long countDownInterval, TextView codeText) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
            this.codeText = codeText;
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // Makes the button usable again so the user can ask for a new code.
            codeText.setText("重新获取");
            codeText.setTextColor(codeText.getResources().getColor(R.color.green));
            codeText.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            // Integer division shows whole seconds, e.g. 42500 ms left displays 42.
            codeText.setText("获取中" + millisUntilFinished / 1000 + "秒");
            codeText.setTextColor(codeText.getResources().getColor(R.color.text));
            codeText.setClickable(false);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key does the same as the title-bar back button; every other key goes
        // to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(this, LoginAct.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Holds the last picture-captcha text entered, filled by reqVerificationCode.
     */
    private String picCode;

    /**
     * 图形验证码下载成功
     */
    public void onSuccess(int resCode, Object obj, int flag) {
        // Treats the result as raw image bytes, then swaps the text prompt for the image view,
        // which stays clickable to refresh.
        byte[] data = (byte[]) obj;
        Bitmap bm = BitmapFactory.decodeByteArray(data, 0, data.length);
        graphic_verif.setVisibility(View.GONE);
        w_g_v.setVisibility(View.VISIBLE);
        w_g_v.setImageBitmap(bm);
    }

    /**
     * 图形验证码下载失败
     */
    public void onFail(int resCode, Object obj, int flag) {
        // Leaves view visibility unchanged, so whichever captcha control is shown can be tapped to
        // retry.
        ToastUtil.showToast("图形验证码获取失败，请点击重新获取！");
    }

    /**
     * 文件下载进度
     */
    public void onProgress(int readbyte, int totalSize, int flag) {
    }
}

/*
 * Rebinds an account to the current device in three steps that share the fields mobile and phone.
 * A picture captcha is fetched over HTTP when the screen opens and shown in an image view.
 * Requesting an SMS code (flag 10007) sends that captcha text, records the number in phone and
 * starts a 60 second countdown. Submitting the SMS code (flag 10008) is allowed only after that,
 * and only for the same number. On success the mobile, the password and the current device id are
 * saved, the cached captcha file is deleted, and the login screen is shown.
 */
package com.braviria.zhidou.rental.mobile.login;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.support.base.sharedpreferences.ShareUtils;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.BinaryHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.braviria.zhidou.rental.mobile.R;
import com.braviria.zhidou.rental.mobile.base.BaseLoginActivity;
import com.braviria.zhidou.rental.mobile.bean.SendCode;
import com.braviria.zhidou.rental.mobile.bean.VeCode;
import com.braviria.zhidou.rental.mobile.utils.AccountLimitUtil;
import com.braviria.zhidou.rental.mobile.utils.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Timer;

import org.apache.http.Header;

/**
 * 重新绑定设备
 * 
 */

public class UpdateDeviceAct extends BaseLoginActivity implements
		View.OnClickListener {
	private EditText phone_edit, password_code, picture_code;
	private TextView verification_code, graphic_verif;
	private ImageView w_g_v;
	/**
	 * mobile is overwritten from the phone box by every request method and by the 10007 reply.
	 * phone stays null until a code has been sent. pwd comes from the intent.
	 */
	private String mobile, picCode, phone, pwd;
	private Timer timer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_device_id);
		initTitleBar();
		setStatusBar(this, R.color.fuckgreen);
		mobile = getIntent().getStringExtra("mobile");
		pwd = getIntent().getStringExtra("pwd");
		initView();
	}

	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		mCenterTitle.setText(R.string.g_g_s_b);
	}

	private void initView() {
		ImageView title_left = (ImageView) findViewById(R.id.titlebar_left_btn);
		title_left.setOnClickListener(this);
		title_left.setVisibility(View.VISIBLE);

		phone_edit = (EditText) findViewById(R.id.phone_edit);
		password_code = (EditText) findViewById(R.id.find_password_code);

		verification_code = (TextView) findViewById(R.id.find_password_code_button);
		Button registered_next1 = (Button) findViewById(R.id.registered_next1);
		graphic_verif = (TextView) findViewById(R.id.graphic_verif);
		picture_code = (EditText) findViewById(R.id.picture_code);

		w_g_v = (ImageView) findViewById(R.id.graphic_verification);
		verification_code.setOnClickListener(this);
		graphic_verif.setOnClickListener(this);
		registered_next1.setOnClickListener(this);

		w_g_v.setOnClickListener(this);

		// The number is prefilled only when it passes the mobile check. Otherwise the captcha
		// request just below finds the box empty and shows the empty-number toast.
		if ((!"".equals(mobile)) && AccountLimitUtil.isMobileNum(mobile)) {
			phone_edit.setText(mobile);
		}
		reqPictureCode();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_left_btn:
			Intent intent = new Intent(this, LoginAct.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
			break;
		// Both the text link and the captcha image reload the captcha.
		case R.id.graphic_verif:
			reqPictureCode();
			break;
		case R.id.graphic_verification:
			reqPictureCode();
			break;
		case R.id.registered_next1:
			reqsVerificationCode();
			break;
		case R.id.find_password_code_button:
			reqVerificationCode();
			break;
		}
	}

	@Override
	public void onActionSuccess(int flag, String result, Bundle data) {
		super.onActionSuccess(flag, result, data);
		switch (flag) {
		case 10007:
			mobile = phone_edit.getText().toString().trim();
			// phone remembers which number the SMS code went to, for the check in
			// reqsVerificationCode.
			phone = mobile;
			// 这里设置倒计时s
			TimeCount time = new TimeCount(60 * 1000, 1000, verification_code);
			time.start();
			ToastUtil.showToast(R.string.ya_success);
			break;
		case 10008:
			TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			String imei = tm.getDeviceId();
			// When the telephony service returns no device id, the hardware serial is used
			// instead.
			if (imei == null)
				imei = Build.SERIAL;
			Intent intent = new Intent(this, LoginAct.class);
			SharedPreferences.Editor editor = ShareUtils.getSharePreferences().edit();
			editor.putString("mobile", mobile);
			// An empty or missing pwd leaves any previously stored password untouched.
			if (!TextUtils.isEmpty(pwd)) {
				editor.putString("pwd", pwd);
			}
			editor.putString("imei", imei);
			editor.commit();
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			ToastUtil.showToast("更改绑定设备成功!");
			deleteFile();
			finish();
			break;

		}
	}

	@Override
	public void onActionFailed(int flag, String result, Bundle data) {
		super.onActionFailed(flag, result, data);
		ToastUtil.showToast(result);

	}

	public void reqVerificationCode() {
		mobile = phone_edit.getText().toString().trim();
		picCode = picture_code.getText().toString().trim();
		// Empty or invalid numbers are rejected before any request. The captcha text itself is not
		// checked locally.
		if (("".equals(mobile)) || !AccountLimitUtil.isMobileNum(mobile)) {
			ToastUtil.showToast("手机号码错误");
			return;
		}
		SendCode sc = new SendCode(10007, mobile, "0", picCode);
		reqParams(10007, JSON.toJSONString(sc));
	}

	// 提交验证码到服务器
	private void reqsVerificationCode() {
		// The imei sent is the one stored in preferences. After success it is replaced with the id
		// read from this device.
		String imei = ShareUtils.getStringParam("imei");
		mobile = phone_edit.getText().toString().trim();
		String code = password_code.getText().toString().trim();
		if (("".equals(mobile))
				|| ("".equals(code) || !AccountLimitUtil.isMobileNum(mobile))) {
			ToastUtil.showToast(R.string.phone_ellor);
			return;
		}
		// Without a prior code request the user is told to get a code first. With a changed number
		// the mismatch message is shown.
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
	}

	/**
	 * Drives the code button during the countdown: it is disabled with a seconds label on each
	 * tick and re-enabled with a retry label at the end.
	 */
	class TimeCount extends CountDownTimer {
		private TextView codeText;

		public TimeCount(long millisInFuture, long countDownInterval,
				TextView codeText) {
			super(millisInFuture, countDownInterval);
			this.codeText = codeText;
		}

		@SuppressLint("ResourceAsColor")
		@Override
		public void onFinish() {// 计时完毕时触发
			codeText.setText("重新获取");
			codeText.setTextColor(R.color.green);
			codeText.setClickable(true);
		}

		@SuppressLint("ResourceAsColor")
		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			// Integer division drops the remainder, for example 45 300 ms left shows 45.
			codeText.setText("获取中" + millisUntilFinished / 1000 + "秒");
			codeText.setTextColor(R.color.text);
			codeText.setClickable(false);
		}
	}

	// 获取图形验证码
	private void reqPictureCode() {
		mobile = phone_edit.getText().toString().trim();
		// Empty and invalid numbers get separate messages, and no request is made for either.
		if ("".equals(mobile)) {
			ToastUtil.showToast("帐号或者手机号不能为空！");
			return;
		}
		if (!AccountLimitUtil.isMobileNum(mobile)) {
			ToastUtil.showToast("手机号码错误");
			return;
		}
		RequestParams params = new RequestParams();
		params.put("mobile", mobile);
		AsyncHttpClient client = new AsyncHttpClient();
		String url = "http://api.rental.example:5131/v2/app/picvcode";
		client.get(url, params, new BinaryHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] binaryData) {
				FileOutputStream outPS = null;
				Bitmap map = null;
				// The captcha is cached at a fixed name in the external storage root, so each
				// fetch replaces the previous one.
				String filealname = Environment.getExternalStorageDirectory()
						.getPath() + "/pic_code.jpg";
				map = BitmapFactory.decodeByteArray(binaryData, 0,
						binaryData.length);
				File file = new File(filealname);
				try {
					if (file.exists()) {
						file.delete();
					}
					file.createNewFile();
					outPS = new FileOutputStream(file);
					// The bytes are re-encoded as JPEG at quality 100, written, then decoded back
					// from the file for display. The text link is hidden and the image shown.
					map.compress(Bitmap.CompressFormat.JPEG, 100, outPS);
					outPS.close();
					graphic_verif.setVisibility(View.GONE);
					w_g_v.setVisibility(View.VISIBLE);
					map = BitmapFactory.decodeFile(filealname);
					w_g_v.setImageBitmap(map);

				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			// A failed download changes nothing on screen.
			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] binaryData, Throwable error) {
			}
		});

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key behaves like the title bar back button and reports the key as not consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(UpdateDeviceAct.this, LoginAct.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onDestroy() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		super.onDestroy();
	}

	/**
	 * Removes the same cached captcha path that reqPictureCode writes, once rebinding succeeds.
	 */
	private void deleteFile() {
		String filealname = Environment.getExternalStorageDirectory().getPath()
				+ "/pic_code.jpg";
		File file = new File(filealname);
		if (file != null) {
			file.delete();
		}
	}
}

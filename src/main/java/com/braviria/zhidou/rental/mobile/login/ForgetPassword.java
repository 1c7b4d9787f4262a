/*
 * Runs the forgot-password flow: the user enters a phone number, may fetch an image captcha, asks
 * for an SMS code, then submits that code to be checked before SetNewPassword opens. Requests go
 * out through the base activity's reqParams tagged with a flag, and the base reports back through
 * onActionSuccess or onActionFailed with the same flag: 10007 for sending the code, 10008 for
 * checking it. Each action re-reads the phone field into mobile. phone only records the number
 * that a code was successfully sent to. Submission is refused until a send has succeeded and the
 * number is unchanged since then.
 */
package com.braviria.zhidou.rental.mobile.login;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.support.base.sharedpreferences.ShareUtils;
import android.view.View;
import android.view.Window;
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
import java.io.OutputStream;
import java.util.Timer;

import org.apache.http.Header;

/*******
 * 找回密码
 * 
 */
public class ForgetPassword extends BaseLoginActivity implements View.OnClickListener {

	/**
	 * regis_user_name holds the phone number; regis_user_password is read as the SMS code in
	 * reqVerificationCode.
	 */
	private EditText regis_user_name, regis_user_password;

	private TextView graphic_verif, verification_code;

	private EditText picture_code;

	/**
	 * mobile is overwritten from the phone field by every action; phone stays null until a send
	 * succeeds.
	 */
	private String mobile, code, phone,picCode;

	private ImageView w_g_v;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.act_setnewpw);
		setStatusBar(this,R.color.fuckgreen);
		initView();
	}

	private Timer timer;
	private TimeCount time = null;

	private void initView() {
		regis_user_name = (EditText) findViewById(R.id.regis_user_name);
		regis_user_password = (EditText) findViewById(R.id.regis_user_password);
		verification_code = (TextView) findViewById(R.id.verification_code);
		Button next = (Button) findViewById(R.id.registered_next1);
		graphic_verif = (TextView) findViewById(R.id.graphic_verif);
		picture_code = (EditText) findViewById(R.id.picture_code);
		w_g_v = (ImageView) findViewById(R.id.graphic_verification);

		TextView title = (TextView) findViewById(R.id.titlebar_title);
		ImageView back = (ImageView) findViewById(R.id.titlebar_left_btn);
		title.setText(R.string.forght_pw2);
		back.setVisibility(View.VISIBLE);

		verification_code.setOnClickListener(this);
		next.setOnClickListener(this);
		back.setOnClickListener(this);
		graphic_verif.setOnClickListener(this);
		w_g_v.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_left_btn:
			finish();
			break;
		case R.id.graphic_verif:
			reqPictureCode();
			break;
		case R.id.graphic_verification:
			reqPictureCode();
			break;
		case R.id.verification_code:
			sendVerificationCode();
			break;
		case R.id.registered_next1:
			reqVerificationCode();
			break;
		}
	}

	@Override
	public void onActionSuccess(int flag, String result, Bundle bundle) {
		super.onActionSuccess(flag, result, bundle);
		switch (flag) {
		case 10007:
			// Recording the number here is what reqVerificationCode checks against; the timer then
			// counts 60000 ms in 1000 ms ticks, so the button is locked for sixty one-second
			// steps.
			phone = mobile;
			time = new TimeCount(60000, 1000, verification_code);
			time.start();// 开始计时
			ToastUtil.showToast(R.string.ya_success);
			break;
		case 10008:
			// The checked number and code go to the next screen as extras, and this screen is
			// finished so going back skips it.
			Intent intent = new Intent(this,SetNewPassword.class);
			intent.putExtra("mobile", mobile);
			intent.putExtra("code", code);
			startActivity(intent);
			finish();
			break;
		}
	}

	@Override
	public void onActionFailed(int flag, String result, Bundle data) {
		super.onActionFailed(flag, result, data);
		// Any failure, whatever its flag, is shown as the raw result text.
		ToastUtil.showToast(result);
	}

	/**
	 * 发送验证码
	 */
	private void sendVerificationCode() {
		mobile = regis_user_name.getText().toString().trim();
		picCode = picture_code.getText().toString().trim();
		// An empty number is caught before isMobileNum is asked.
		if ("".equals(mobile) || !AccountLimitUtil.isMobileNum(mobile)) {
			ToastUtil.showToast("手机号码错误");
		} else {
			// The captcha text is sent as typed, even when it is empty.
			SendCode s = new SendCode(10007, mobile,"0", picCode);
			String jsonStr = JSON.toJSONString(s);
			reqParams(10007, jsonStr);
		}
	}

	/**
	 * 发送验证码到服务器
	 */
	private void reqVerificationCode() {
		String imei = ShareUtils.getStringParam("imei");
		mobile = regis_user_name.getText().toString().trim();
		code = regis_user_password.getText().toString().trim();

		if ("".equals(mobile)||!AccountLimitUtil.isMobileNum(mobile)) {
			ToastUtil.showToast(R.string.phone_ellor);
		} else {
			// An empty code gets the same phone_ellor message as a bad number.
			if ("".equals(code)) {
				ToastUtil.showToast(R.string.phone_ellor);
			} else {
				// Example: a code was sent to number A, then the field was edited to B; phone is A
				// and mobile is B, so phone_inconsistent is shown and nothing is sent.
				if (phone != null) {
					if (phone.equals(mobile)) {
						// do nothing
					} else {
						ToastUtil.showToast(R.string.phone_inconsistent);
						return;
					}
				} else {// 没有发送验证码
					ToastUtil.showToast(R.string.yan_zheng_ma);
					return;
				}
				VeCode e = new VeCode(10008, mobile, code, imei);
				String jsonStr = JSON.toJSONString(e);
				reqParams(10008, jsonStr);
			}
		}
	}

	/**
	 * Counts down on the given TextView: each tick shows the remaining seconds and blocks taps,
	 * and onFinish restores the retry text and makes the view tappable again.
	 */
	class TimeCount extends CountDownTimer {

		private TextView codeText;

		public TimeCount(long millisInFuture, long countDownInterval, TextView textView) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
			this.codeText = textView;
		}

		@SuppressLint("ResourceAsColor")
		@Override
		public void onFinish() {
			codeText.setText("重新获取");
			codeText.setTextColor(R.color.green);
			codeText.setClickable(true);
		}

		@SuppressLint("ResourceAsColor")
		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division drops the fraction, so 59500 ms left shows as 59 seconds.
			codeText.setText("获取中" + millisUntilFinished / 1000 + "秒");
			codeText.setTextColor(R.color.text);
			codeText.setClickable(false);
		}
	}

	@Override
	protected void onDestroy() {
		if (timer != null) {
			timer.cancel();// 取消
			timer = null;
		}
		super.onDestroy();
	}

	/**
	 * 获取图形验证码
	 */
	private void reqPictureCode() {
		// The captcha is requested per phone number, so a valid number is needed before fetching
		// it.
		mobile = regis_user_name.getText().toString().trim();
		if ("".equals(mobile)) {
			ToastUtil.showToast("手机号不能为空！");
		} else if (!AccountLimitUtil.isMobileNum(mobile)) {
			ToastUtil.showToast("手机号码不正确!");
		} else {
			RequestParams params = new RequestParams();
			params.put("mobile", mobile);
			AsyncHttpClient client = new AsyncHttpClient();
			String url = "http://api.rental.example:5131/v2/app/picvcode";// 图形验证码

			// The raw image bytes are decoded, written as a JPEG at quality 100 to pic_code.jpg in
			// the external storage root, and read back as the background of w_g_v. The text link
			// is hidden, and tapping the image fetches a fresh captcha.
			client.get(url, params, new BinaryHttpResponseHandler() {

				@Override
				public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
					String fileName = "/pic_code.jpg";
					String pathName = Environment.getExternalStorageDirectory().getPath() + fileName;
					Bitmap bmp = BitmapFactory.decodeByteArray(binaryData, 0, binaryData.length);
					File file = new File(pathName);
					Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
					int quality = 100;
					OutputStream stream = null;
					try {
						// Deleting first makes each fetch start from an empty file, replacing the
						// previous captcha.
						if (file.exists()) {
							file.delete();
						}
						file.createNewFile();// 在相应的路径创建一个文件
						stream = new FileOutputStream(file);// 新建一个流（输出）
						bmp.compress(format, quality, stream);// 将bitmap中的数据通过流写入到文件中
						stream.close();// 关闭流
						// The views switch only after the file is written, so on an IOException
						// the text link stays visible.
						graphic_verif.setVisibility(View.GONE);
						w_g_v.setVisibility(View.VISIBLE);
						Bitmap saveBmp = BitmapFactory.decodeFile(pathName);
						BitmapDrawable bd = new BitmapDrawable(getResources(), saveBmp);
						w_g_v.setBackground(bd);
					} catch (IOException e) {
						e.printStackTrace();
					}
				}

				// A failed fetch leaves the screen unchanged, with no message.
				@Override
				public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable error) {

				}
			});

		}
	}

}

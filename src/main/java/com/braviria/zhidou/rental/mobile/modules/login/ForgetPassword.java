/*
 * Drives the first step of a password reset. The user types a mobile number and fetches a picture
 * code image for it. Then the user requests an SMS code (flag 10007) that carries the picture
 * code, and submits the SMS code for checking (flag 10008). Request results arrive through
 * onActionSuccess and onActionFailed from the base activity, while the image arrives through
 * onSuccess and onFail from DownLoadUtil. The field phone records which number the SMS code went
 * to, so a check needs an earlier successful send to the same number. After a successful check,
 * the number and code are handed to SetNewPassword and this screen closes.
 */
package com.braviria.zhidou.rental.mobile.modules.login;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.base.sharedpreferences.ShareUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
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

import java.util.Timer;

/**
 * 重置密码
 * 
 * ClassName: ForgetPassword <br/>
 * 
 */
public class ForgetPassword extends BaseLoginActivity implements View.OnClickListener ,OnCompleteNetWorkReqListener{
	private EditText regis_user_name,picture_code;
	private EditText regis_user_password;
	private TextView verification_code;
	private TextView graphic_verif;
	private ImageView w_g_v;//图形验证码
	/**
	 * Countdown on the send-code label; a new one is created after each successful send.
	 */
	private TimeCount time = null;
	/**
	 * mobile is read again from the input on every action; phone is set only once a send succeeds,
	 * and code holds the SMS code passed on to SetNewPassword.
	 */
	private String mobile,picCode;
	private String phone,code;
	private Timer timer;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.act_setnewpw);
		setStatusBar(this,R.color.fuckgreen);
		initView();
	}

	private void initView() {
		regis_user_name = (EditText) findViewById(R.id.regis_user_name);
		regis_user_password = (EditText) findViewById(R.id.regis_user_password);
		verification_code=(TextView)findViewById(R.id.verification_code);
		Button next=(Button)findViewById(R.id.registered_next1);
		
		graphic_verif=(TextView)findViewById(R.id.graphic_verif);
		picture_code=(EditText)findViewById(R.id.picture_code);
		w_g_v=(ImageView)findViewById(R.id.graphic_verification);
		
		TextView title=(TextView)findViewById(R.id.titlebar_title);
		ImageView back=(ImageView) findViewById(R.id.titlebar_left_btn);
		title.setText(R.string.forght_pw2);
		back.setVisibility(View.VISIBLE);
		
		verification_code.setOnClickListener(this);//获取验证码
		next.setOnClickListener(this);//下一步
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
		case R.id.graphic_verif://获取图形验证码
			reqPictureCode();
			break;
		case R.id.graphic_verification://获取图形验证码
			reqPictureCode();
			break;
		case R.id.verification_code://发送验证码
			sendVerificationCode();
			break;
		case R.id.registered_next1://发送验证码校验
			reqVerificationCode();
			break;
		}
	}
	
	@Override
	public void onActionSuccess(int flag, String result, Bundle bundle) {
		super.onActionSuccess(flag, result, bundle);
		switch (flag) {
		// Send succeeded: remember the number the code went to, and lock the label for 60 seconds,
		// ticking once per second.
		case 10007:
			phone=mobile;
			time = new TimeCount(60000, 1000, verification_code);
			time.start();// 开始计时
			ToastUtil.showToast(R.string.ya_success);
			break;
		// Check succeeded: forward mobile and code, which SetNewPassword needs to submit the new
		// password, then close this screen.
		case 10008:
			Intent intent =new Intent(this, SetNewPassword.class);
			intent.putExtra("mobile",mobile);
			intent.putExtra("code", code);
			startActivity(intent);
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onActionFailed(int flag, String result, Bundle data) {
		super.onActionFailed(flag, result, data);
		// Any failed request, whether a send or a check, shows the server's message as received.
		ToastUtil.showToast(result);
	}

	private void sendVerificationCode() {
		mobile = regis_user_name.getText().toString().trim();// 获取手机号码
		picCode=picture_code.getText().toString().trim();
		// Only the number is validated here; the picture code is sent without a local check.
		if (!"".equals(mobile) && AccountLimitUtil.isMobileNum(mobile)) {
			SendCode p= new SendCode(10007,mobile,"0",picCode);
			reqParams(10007, JSON.toJSONString(p));
		} else {
			ToastUtil.showToast("手机号码错误");
		}
	}

	/**
	 *  发送验证码校验
	 */
	private void reqVerificationCode() {
		// The stored imei value is sent along with the code for the check.
		String imei=ShareUtils.getStringParam("imei");
		mobile = regis_user_name.getText().toString().trim();// 获取手机号码
		code = regis_user_password.getText().toString().trim();// 获取验证码
		if (!"".equals(mobile) && AccountLimitUtil.isMobileNum(mobile) && !"".equals(code)) {
			// phone is null until a send has succeeded, and it must match the number now typed;
			// for example, sending to one number and then editing the field stops with the
			// mismatch message.
			if(phone !=null){
				if(phone.equals(mobile)){
					VeCode v=new VeCode(10008,mobile,code,imei);
					reqParams(10008,JSON.toJSONString(v));
				}else{
					ToastUtil.showToast(R.string.phone_inconsistent);//手机号码前后不一致
				}
			}else{
				ToastUtil.showToast(R.string.yan_zheng_ma);//请发送验证码
			}
		}else{
			ToastUtil.showToast(R.string.phone_ellor);//手机号码错误
		}
	}
	
	/***
	 * 写一个倒计时的类
	 */
	class TimeCount extends CountDownTimer {
		private TextView codeText;
		
		public TimeCount(long millisInFuture, long countDownInterval,
				TextView codeText) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔

			this.codeText = codeText;
		}

		/**
		 * 计时完成
		 */
		@SuppressLint("ResourceAsColor")
		@Override
		public void onFinish() {
			// When the countdown ends, the label becomes clickable again so a new code can be
			// requested.
			codeText.setText("重新获取");
			codeText.setTextColor(getResources().getColor(R.color.green));
			codeText.setClickable(true);
		}

		/**
		 * 计时过程显示
		 */
		@SuppressLint("ResourceAsColor")
		@Override
		public void onTick(long millisUntilFinished) {
			// Shows whole seconds left by integer division, so 59400 ms gives 59; the label stays
			// unclickable, so no second send can start during the countdown.
			codeText.setText("获取中" + millisUntilFinished / 1000+ "秒");
			codeText.setTextColor(getResources().getColor(R.color.text));
			codeText.setClickable(false);
		}
	}
	
	@Override
	protected void onDestroy() {
		// Cancels the Timer field, if one is held, before the activity goes away.
		if (timer!=null) {
			timer.cancel();;
			timer=null;
		}
		super.onDestroy();
	}
	/**
	 * 获取图形验证码
	 */
	private void reqPictureCode(){
		mobile = regis_user_name.getText().toString().trim();// 获取手机号码
		// An empty number stops early; the number is sent as the request parameter, so it must
		// pass validation first.
		if("".equals(mobile)){
			ToastUtil.showToast("手机号不能为空！");
			return;
		}else if(AccountLimitUtil.isMobileNum(mobile)){//验证手机号码是否合法
			RequestParams params=new RequestParams();
			params.put("mobile",mobile);
			// The response arrives as raw bytes in onSuccess; 1005 is the request code passed
			// along with it.
			DownLoadUtil.downLoad(NetConst.GET_PICVCODE_STRING, params, this, 1005);
		}else{
			ToastUtil.showToast("手机号码不正确!");
		}
	}

	@Override
	public void onSuccess(int reqCode, Object obj, int responseCode) {
		// Every successful download is treated as the picture image, whatever reqCode is. The
		// decoded bitmap replaces the text prompt, and tapping the image fetches a new one.
		byte[] by = (byte[]) obj;
        Bitmap bmpout = BitmapFactory.decodeByteArray(by, 0,by.length);
		graphic_verif.setVisibility(View.GONE);
		w_g_v.setVisibility(View.VISIBLE);
		w_g_v.setImageBitmap(bmpout);
		
	}

	@Override
	public void onFail(int reqCode, Object obj, int responseCode) {
		// Visibility is left as it is; both the prompt and the image are wired to reqPictureCode,
		// so tapping either one retries.
		ToastUtil.showToast("图形验证码获取失败，请点击重新获取！");
	}

	@Override
	public void onProgress(int totalSize, int currentSize, int progress) {}

}

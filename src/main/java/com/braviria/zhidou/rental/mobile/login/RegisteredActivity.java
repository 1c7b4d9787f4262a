/*
 * Runs a registration screen where the user enters an account name, mobile number and password,
 * picks an area from a popup number picker, loads a picture captcha, requests an SMS code and then
 * submits. Each request passes an integer flag to reqParams, and onActionSuccess/onActionFailed
 * switch on that same flag to handle the reply. A successful registration reply triggers a login
 * request, whose result is stored in the application object and shared preferences before a dialog
 * offers the next screen. The handlers share state: mobile, pwd and account are re-read from the
 * form on every button press; phoneCode holds the number the last SMS code was sent to; and areaId
 * stays -1 until the picker has been filled. The order matters: the area list requested at
 * creation must arrive before the picker can show areas, and an SMS code must be sent successfully
 * before registration passes its phone-number check.
 */
package com.braviria.zhidou.rental.mobile.login;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.base.sharedpreferences.ShareUtils;
import android.text.InputType;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.RequestParams;
import com.braviria.zhidou.rental.mobile.R;
import com.braviria.zhidou.rental.mobile.activity.ActAgreement;
import com.braviria.zhidou.rental.mobile.base.BaseLoginActivity;
import com.braviria.zhidou.rental.mobile.bean.MobileRegistration;
import com.braviria.zhidou.rental.mobile.bean.SendAreaList;
import com.braviria.zhidou.rental.mobile.bean.SendCode;
import com.braviria.zhidou.rental.mobile.bean.SendLogin;
import com.braviria.zhidou.rental.mobile.bean.SendMobileRegistration;
import com.braviria.zhidou.rental.mobile.utils.AccountLimitUtil;
import com.braviria.zhidou.rental.mobile.utils.ToastUtil;
import com.braviria.zhidou.rental.mobile.view.StandardDialog;
import com.pritalio.netframe.bean.Area;
import com.pritalio.netframe.bean.AreaListReturn;
import com.pritalio.netframe.bean.login.LogIn;
import com.pritalio.netframe.utils.DownLoadUtil;
import com.pritalio.netframe.utils.OnCompleteNetWorkReqListener;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Timer;

/**
 * 注册
 */
public class RegisteredActivity extends BaseLoginActivity implements View.OnClickListener, NumberPicker.OnValueChangeListener, OnCompleteNetWorkReqListener {

	private EditText regis_user_phone, regis_user_password, info_pwd,picture_code,account_number;
	private TextView verification_code,graphic_verif;
	private ImageView w_g_v;
	private PopupWindow popupWindow;
	private Button registered_next;
	/**
	 * Read from regis_user_password, which holds the SMS code rather than a password, just before
	 * registration or login.
	 */
	private String code;//验证码
	private String picCode;//图形验证码
	private String mobile;
	/**
	 * Mobile number for which the last SMS code request succeeded; null until then, so
	 * registration is refused until a code has been sent.
	 */
	private String phoneCode;
	private String pwd;
	private String account;//账号
	/**
	 * Never changed in this class, so true is always what gets saved to preferences.
	 */
	private boolean isRemember = true;
	private TimeCount time = null; // 倒计时内部类
	private Timer timer;
	private List<Area> areaList;
	/**
	 * -1 means no area chosen, and all three validation chains stop on it; it gets a real code
	 * only when the picker is filled or scrolled.
	 */
	private int areaId = -1;
	/**
	 * Rebuilt from areaList each time the popup opens; index i matches areaList index i, which
	 * onValueChange relies on.
	 */
	private String[] areaNames;
	private NumberPicker mNumberPicker;
	private TextView region_choice;

	/**
	 * Area under the picker's current position; it is copied to region_choice only when the
	 * popup's confirm button is pressed.
	 */
	private String areaName;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.registered_activity);
		// Asynchronous; the list lands in areaList later through onActionSuccess, so it is
		// requested before the user can reach the picker.
		getAreaList();
		intView();
		setStatusBar(this, R.color.fuckgreen);
	}

	private void intView() {

		this.regis_user_phone= (EditText) findViewById(R.id.regis_user_name);
		this.regis_user_password = (EditText) findViewById(R.id.regis_user_password);//验证码
		this.info_pwd = (EditText) findViewById(R.id.info_pwd);

		this.verification_code = (TextView) findViewById(R.id.verification_code);
		this.region_choice = (TextView) findViewById(R.id.region_choice);
		// With no input type, tapping the field opens the area popup instead of a keyboard.
		region_choice.setInputType(InputType.TYPE_NULL);

		this.account_number = (EditText) findViewById(R.id.account_number);
		this.graphic_verif = (TextView) findViewById(R.id.graphic_verif);
		this.picture_code = (EditText) findViewById(R.id.picture_code);
		this.w_g_v = (ImageView) findViewById(R.id.graphic_verification);

		this.registered_next = (Button) findViewById(R.id.registered_next);
		TextView titlebar_title = (TextView) findViewById(R.id.titlebar_title);
		ImageButton titlebar_left_btn = (ImageButton) findViewById(R.id.titlebar_left_btn);
		titlebar_left_btn.setVisibility(View.VISIBLE);
		titlebar_title.setText(R.string.register);
		region_choice.setOnClickListener(this);
		verification_code.setOnClickListener(this);
		titlebar_left_btn.setOnClickListener(this);
		registered_next.setOnClickListener(this);
        graphic_verif.setOnClickListener(this);
		w_g_v.setOnClickListener(this);
	}



	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_left_btn:
			this.finish();
			break;
		case R.id.registered_next:
			reqMobileRegistration();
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
		// This button lives in the popup view, and showPopUpWindow registers this activity as its
		// listener; clearing popupWindow makes the next tap build a fresh popup.
		case R.id.confirm_button:
			region_choice.setText(areaName);
			region_choice.setTextColor(getResources().getColor(R.color.grey));
			if (popupWindow != null) {
				popupWindow.dismiss();
				popupWindow = null;
			}
			break;
		case R.id.region_choice:
			showPopUpWindow();
			break;
		default:
			break;
		}
	}
	@Override
	public void onActionSuccess(int flag, String response, Bundle data) {
		super.onActionSuccess(flag, response, data);
		// Each case matches the flag that a request method passed to reqParams.
		switch (flag) {
			case 10002:
				/**
				 * 手机注册
				 */
				PhoneCodeJson(response);
				break;
			case 10007:
				/**
				 * 发送验证码
				 */
				phoneCode = mobile;
				// Sixty seconds with one-second ticks; TimeCount keeps the code button unclickable
				// until it finishes. phoneCode takes the number that sendVerificationCode last
				// read.
				time = new TimeCount(60000, 1000,verification_code);
				time.start();
				ToastUtil.showToast(R.string.ya_success);
				break;
			case 10100:
				/**
				 * 注册成功后调登录接口
				 */
				LogIn l = JSON.parseObject(response, LogIn.class);
				conserveSpUserInfo(l);
				break;

			case 40003:
				// Only stored here; names are built from it when the popup opens.
				AreaListReturn alr = JSON.parseObject(response, AreaListReturn.class);
				areaList = alr.getList();
				break;
			default:
				break;
		}
	}

	@Override
	public void onActionFailed(int flag, String msg, Bundle data) {
		super.onActionFailed(flag, msg, data);
		// A login failure (10100) takes the default branch, so no message is shown for it here.
		switch (flag) {
			case 10002:
				/**
				 * 手机注册失败
				 */
				ToastUtil.showToast(msg);
				break;
			case 10007:
				/**
				 * 发送验证码失败
				 */
				ToastUtil.showToast(msg);
				break;
			case 40003:
				ToastUtil.showToast("获取区域失败，请退出在进入！");
				break;
			default:
				break;
		}
	}

	@Override
	public void onNetWorkFailed(int flag, Bundle data) {
		super.onNetWorkFailed(flag, data);
	}

	/**
	 * Reply code "1" moves on to login, "2" to "5" each show their own message, and any other code
	 * shows nothing; a null reply shows a generic failure toast.
	 */
	private void PhoneCodeJson(String result) {
		if (result != null) {
			String code;
			MobileRegistration mm = JSON.parseObject(result,MobileRegistration.class);
			code = mm.getCode();
			if ("1".equals(code)) {
				// 注册成功
				sendLoginReq();
			} else if ("2".equals(code)) {
				ToastUtil.showToast(R.string.yan_zheng_ma);
			} else if ("3".equals(code)) {
				ToastUtil.showToast(R.string.code_error);
			} else if ("4".equals(code)) {
				ToastUtil.showToast(R.string.number_error);
			} else if ("5".equals(code)) {
				ToastUtil.showToast(R.string.registration_failure);
			}
		} else {
			ToastUtil.showToast("失败");
		}
	}
	/**
	 * 注册成功后调登录接口
	 */
	private void sendLoginReq() {
		String imei = ShareUtils.getStringParam("imei");
		mobile = regis_user_phone.getText().toString().trim();
		code = regis_user_password.getText().toString().trim();
		pwd = info_pwd.getText().toString().trim();
		if (!"".equals(mobile) && !"".equals(pwd)) {
			if (!AccountLimitUtil.isMobileNum(mobile)) {
				ToastUtil.showToast(R.string.phone_error);
				return;
			}
			if ((pwd.length() >= 6) & (pwd.length() <= 12)) {
				SendLogin sl = new SendLogin(mobile, pwd, imei);
				reqParams(10100,"http://api.rental.example:5131/v2/auth/login.json",JSON.toJSONString(sl));
			} else {
				ToastUtil.showToast(R.string.pwd_error);
			}
		} else {
			ToastUtil.showToast(R.string.not_empty);
		}
	}

	/**
	 * The reply comes back with flag 40003 and fills areaList.
	 */
	private void getAreaList() {
		SendAreaList sa = new SendAreaList();
		sa.setCmd(40003);
		sa.setPaging("2");
		reqParams(40003, JSON.toJSONString(sa));
	}

	/**
	 * Runs the same validation chain as the code and registration requests, but sends only the
	 * mobile number; the image bytes arrive in onSuccess with flag 1005.
	 */
	private void reqPictureCode(){
		account = account_number.getText().toString().trim();
		mobile = regis_user_phone.getText().toString().trim();
		pwd = info_pwd.getText().toString().trim();

		if(TextUtils.isEmpty(account)){
			ToastUtil.showToast("您还没有填写账号呢，账号首字母为英文，由英文和数字组成，长度为6~12");
			return;
		}
		if(!AccountLimitUtil.testFirst(account)&&!AccountLimitUtil.testString(account)){
			ToastUtil.showToast("用户名必须以英文字符开头,必须是英文数字组成~");
			return;
		}
		if(account.length()<6 || account.length()>12){
			ToastUtil.showToast("用户名长度必须 6~12位之间");
			return;
		}
		if(TextUtils.isEmpty(mobile)){
			ToastUtil.showToast("您没有填写手机号");
			return;
		}
		if (!AccountLimitUtil.isMobileNum(mobile)) {
			ToastUtil.showToast("您填写的手机号有误，请修改");
			return;
		}
		if(TextUtils.isEmpty(pwd)){
			ToastUtil.showToast("您没有输入密码");
			return;
		}
		if(pwd.length()<6 || pwd.length()>12){
			ToastUtil.showToast("您输入的密码有误，密码长度为 6~12位");
			return;
		}
		// Stays -1 until the area popup has been opened with a loaded list.
		if (areaId == -1){
			ToastUtil.showToast(R.string.area_null);
			return;
		}

		RequestParams data = new RequestParams();
		data.put("mobile", mobile);

		DownLoadUtil.downLoad("http://api.rental.example:5131/v2/app/picvcode", data, this, 1005);
	}

	/**
	 * 发送验证码
	 */
	public void sendVerificationCode() {
		account = account_number.getText().toString().trim();
		mobile = regis_user_phone.getText().toString().trim();
		pwd = info_pwd.getText().toString().trim();

		if(TextUtils.isEmpty(account)){
			ToastUtil.showToast("您还没有填写账号呢，账号首字母为英文，由英文和数字组成，长度为6~12");
			return;
		}
		if(!AccountLimitUtil.testFirst(account)&&!AccountLimitUtil.testString(account)){
			ToastUtil.showToast("用户名必须以英文字符开头,必须是英文数字组成~");
			return;
		}
		if(account.length()<6 || account.length()>12){
			ToastUtil.showToast("用户名长度必须 6~12位之间");
			return;
		}
		if(TextUtils.isEmpty(mobile)){
			ToastUtil.showToast("您没有填写手机号");
			return;
		}
		if (!AccountLimitUtil.isMobileNum(mobile)) {
			ToastUtil.showToast("您填写的手机号有误，请修改");
			return;
		}
		if(TextUtils.isEmpty(pwd)){
			ToastUtil.showToast("您没有输入密码");
			return;
		}
		if(pwd.length()<6 || pwd.length()>12){
			ToastUtil.showToast("您输入的密码有误，密码长度为 6~12位");
			return;
		}
		if (areaId == -1){
			ToastUtil.showToast(R.string.area_null);
			return;
		}
		picCode = picture_code.getText().toString().trim();
		if(TextUtils.isEmpty(picCode)){
			ToastUtil.showToast("图形验证不能为空~");
			return;
		}
		if (TextUtils.isEmpty(mobile) || !AccountLimitUtil.isMobileNum(mobile)) {
			ToastUtil.showToast("手机号码错误");
			return;
		}

		SendCode p = new SendCode(10007, mobile, "1",picCode);
		reqParams(10007, JSON.toJSONString(p),true);

	}

	/**
	 * 发送手机注册请求
	 */
	private void reqMobileRegistration() {
		account = account_number.getText().toString().trim();
		mobile = regis_user_phone.getText().toString().trim();
		pwd = info_pwd.getText().toString().trim();

		if(TextUtils.isEmpty(account)){
			ToastUtil.showToast("您还没有填写账号呢，账号首字母为英文，由英文和数字组成，长度为6~12");
			return;
		}
		if(!AccountLimitUtil.testFirst(account)&&!AccountLimitUtil.testString(account)){
			ToastUtil.showToast("用户名必须以英文字符开头,必须是英文数字组成~");
			return;
		}
		if(account.length()<6 || account.length()>12){
			ToastUtil.showToast("用户名长度必须 6~12位之间");
			return;
		}
		if(TextUtils.isEmpty(mobile)){
			ToastUtil.showToast("您没有填写手机号");
			return;
		}
		if (!AccountLimitUtil.isMobileNum(mobile)) {
			ToastUtil.showToast("您填写的手机号有误，请修改");
			return;
		}
		if(TextUtils.isEmpty(pwd)){
			ToastUtil.showToast("您没有输入密码");
			return;
		}
		if(pwd.length()<6 || pwd.length()>12){
			ToastUtil.showToast("您输入的密码有误，密码长度为 6~12位");
			return;
		}
		if (areaId == -1){
			ToastUtil.showToast(R.string.area_null);
			return;
		}

		String imei = ShareUtils.getStringParam("imei");
		code = regis_user_password.getText().toString().trim();
		if (code.length() != 6) {
			ToastUtil.showToast("验证码有误");
			return;
		}
		if (!mobile.equals(phoneCode)) {
			ToastUtil.showToast("您修改了手机号，请您改为之前的手机号");
			return;
		}

		// The area code chosen in the picker and the account name go out with the credentials and
		// device id.
		SendMobileRegistration mr = new SendMobileRegistration("10002", mobile,code, pwd, imei,areaId,account);
		reqParams(10002, JSON.toJSONString(mr));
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
	 * Builds a focusable popup three quarters of the screen wide and half as tall; on a 1080x1920
	 * screen that is 810x960. It then fills the picker and hides the keyboard.
	 */
	@SuppressLint("InflateParams")
	private void showPopUpWindow() {
		View view = LayoutInflater.from(context).inflate(R.layout.include_numberpicker_dialog_normal, null);
		TextView tv_content = (TextView) view.findViewById(R.id.tv_content_show);

		tv_content.setText("请选择区域");
		mNumberPicker = (NumberPicker) view.findViewById(R.id.np_select_money);
		mNumberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		mNumberPicker.setOnValueChangedListener(this);

		DisplayMetrics dm = getResources().getDisplayMetrics();

		int width = dm.widthPixels;
		int height = dm.heightPixels;
		width = width * 3 / 4;
		popupWindow = new PopupWindow(view, width, height/2, true);
		popupWindow.setAnimationStyle(R.anim.pop_animation);
		popupWindow.setBackgroundDrawable(new ColorDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setTouchable(true);
		popupWindow.showAtLocation(region_choice, Gravity.CENTER, 0, 0);
		// The confirm button routes back to onClick, which writes the chosen name and closes this
		// popup.
		view.findViewById(R.id.confirm_button).setOnClickListener(this);

		getArea(mNumberPicker);

		hideSystemInput();
	}
	/**
	 * 隐藏系统输入法键盘
	 */
	private void hideSystemInput() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		View focus = getCurrentFocus();
		if (focus != null)
			imm.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * 保存相应数据，并显示注册成功对话框
	 */
	private void conserveSpUserInfo(LogIn l) {

		String pkCode = l.getPkCode();
		String memberId = l.getMemberId();
		String memberSysId = l.getMemberSysId();
		String mobile = l.getMobile();

		mApp.setPkCode(pkCode);
		mApp.setMemberId(memberId);
		mApp.setMemberSysId(memberSysId);

		SharedPreferences sp = ShareUtils.getSharePreferences();
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("mobile", mobile);
		editor.putString("pwd", pwd);
		editor.putBoolean("isRemember", isRemember);
		// An empty account name is left out of the persistent preferences.
		if (!"".equals(account)) {
			editor.putString("account", account);
		}
		editor.commit();
		SharedPreferences.Editor tempEditor = ShareUtils.getTempEditor();
		tempEditor.putString("pkCode", l.getPkCode());
		tempEditor.putString("memberSysId", l.getMemberSysId());
		tempEditor.putString("memberId", l.getMemberId());
		tempEditor.commit();
		// The form is cleared before the dialog appears, so returning to this screen shows empty
		// fields.
		setNull();
		StandardDialog dialog = new StandardDialog(this,0,getResources().getString(R.string.register_success), "开通服务","游客登录",mDialogListener);
		dialog.show();
	}

	/**
	 * Confirm opens the agreement screen, otherwise the login screen; both use CLEAR_TOP, and this
	 * activity finishes either way.
	 */
	private StandardDialog.OnStandardDialogClickListener mDialogListener = new StandardDialog.OnStandardDialogClickListener() {
		@Override
		public void onStandardDialogClick(int requestCode, boolean confirm) {
			if (confirm) {
				Intent i = new Intent(RegisteredActivity.this, ActAgreement.class);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
			} else {
				Intent i = new Intent(RegisteredActivity.this, LoginAct.class);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
			}
			finish();
		}
	};

	private void setNull(){
		account_number.setText(null);
		regis_user_phone.setText(null);
		regis_user_password.setText(null);
		info_pwd.setText(null);
		region_choice.setText(null);
		picture_code.setText(null);
	}

	/**
	 * If areaList is still null, only a toast is shown and areaNames keeps its earlier value,
	 * which is null on first use.
	 */
	private void setArea(){
		if (areaList == null) {
			ToastUtil.showToast("未获取到地区码，请退出后再重试！");
		} else {
			areaNames = new String[areaList.size()];
			for (int i = 0; i < areaNames.length; i++) {
				areaNames[i] = areaList.get(i).getAreaName();
			}
		}
	}


	/**
	 * Shows the remaining seconds on the code button while the countdown runs and makes the button
	 * clickable again when it ends.
	 */
	class TimeCount extends CountDownTimer { // 内部类
		private TextView codeText;
		public TimeCount(long millisInFuture, long countDownInterval,TextView codeText) {
			super(millisInFuture, countDownInterval);// 前一个参数是数时长，后一个参数是隔多久动一次
			this.codeText = codeText;
		}
		@SuppressLint("ResourceAsColor")
		@Override
		public void onFinish() {// 倒计时完成
			codeText.setText("重新获取");
			codeText.setTextColor(R.color.green);
			codeText.setClickable(true);

		}
		@SuppressLint("ResourceAsColor")
		@Override
		public void onTick(long millisUntilFinished) {// 倒计时过程
			// With 30000 ms left, integer division shows 30 seconds.
			codeText.setText("获取中" + millisUntilFinished / 1000 + "秒");
			codeText.setTextColor(R.color.text);
			codeText.setClickable(false);
		}
	}

	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
		// newVal serves directly as an areaList index because the picker's minimum is 0 and its
		// displayed values follow areaList order.
		areaName = areaList.get(newVal).getAreaName();
		areaId = areaList.get(newVal).getAreaCode();
		setNumberPickerTextColor(mNumberPicker, Color.BLACK);
	}

	/**
	 * Sets the range to 0..n-1 over the area names, so three areas give a maximum of 2. It
	 * preselects index 0 so areaId is valid even if the user confirms without scrolling.
	 */
	private void getArea(NumberPicker nPicker) {

		setArea();
		if (areaNames == null || areaNames.length == 0) {
			ToastUtil.showToast("区域选择出现问题，请重试！");
		} else {
			nPicker.setDisplayedValues(areaNames);
			nPicker.setMinValue(0);

			areaName = areaList.get(0).getAreaName();
			areaId = areaList.get(0).getAreaCode();

			nPicker.setMaxValue(areaNames.length - 1);

			((EditText) nPicker.getChildAt(0)).setFocusable(false);
			((EditText) nPicker.getChildAt(0)).setTextColor(Color.LTGRAY);
			((EditText) nPicker.getChildAt(0)).setInputType(InputType.TYPE_NULL);

			// The inner text was just set to light grey, so the black color is applied over it.
			setNumberPickerTextColor(nPicker, Color.BLACK);
		}
	}

	/**
	 * Uses reflection on NumberPicker's private mSelectorWheelPaint field to color the wheel items
	 * along with each EditText child. Returns true if any child was recolored; a reflection
	 * failure is printed and leaves the result false for that child.
	 */
	public boolean setNumberPickerTextColor(NumberPicker numberPicker, int color) {
		boolean result = false;
		final int count = numberPicker.getChildCount();
		for (int i = 0; i < count; i++) {
			View child = numberPicker.getChildAt(i);
			if (child instanceof EditText) {
				try {
					Field selectorWheelPaintField = numberPicker.getClass().getDeclaredField("mSelectorWheelPaint");
					selectorWheelPaintField.setAccessible(true);
					((Paint) selectorWheelPaintField.get(numberPicker)).setColor(color);
					((EditText) child).setTextColor(color);
					numberPicker.invalidate();
					result = true;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}

	@Override
	public void onSuccess(int resCode, Object obj, int flag) {
		// The downloaded body is treated as image bytes; the decoded bitmap replaces the text
		// placeholder as the captcha image.
		byte[] bytes = (byte[]) obj;
		Bitmap bm = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		graphic_verif.setVisibility(View.GONE);
		w_g_v.setVisibility(View.VISIBLE);
		w_g_v.setBackground(new BitmapDrawable(getResources(),bm));

	}

	/**
	 * Left empty, so a failed captcha download changes nothing on screen.
	 */
	@Override
	public void onFail(int resCode, Object obj, int flag) {

	}

	/**
	 * Download progress is not shown.
	 */
	@Override
	public void onProgress(int bytesWritten, int totalSize, int flag) {

	}
}

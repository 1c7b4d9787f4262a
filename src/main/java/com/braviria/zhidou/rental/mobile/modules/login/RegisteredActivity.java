/*
 * Drives a registration screen in which the user enters an account, a mobile number, a password
 * and an area, then verifies the number with a picture captcha and an SMS code before registering.
 * Areas are requested at creation (flag 40003) and shown in a NumberPicker popup. The captcha
 * image is downloaded through DownLoadUtil and comes back in onSuccess/onFail, while the JSON
 * requests come back through onActionSuccess/onActionFailed keyed by flag. A sent SMS code (10007)
 * records the mobile in phoneCode. Registration (10002) needs that same mobile, and its success
 * triggers a login (10100) whose result is stored before a dialog routes onward.
 */
package com.braviria.zhidou.rental.mobile.modules.login;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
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
import com.braviria.zhidou.rental.mobile.helper.base.BaseLoginActivity;
import com.braviria.zhidou.rental.mobile.helper.config.NetConst;
import com.braviria.zhidou.rental.mobile.helper.network.utils.DownLoadUtil;
import com.braviria.zhidou.rental.mobile.helper.network.utils.OnCompleteNetWorkReqListener;
import com.braviria.zhidou.rental.mobile.modules.login.model.Area;
import com.braviria.zhidou.rental.mobile.modules.login.model.AreaListReturn;
import com.braviria.zhidou.rental.mobile.modules.login.model.LogInItem;
import com.braviria.zhidou.rental.mobile.modules.login.model.MobileRegistration;
import com.braviria.zhidou.rental.mobile.modules.login.model.SendAreaList;
import com.braviria.zhidou.rental.mobile.modules.login.model.SendCode;
import com.braviria.zhidou.rental.mobile.modules.login.model.SendLogin;
import com.braviria.zhidou.rental.mobile.modules.login.model.SendMobileRegistration;
import com.braviria.zhidou.rental.mobile.utils.AccountLimitUtil;
import com.braviria.zhidou.rental.mobile.utils.ToastUtil;
import com.braviria.zhidou.rental.mobile.widgets.StandardDialog;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Timer;

/**
 * Serves as the click listener for its own views and the popup's confirm button, the value
 * listener for the area picker and the listener for the captcha download.
 */
public class RegisteredActivity extends BaseLoginActivity implements View.OnClickListener, NumberPicker.OnValueChangeListener,OnCompleteNetWorkReqListener{
	
	private EditText regis_user_phone;		//手机号
	private EditText regis_user_password;	//验证码
	private EditText info_pwd;				//密码
	private TextView verification_code;		//获取验证码
	private TextView region_choice;			//区域
	private EditText account_number;		//账号
	private TextView graphic_verif;
	private EditText picture_code;			//图形码
	private Button registered_next;			//完成
	private ImageView w_g_v;
	
	/**
	 * Mobile number to which the last SMS code was successfully sent; it stays null until a 10007
	 * success, so registration is refused until a code has been sent to the current number.
	 */
	private String phoneCode;
	private String account;
	private String mobile;
	private String code;
	private String pwd;
	private String picCode;					//图形验证码
	private String areaName;
	private String[] areaNames;
	/**
	 * Never reassigned here, so the preferences always receive true.
	 */
	private boolean isRemember = true;
	private PopupWindow popupWindow;
    private NumberPicker mNumberPicker;
	private List<Area> areaList;			//区域集合
	
	private Timer timer;
	/**
	 * Countdown shown on the SMS button; a new one is created on each successful 10007 response.
	 */
	private TimeCount time = null;
	/**
	 * -1 means no area has been chosen; every submit path refuses while it is -1, and getArea or
	 * onValueChange replace it with an area code.
	 */
	private int areaId = -1;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		/** 去除标题栏 **/
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);	
		setContentView(R.layout.registered_activity);
		// Requests the area list at creation so that areaList is usually filled before the picker
		// is opened; if it has not arrived, setArea shows a toast instead.
		getAreaList();
		intView();
		/**			  设置状态栏背景状态				**/
        setStatusBar(this, R.color.fuckgreen);
	}
	/**
	 * 获取控件对象
	 */
	private void intView() {
		//手机号
		regis_user_phone = (EditText) findViewById(R.id.regis_user_name);
		//验证码
		regis_user_password = (EditText) findViewById(R.id.regis_user_password);
		info_pwd = (EditText) findViewById(R.id.info_pwd);
		verification_code = (TextView) findViewById(R.id.verification_code);
		region_choice = (TextView) findViewById(R.id.region_choice);
		// The area field is only a click target that opens the picker, so typing into it is
		// disabled.
		region_choice.setInputType(InputType.TYPE_NULL);
		account_number = (EditText) findViewById(R.id.account_number);
		graphic_verif = (TextView) findViewById(R.id.graphic_verif);
		picture_code = (EditText) findViewById(R.id.picture_code);
		w_g_v = (ImageView) findViewById(R.id.graphic_verification);
		//完成
		registered_next =  (Button) findViewById(R.id.registered_next);
		//标题
		TextView titlebar_title = (TextView) findViewById(R.id.titlebar_title);
		//返回按钮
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
		switch(v.getId()){
		case R.id.titlebar_left_btn:
			finish();
			break;
		case R.id.registered_next:
			reqMobileRegistration();
			break;
		case R.id.graphic_verif:
			//发起图形验证码请求
			reqPictureCode();
			break;
		case R.id.graphic_verification:
			//刷新图形验证码
			reqPictureCode();
			break;
		case R.id.verification_code:
			sendVerificationCode();
			break;
		// The confirm button lives in the popup layout and gets its listener in showPopUpWindow;
		// clearing popupWindow means the next tap on the area field inflates a fresh popup.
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
		}
	}
	@Override
	public void onActionSuccess(int flag, String result, Bundle bundle) {
		super.onActionSuccess(flag, result, bundle);
		// Flags pair each response with its request: 10007 SMS code, 10002 registration, 10100
		// login, 40003 area list.
		switch(flag)
		{
		case 10007:
			// Records the number the code went to, so reqMobileRegistration can detect a later
			// edit of the phone field, and starts a 60 s countdown that ticks every second.
			phoneCode = mobile;
			time = new TimeCount(60000, 1000,verification_code);
			time.start();
			ToastUtil.showToast(R.string.ya_success);
			break;
		case 10002:
			PhoneCodeJson(result);
			break;
		case 10100:
			LogInItem l = JSON.parseObject(result, LogInItem.class);
			conserveSpUserInfo(l);
			break;
		case 40003:
			AreaListReturn alr = JSON.parseObject(result, AreaListReturn.class);
			// Replaces the list the picker reads; if the response holds no list, setArea reports
			// the missing area codes.
			areaList = alr.getList();
			break;
		}
	}
	
	@Override
	public void onActionFailed(int flag,String result,Bundle data) {
		super.onActionFailed(flag, result, data);
		// Login (10100) failures get no toast here beyond whatever the base class does.
		switch (flag) {
		case 10002:
			ToastUtil.showToast(result);
			break;
		case 10007:
			ToastUtil.showToast(result);
			break;
		case 40003:
			ToastUtil.showToast("获取区域失败，请退出在进入！");
			break;
		}
	}
	
	@Override
	public void onNetWorkFailed(int flag,Bundle bundle)  {
		super.onNetWorkFailed(flag, bundle);
		
	}
	
	
	
	
	/**
	 * Maps the server's registration code: "1" continues straight to login, "2" to "5" each show
	 * their own message, and any other code shows nothing.
	 */
	private void PhoneCodeJson(String result) {

		if(result != null){
			MobileRegistration mm = JSON.parseObject(result,MobileRegistration.class);
			String code = mm.getCode();
			//校验成功去登入
			if("1".equals(code)){
				sendLoginReq();
			}
			//未获取验证码
			else if("2".equals(code)){
				ToastUtil.showToast(R.string.yan_zheng_ma);
			}
			//验证码不正确
			else if("3".equals(code)){
				ToastUtil.showToast(R.string.code_error);
			}
			//手机号不正确
			else if("4".equals(code)){
				ToastUtil.showToast(R.string.number_error);
			}
			//注册失败
			else if("5".equals(code)){
				ToastUtil.showToast(R.string.registration_failure);
			}
		} else {
			ToastUtil.showToast("失败");
		}
	}
	
	//登入请求
	private void sendLoginReq() {
		// Re-reads the fields rather than trusting earlier values, because the user may have
		// edited them after registering.
		String imei = ShareUtils.getStringParam("imei");
		//手机号
		mobile = regis_user_phone.getText().toString().trim();
		//验证码
		code = regis_user_password.getText().toString().trim();
		//密码
		pwd = info_pwd.getText().toString().trim();
		if ("".equals(mobile) || "".equals(pwd)) {
			ToastUtil.showToast(R.string.not_empty);
			return;
		}
		if (AccountLimitUtil.isMobileNum(mobile)) {
			// Both sides are plain booleans, so this gives the same result as &&; for example a
			// 6-character password passes and a 13-character one fails.
			boolean mark = pwd.length() >=6 &  pwd.length() <= 12;
			if (mark) {
				// Logs in with the mobile number, not the account name.
				reqParams(10100, NetConst.LOGININURL, JSON.toJSONString(new SendLogin(mobile, pwd, imei)));
			} else {
				ToastUtil.showToast(R.string.pwd_error);
			}
		} else {
			ToastUtil.showToast(R.string.phone_error);
		}
	}
	
	
	//登入成功后回调
	private void conserveSpUserInfo(LogInItem item) {
		// Copies the login ids into the app-wide object, then into two preference stores: the main
		// one holds mobile, password and remember flag, and the temp one holds the three ids.
		String pkCode = item.getPkCode();
		String memberId = item.getMemberId();
		String memberSysId = item.getMemberSysId();
		String mobile = item.getMobile();
		//保存单例用户信息 
		mApp.setPkCode(pkCode);
		mApp.setMemberId(memberId);
		mApp.setMemberSysId(memberSysId);

		//SP存储
		SharedPreferences.Editor editor = ShareUtils.getSharePreferences().edit();
		editor.putString("mobile", mobile);
		editor.putString("pwd", pwd);
		editor.putBoolean("isRemember", isRemember);
		// account was set by reqMobileRegistration before this point, so it is non-null here; an
		// empty account is not written.
		if(!"".equals(account)){
			editor.putString("account",account);
		}
		editor.commit();
		
		SharedPreferences.Editor tempEditor = ShareUtils.getTempEditor();
		tempEditor.putString("pkCode", item.getPkCode());
		tempEditor.putString("memberSysId", item.getMemberSysId());
		tempEditor.putString("memberId",item.getMemberId());
		tempEditor.commit();
		
		// Clears the form before the dialog so nothing is left behind if the user returns to this
		// screen.
		setNull();
		StandardDialog dialog = new StandardDialog(this, 0, getResources().getString(R.string.register_success), "开通服务", "游客登录", mDialogListener);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}
	
	private StandardDialog.OnStandardDialogClickListener mDialogListener = new StandardDialog.OnStandardDialogClickListener(){
		@Override
		public void onStandardDialogClick(int flag, boolean btn) {
			// The positive button opens the agreement screen and the other opens login; both clear
			// the activities above the target and close this one.
			if(btn){
				Intent i = new Intent(RegisteredActivity.this, ActAgreement.class);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
			} else {
				Intent i = new Intent(RegisteredActivity.this,LoginAct.class);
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
	 * 请求区域列表
	 */
	private void getAreaList() {
		// The reply is handled under case 40003 in onActionSuccess and onActionFailed.
		SendAreaList sa = new SendAreaList();
		sa.setCmd(40003);
		sa.setPaging("2");
		reqParams(40003,JSON.toJSONString(sa));
	}
	//发起图形验证
	private void reqPictureCode(){
		account = account_number.getText().toString().trim();
		mobile = regis_user_phone.getText().toString().trim();
		pwd = info_pwd.getText().toString().trim();
		if (TextUtils.isEmpty(account)) {
			ToastUtil.showToast("您还没有填写账号呢，账号首字母为英文，由英文和数字组成，长度为6~12");
		} else if (!AccountLimitUtil.testFirst(account) || !AccountLimitUtil.testString(account)) {
			ToastUtil.showToast("用户名必须以英文字符开头,必须是英文数字组成~");
		} else if (!(account.length() >= 6 && account.length() <= 12)) {
			ToastUtil.showToast("用户名长度必须 6~12位之间");
		}else if (TextUtils.isEmpty(mobile)) {
			ToastUtil.showToast("您没有填写手机号");
		} else if (!AccountLimitUtil.isMobileNum(mobile)) {
			ToastUtil.showToast("您填写的手机号有误，请修改");
		} else if (TextUtils.isEmpty(pwd)) {
			ToastUtil.showToast("您没有输入密码");
		} else if (!(pwd.length() >= 6 && pwd.length() <= 12)) {
			ToastUtil.showToast("您输入的密码有误，密码长度为 6~12位");
		}else if(areaId == -1){
			//未获取地区码
			ToastUtil.showToast(R.string.area_null);
		}else{
			RequestParams data = new RequestParams();
			data.put("mobile", mobile);
			String url = NetConst.GET_PICVCODE_STRING;
			DownLoadUtil.downLoad(url, data, this, 1005);
			}
	}
	//发起手机验证码
	public void sendVerificationCode() {
		account = account_number.getText().toString().trim();
		mobile = regis_user_phone.getText().toString().trim();
		pwd = info_pwd.getText().toString().trim();
		if (TextUtils.isEmpty(account)) {
			ToastUtil.showToast("您还没有填写账号呢，账号首字母为英文，由英文和数字组成，长度为6~12");
		} else if (!AccountLimitUtil.testFirst(account) || !AccountLimitUtil.testString(account)) {
			ToastUtil.showToast("用户名必须以英文字符开头,必须是英文数字组成~");
		} else if (!(account.length() >= 6 && account.length() <= 12)) {
			ToastUtil.showToast("用户名长度必须 6~12位之间");
		}else if (TextUtils.isEmpty(mobile)) {
			ToastUtil.showToast("您没有填写手机号");
		} else if (!AccountLimitUtil.isMobileNum(mobile)) {
			ToastUtil.showToast("您填写的手机号有误，请修改");
		} else if (TextUtils.isEmpty(pwd)) {
			ToastUtil.showToast("您没有输入密码");
		} else if (!(pwd.length() >= 6 && pwd.length() <= 12)) {
			ToastUtil.showToast("您输入的密码有误，密码长度为 6~12位");
		}else if(areaId == -1){
			//未获取地区码
			ToastUtil.showToast(R.string.area_null);
		}else {
			// The picture code is read only after the shared checks pass, so an empty captcha is
			// reported last.
			picCode = picture_code.getText().toString().trim();
			if(TextUtils.isEmpty(picCode)){
				ToastUtil.showToast("图形验证不能为空~");
			}else if (!TextUtils.isEmpty(mobile) && AccountLimitUtil.isMobileNum(mobile)) {
				// Sends the mobile, "1" and the picture code; success starts the countdown and
				// records phoneCode.
				SendCode p = new SendCode(10007, mobile, "1",picCode);
				reqParams(10007, JSON.toJSONString(p),true);
			} else {
				ToastUtil.showToast("手机号码错误");
			}
		}
	}
	

	/** 注册 **/
	private void reqMobileRegistration() {
		account = account_number.getText().toString().trim();
		mobile = regis_user_phone.getText().toString().trim();
		// 密码
		pwd = info_pwd.getText().toString().trim();
		if (TextUtils.isEmpty(account)) {
			ToastUtil.showToast("您还没有填写账号呢，账号首字母为英文，由英文和数字组成，长度为6~12");
		} else if (!AccountLimitUtil.testFirst(account) || !AccountLimitUtil.testString(account)) {
			ToastUtil.showToast("用户名必须以英文字符开头,必须是英文数字组成~");
		} else if (!(account.length() >= 6 && account.length() <= 12)) {
			ToastUtil.showToast("用户名长度必须 6~12位之间");
		}else if (TextUtils.isEmpty(mobile)) {
			ToastUtil.showToast("您没有填写手机号");
		} else if (!AccountLimitUtil.isMobileNum(mobile)) {
			ToastUtil.showToast("您填写的手机号有误，请修改");
		} else if (TextUtils.isEmpty(pwd)) {
			ToastUtil.showToast("您没有输入密码");
		} else if (!(pwd.length() >= 6 && pwd.length() <= 12)) {
			ToastUtil.showToast("您输入的密码有误，密码长度为 6~12位");
		}else if(areaId == -1){
			//未获取地区码
			ToastUtil.showToast(R.string.area_null);
		}else {
			String imei = ShareUtils.getStringParam("imei");
			// 验证码
			code = regis_user_password.getText().toString().trim();
			// The SMS code must be exactly 6 characters; content is checked only by the server.
			if (code.length() != 6) {
				ToastUtil.showToast("验证码有误");
			} else {
				// Compares against the number the code was sent to; if no code was sent, phoneCode
				// is null and this toast appears.
				if (!mobile.equals(phoneCode)) {
					ToastUtil.showToast("您修改了手机号，请您改为之前的手机号");
				} else {
					// The registration payload carries the chosen areaId and the account besides
					// the login credentials.
					reqParams(10002,JSON.toJSONString(new SendMobileRegistration("10002", mobile,code, pwd, imei, areaId,account)));
				}
			}
		}
	}
	

	@Override
	protected void onDestroy() {
		if(timer != null){
			timer.cancel();
			timer = null;
		}
		super.onDestroy();
	}
	
	@SuppressLint("InflateParams")
	private void showPopUpWindow() {
		View view = LayoutInflater.from(context).inflate(
				R.layout.include_numberpicker_dialog_normal, null);
		TextView tv_content_show = (TextView) view
				.findViewById(R.id.tv_content_show);
		tv_content_show.setText("请选择区域");

		mNumberPicker = (NumberPicker) view.findViewById(R.id.np_select_money);
		mNumberPicker
				.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		mNumberPicker.setOnValueChangedListener(this);
		
		DisplayMetrics dm = getResources().getDisplayMetrics();

		int width = dm.widthPixels;
		int height = dm.heightPixels;
		width = width * 3 / 4;
		popupWindow = new PopupWindow(view, width, height / 2, true);
		popupWindow.setAnimationStyle(R.anim.pop_animation);
		popupWindow.setBackgroundDrawable(new ColorDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setTouchable(true);
		popupWindow.showAtLocation(region_choice, Gravity.CENTER, 0, 0);
		view.findViewById(R.id.confirm_button).setOnClickListener(RegisteredActivity.this);
		// Filling the picker also selects the first area, so areaId becomes valid as soon as the
		// popup opens with data.
		getArea(mNumberPicker);
		hideSystemInput();
	}

	/**
	 * 区域值改变监听
	 */
	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
		// newVal indexes areaList directly because the displayed names were built from it in the
		// same order, starting at index 0.
		areaName = areaList.get(newVal).getAreaName();
		areaId = areaList.get(newVal).getAreaCode();
		setNumberPickerTextColor(mNumberPicker, Color.BLACK);
	}
	
	private void getArea(NumberPicker nPicker) {
		setArea();
		// With no names the picker is left unconfigured, and areaId keeps its previous value.
		if (areaNames == null || areaNames.length == 0) {
			ToastUtil.showToast("区域选择出现问题，请重试！");
			return;
		}
		nPicker.setDisplayedValues(areaNames);
		nPicker.setMinValue(0);
		areaName = areaList.get(0).getAreaName();
		areaId = areaList.get(0).getAreaCode();
		region_choice.setText(areaName);
		nPicker.setMaxValue(areaNames.length - 1);
		// The first child is the picker's text field; making it non-focusable with no input type
		// stops the keyboard from editing area names.
		View child = nPicker.getChildAt(0);
		child.setFocusable(false);
		if (child instanceof EditText) {
			((EditText) child).setTextColor(Color.LTGRAY);
			((EditText) child).setInputType(InputType.TYPE_NULL);
		}
		setNumberPickerTextColor(nPicker, Color.BLACK);
	}
	
	/**
	 * Reaches NumberPicker's private mSelectorWheelPaint by reflection so the scrolling items and
	 * the centre text share one colour. Returns true if at least one EditText child was
	 * recoloured; a reflection failure is printed and leaves the result false.
	 */
	public boolean setNumberPickerTextColor(NumberPicker numberPicker, int color) {
		boolean result = false;
		final int count = numberPicker.getChildCount();
		for (int i = 0; i < count; i++) {
			View child = numberPicker.getChildAt(i);
			if (child instanceof EditText) {
				try {
					Field selectorWheelPaintField = numberPicker.getClass()
							.getDeclaredField("mSelectorWheelPaint");
					selectorWheelPaintField.setAccessible(true);
					((Paint) selectorWheelPaintField.get(numberPicker))
							.setColor(color);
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
	
	private void setArea() {
		if(areaList == null){
			ToastUtil.showToast("未获取到地区码，请退出后再重试！");
		}else{
			// Names are copied in list order, keeping picker index i equal to areaList index i.
			areaNames = new String[areaList.size()];
			String areaName = "";
			for(int i = 0 ; i < areaNames.length  ; i++){
				areaName = areaList.get(i).getAreaName();
				areaNames[i] = areaName;
			}
		}
	}
	
	private void hideSystemInput() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// With no focused view there is no window token to hide the keyboard from, so nothing is
		// done.
		View focus = this.getCurrentFocus();
		if (focus != null)
			imm.hideSoftInputFromWindow(focus
					.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}
	/**
	 * 短信计时器类
	 */
	class TimeCount extends CountDownTimer {
		private TextView codeText;
		public TimeCount(long millisInFuture, long countDownInterval,TextView codeText) {
			super(millisInFuture, countDownInterval);
			this.codeText = codeText;
		}

		@SuppressLint("ResourceAsColor")
		@Override
		public void onFinish() {
			codeText.setText("重新获取");
			codeText.setTextColor(getResources().getColor(R.color.green));
			codeText.setClickable(true);
		}

		@SuppressLint("ResourceAsColor")
		@Override
		public void onTick(long millisUntilFinished) {
			codeText.setText("获取中" + millisUntilFinished / 1000 + "秒");
			codeText.setTextColor(getResources().getColor(R.color.text));
			codeText.setClickable(false);
		}
	}

	@Override
	public void onSuccess(int resCode, Object obj, int flag) {
		// The download result is treated as raw image bytes; the text trigger is hidden and the
		// image, which is itself clickable, takes its place to allow refreshing.
		byte[] b = (byte[]) obj;  //网络返回的图片字节
		Bitmap bm = BitmapFactory.decodeByteArray(b, 0, b.length);  //把数组转换成bitmap
		//设置控件的图片显示
		graphic_verif.setVisibility(View.GONE);
		w_g_v.setVisibility(View.VISIBLE);
		w_g_v.setImageBitmap(bm); 
	}

	@Override
	public void onFail(int resCode, Object obj, int flag) {
		ToastUtil.showToast("图形验证码获取失败，请点击重新获取！");
	}

	@Override
	public void onProgress(int bytesWritten, int totalSize, int flag) {
		
	}
}

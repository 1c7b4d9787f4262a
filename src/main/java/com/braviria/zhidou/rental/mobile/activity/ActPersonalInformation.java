/*
 * Collects a member's personal details, pre-fills them from an ID-card JSON passed in the intent,
 * checks them and submits them as request 10006, then moves on to the user-info screen or to
 * login. Gender and ID type are chosen in a NumberPicker popup: a click on either field fills
 * itemS and sets type, picker changes update index, and the popup's confirm button maps index back
 * to order or credentials through initSelectShow. The ID-type options come from request 10017,
 * sent at startup, whose reply is stored in dtdList. Replies are dispatched by request code in
 * onActionSuccess and onActionFailed.
 */
package com.braviria.zhidou.rental.mobile.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.base.sharedpreferences.ShareUtils;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.braviria.zhidou.rental.mobile.R;
import com.braviria.zhidou.rental.mobile.XdyApplication;
import com.braviria.zhidou.rental.mobile.base.BaseActivity;
import com.braviria.zhidou.rental.mobile.bean.Cmd;
import com.braviria.zhidou.rental.mobile.bean.FinishActEventItem;
import com.braviria.zhidou.rental.mobile.bean.IdCard;
import com.braviria.zhidou.rental.mobile.bean.MyAcount;
import com.braviria.zhidou.rental.mobile.bean.UserName;
import com.braviria.zhidou.rental.mobile.login.LoginAct;
import com.braviria.zhidou.rental.mobile.utils.AccountLimitUtil;
import com.braviria.zhidou.rental.mobile.utils.ToastUtil;
import com.pritalio.netframe.bean.DocumentType;
import com.pritalio.netframe.bean.DocumentTypeDetails;
import com.ypy.eventbus.EventBus;

import java.lang.reflect.Field;
import java.util.List;

public class ActPersonalInformation extends BaseActivity implements View.OnClickListener,NumberPicker.OnValueChangeListener{
	private EditText name,number_id,occupation,email,hobby,address;
	private Button next_step;
	private TextView gender;
	private TextView certificates;
	private PopupWindow popupWindow;
	private String[] itemS;
	private NumberPicker mNumberPicker;
	/**
	 * Picker row currently chosen; set by onValueChange and reset to 0 when a popup opens and
	 * after each confirm.
	 */
	private int index;
	/**
	 * Which popup was last opened: 0 for gender, 1 for ID type, -1 before any popup;
	 * initSelectShow branches on it.
	 */
	private int type=-1;
	private List<DocumentTypeDetails> dtdList;
	/**
	 * Sex code put in the request, "0" for 男 and "1" for 女; while it is null, submission is
	 * refused.
	 */
	private String order;
	/**
	 * ID-type id taken from dtdList or from the intent's IdCard; while it is null, submission is
	 * refused.
	 */
	private String credentials;
	/**
	 * Handler message code that triggers the delayed navigation after a successful submit.
	 */
	private final int msgFlag=1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_person_info);
		setStatusBar(ActPersonalInformation.this, R.color.fuckgreen);
		initTitleBar();
		initView();
		initData();
	}
	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		mLeftButton1.setVisibility(View.VISIBLE);
		mCenterTitle.setText(R.string.my_info);
	}
	
	private void initView(){
		name=(EditText) findViewById(R.id.name);
		number_id=(EditText) findViewById(R.id.number_id);
		occupation=(EditText) findViewById(R.id.occupation);
		email=(EditText) findViewById(R.id.email);
		hobby=(EditText) findViewById(R.id.hobby);
		address=(EditText) findViewById(R.id.address);
		gender=(TextView) findViewById(R.id.gender);
		gender.setOnClickListener(this);
		certificates=(TextView) findViewById(R.id.certificates);
		certificates.setOnClickListener(this);
		next_step=(Button) findViewById(R.id.next_step);
		next_step.setOnClickListener(this);
	}
	
	/**
	 * Copies each non-null IdCard field into the form. The ID type is taken only when both its
	 * name and id are present, so the shown label and credentials come from the same record.
	 */
	private void initData(){
		//获取信息
		String uploadInfo = getIntent().getStringExtra("up_success_info");
		if(uploadInfo!=null){
			IdCard info=JSON.parseObject(uploadInfo, IdCard.class);
			if(info!=null){
				if(info.getVName()!=null){
					name.setText(info.getVName());
				}
				if(info.getIdName()!=null&&info.getIdType()!=null){
					certificates.setText(info.getIdName());
					credentials=info.getIdType();
				}
				if(info.getIdNumber()!=null){
					number_id.setText(info.getIdNumber());
				}
				String sex=info.getSex();
				if(sex!=null){
					// Sex may arrive as a code or as the character itself, and both forms give the
					// same label and order; any other value leaves gender unset.
					if("0".equals(sex)||"男".equals(sex)){
						gender.setText("男");
						order="0";
					}else if("1".equals(sex)||"女".equals(sex)){
						gender.setText("女");
						order="1";
					}
				}
				if(info.getAddress()!=null){
					address.setText(info.getAddress());
				}
				
			}
		}
		
		// Sent even without the extra, so the ID-type picker can list the server's types.
		getCertificatesType();
	}

	@Override
	public void onClick(View v) {
		// confirm_button lives in the popup layout; showPopUpWindow registers this activity as its
		// listener.
		switch (v.getId()) {
		case R.id.next_step:
			reqUserInfo();
			break;
		case R.id.gender:
			initItems(0);
			type=0;
			showPopUpWindow("请选择性别");
			break;
		case R.id.certificates:
			initItems(1);
			type=1;
			showPopUpWindow("请选择证件类型");
			break;
		case R.id.confirm_button:
			// Dropping the reference means the next field click builds a new popup.
			if(popupWindow !=null){
				popupWindow.dismiss();
				popupWindow=null;
			}
			initSelectShow();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Applies the confirmed picker row to the form. For example, with itemS {男, 女} and index 1,
	 * gender shows 女 and order becomes "1".
	 */
	private void initSelectShow() {
		switch (type) {
		case 0:
			gender.setText(itemS[index]);
			if(itemS[index].equals("男")){
				order="0";
			}else if(itemS[index].equals("女")){
				order="1";
			}
			break;
		case 1:
			// dtdList fills the same slots that itemS shows. If the 10017 reply has not arrived or
			// is empty, confirming changes nothing, so credentials stays null and submitting is
			// refused.
			if(dtdList!=null&&index<dtdList.size()){
				if(dtdList.get(index)!=null){
					certificates.setText(dtdList.get(index).getName()+"");
					credentials=dtdList.get(index).getId();
				}else{
					certificates.setText(itemS[index]);
				}
			}
			break;
		default:
			break;
		}
		// type is -1 only before any popup has opened, so after every confirm this clears the
		// items and row for the next popup.
		if(type!=-1){
			itemS=null;
			index=0;
		}
	}

	/**
	 * Fills itemS for the picker: 0 gives the two sexes, 1 gives ID types.
	 */
	private void initItems(int item){
		switch (item) {
		case 0:
			itemS=new String[2];
			itemS[0]="男";
			itemS[1]="女";
			break;
		case 1:
			// Labels for the ID-type picker: dtdList's names once it has arrived, else these fixed
			// ones. A confirmed choice is resolved through dtdList by position.
			if(dtdList!=null&&dtdList.size()>0){
				itemS=new String[dtdList.size()];
				for(int i=0;i<itemS.length;i++){
					// A null entry gets an empty label, so positions stay aligned with dtdList.
					itemS[i]=dtdList.get(i)!=null?dtdList.get(i).getName():"";
				}
				break;
			}
			itemS=new String[2];
			itemS[0]="身份证";
			itemS[1]="驾驶证";
			break;
		default:
			break;
		}
	}
	
	/**
	 * Checks fields in a fixed order and toasts only the first failure. The trimmed ID number must
	 * be exactly 18 characters. Email is checked only when non-empty, and occupation, hobby and
	 * address may be empty.
	 */
	private void reqUserInfo(){
		String myName=name.getText().toString().trim();
		String number=number_id.getText().toString().trim();
		String occupatio=occupation.getText().toString().trim();
		String emailStr=email.getText().toString().trim();
		String hobb=hobby.getText().toString().trim();
		String addres=address.getText().toString().trim();
		if("".equals(myName)){
			ToastUtil.showToast("对不起，姓名不能为空，请你填写正确的姓名！");
		}else if(!AccountLimitUtil.chinese(myName)){
			ToastUtil.showToast("对不起，姓名包含有非法字符，姓名必须是中文，请您填写正确的姓名！");
		}else if(order==null){
			ToastUtil.showToast("对不起，性别不能为空，请您选择性别！");
		}else if(credentials==null){
			ToastUtil.showToast("对不起，证件类型不能为空，请您选择证件号！");
		}else if("".equals(number)){
			ToastUtil.showToast("对不起，证件号不能为空，请您输入证件号！");
		}else if(number.length()!=18){
			ToastUtil.showToast("对不起，您填写的证件号码不正确，请您输入正确的证件号！");
		}else if(!TextUtils.isEmpty(emailStr)&&!AccountLimitUtil.checkMail(emailStr)){
			ToastUtil.showToast("对不起，您填写的邮箱格式不正确，请您重新填写！");
		}else{
			MyAcount acount=new MyAcount();
			acount.setVName(myName);
			acount.setSex(order);
			acount.setIdType(credentials);
			acount.setIdNumber(number);
			acount.setMemberSysId(memberSysId);
			acount.setOccupation(occupatio);
			acount.setEmail(emailStr);
			acount.setHobby(hobb);
			acount.setAddress(addres);
			
			// Code 10006 both tags the request body and is the flag onActionSuccess uses to
			// recognise the reply.
			UserName userName=new UserName(10006, acount);
			String data=JSON.toJSONString(userName);
			reqParams(10006, data);
		}
	}
	//获取证件类型
	private void getCertificatesType(){
		// Asks for the ID-type list; the reply fills dtdList in onActionSuccess.
		Cmd cmd=new Cmd(10017);
		String data=JSON.toJSONString(cmd);
		reqParams(10017, data);
	}
	
	@Override
	public void onActionSuccess(int flag, String result, Bundle bundle) {
		super.onActionSuccess(flag, result, bundle);
		switch (flag) {
		case 10006:
			// Navigation runs 200 ms later through the handler rather than at once.
			handler.sendEmptyMessageDelayed(msgFlag, 200);
			break;
		case 10017:
			// Replaces any earlier list; a picker that is already open keeps its old labels until
			// it is opened again.
			DocumentType docType=JSON.parseObject(result, DocumentType.class);
			 dtdList=docType.getList();
			break;

		default:
			break;
		}
	}
	
	/**
	 * Created during field initialisation, so it is bound to the looper of the thread that builds
	 * the activity.
	 */
	private Handler  handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case msgFlag:
				nextStep();
				break;

			default:
				break;
			}
		}
	};
	
	/**
	 * If an ActUserInfo instance is in the application's activity list, it sets the
	 * "req_user_info_again" temp flag and opens that screen; otherwise it opens login. Both paths
	 * post FinishActEventItem(1) and finish this activity.
	 */
	private void nextStep(){
	    if(actIsAlive("ActUserInfo")){
			ShareUtils.putTempValue("req_user_info_again", true);
			EventBus.getDefault().post(new FinishActEventItem(1));
			Intent intent=new Intent(ActPersonalInformation.this,ActUserInfo.class);
			startActivity(intent);
			finish();
		}else {
			EventBus.getDefault().post(new FinishActEventItem(1));
			Intent intent=new Intent(ActPersonalInformation.this,LoginAct.class);
			startActivity(intent);
			finish();
		}
	}

	@Override
	public void onActionFailed(int flag, String result, Bundle data) {
		if(result!=null){
			if(result.contains("登录会话已过期或账号由其他设备登录")){
				super.onActionFailed(flag, result, data);
			}else {
				ToastUtil.showToast(""+result);
			}
		}
	}

	@Override
	public void onNetWorkFailed(int flag, Bundle bundle) {
		super.onNetWorkFailed(flag, bundle);
	} 
	public void closeSystemInput() {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		if (imm.isActive()) {// 隐藏软键盘
			imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	
	/**
	 * Builds a focusable popup three quarters of the screen width and half its height, centred on
	 * the window; for example, 1080x1920 gives 810x960.
	 */
	@SuppressLint("InflateParams") private void showPopUpWindow(String selectContent) {
		closeSystemInput();
		View contentView = LayoutInflater.from(XdyApplication.getContext()).inflate(
				R.layout.include_numberpicker_dialog_normal, null);
		((TextView)contentView.findViewById(R.id.tv_content_show)).setText(selectContent);
		// numberpicker 设置
		mNumberPicker = (NumberPicker) contentView.findViewById(R.id.np_select_money);
		mNumberPicker.setOnValueChangedListener(this);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		int width = dm.widthPixels;
		int height = dm.heightPixels;
		width = width * 3 / 4;
		popupWindow = new PopupWindow(contentView, width, height / 2, true);
		popupWindow.setAnimationStyle(R.anim.pop_animation);
		// A background drawable is set so that touches outside the popup can dismiss it.
		popupWindow.setBackgroundDrawable(new ColorDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setTouchable(true);
		popupWindow.showAtLocation(next_step, Gravity.CENTER, 0, 0);
		contentView.findViewById(R.id.confirm_button).setOnClickListener(this);
		// initItems runs before every call from onClick, so this branch is reached only if itemS
		// was left null.
		if (itemS == null) {
			ToastUtil.showToast("区域选择出现问题，请重试！");
		} else {
			mNumberPicker.setDisplayedValues(itemS);
			mNumberPicker.setMinValue(0);
			mNumberPicker.setMaxValue(itemS.length - 1);
			// The new picker starts on its first row, whatever row a dismissed one was left on.
			index=0;
			((EditText)mNumberPicker.getChildAt(0)).setFocusable(false);
			((EditText)(mNumberPicker.getChildAt(0))).setTextColor(Color.LTGRAY);
			setNumberPickerTextColor(mNumberPicker, Color.BLACK);
			hideSystemInput();
		}
		
	}
	private void hideSystemInput(){
		InputMethodManager imm=(InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// Nothing is hidden when no view has focus.
		View focus = getCurrentFocus();
		if (focus != null)
			imm.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}
	/**
	 * Records the row for initSelectShow and reapplies the black text colour.
	 */
	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
		index = newVal;
		setNumberPickerTextColor(mNumberPicker, Color.BLACK);
	}
	/**
	 * Reads NumberPicker's private mSelectorWheelPaint field by reflection to recolour the wheel,
	 * and also recolours each EditText child. Returns true if at least one child was recoloured,
	 * and false if the field is absent or inaccessible, in which case the exception is printed.
	 */
	public boolean setNumberPickerTextColor(NumberPicker numberPicker,
            int color){
	    boolean result = false;
	    final int count = numberPicker.getChildCount();
	    for(int i = 0; i < count; i++){
	        View child = numberPicker.getChildAt(i);
	        if(child instanceof EditText){
	            try{
	                Field selectorWheelPaintField = numberPicker.getClass().getDeclaredField("mSelectorWheelPaint");
	                selectorWheelPaintField.setAccessible(true);
	                ((Paint)selectorWheelPaintField.get(numberPicker)).setColor(color);
	                ((EditText)child).setTextColor(color);
	                numberPicker.invalidate();
	                result = true;
	            }
	            catch (NoSuchFieldException e){
	            	e.printStackTrace();
	            }
	            catch (IllegalAccessException e){
	            	e.printStackTrace();
	            }
	            catch (IllegalArgumentException e){
	            	e.printStackTrace();
	            }
	        }
	    }
	    return result;
	}
	
	/**
	 * Matches on a substring of each activity's toString(), which for Activity is the class name
	 * followed by a hash, so any class whose name contains the given text also counts.
	 */
	public boolean actIsAlive(String activityName) {
		XdyApplication mapp = (XdyApplication) getApplication();
		List<Activity> acts = mapp.acts;
		boolean isAlive = false;

		for (Activity act : acts) {
		String name = act.toString();
		if (name.contains(activityName)) {
                isAlive = true;
                break;
            }
		}
		return isAlive;
	}
}

/*
 * Runs the account screen: at start it requests member info (command 20002). That reply fills the
 * balance views and, unless handleState is 6, requests the area's deposit rules (10018), which set
 * ensureGold and the bond row. The recharge button opens a popup picker of preset amounts, and
 * confirming it copies the chosen string into the amount field. The charge button parses that
 * field, picks a charge type by handleState and opens ChargeDialog. The dialog's callback starts
 * the AliPay, WeichatPay or UnionPay screen with request code 2, and a positive returned
 * charge_value triggers a fresh member-info request.
 */
package com.braviria.zhidou.rental.mobile.modules.user.account;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.braviria.zhidou.rental.mobile.R;
import com.braviria.zhidou.rental.mobile.XdyApplication;
import com.braviria.zhidou.rental.mobile.helper.base.BaseActivity;
import com.braviria.zhidou.rental.mobile.helper.bean.SendBase;
import com.braviria.zhidou.rental.mobile.helper.config.ChargeType;
import com.braviria.zhidou.rental.mobile.modules.user.account.model.MemberBond;
import com.braviria.zhidou.rental.mobile.modules.user.account.model.ReqAplPay;
import com.braviria.zhidou.rental.mobile.modules.user.account.model.ReqUnionPay;
import com.braviria.zhidou.rental.mobile.modules.user.account.model.ReqWeichatItem;
import com.braviria.zhidou.rental.mobile.modules.user.setting.model.UserDeposit;
import com.braviria.zhidou.rental.mobile.modules.user.userinfo.model.BaseMember;
import com.braviria.zhidou.rental.mobile.modules.user.userinfo.model.Member;
import com.braviria.zhidou.rental.mobile.utils.ToastUtil;
import com.braviria.zhidou.rental.mobile.widgets.ChargeDialog;

import java.lang.reflect.Field;

/**
 * 我的账户
 * 
 */
public class ActMyAccount extends BaseActivity implements View.OnClickListener,ChargeDialog.OnDialogClickListener,NumberPicker.OnValueChangeListener {

	private TextView mSumBalance;

	/**
	 * Shows the deposit figure from the 10018 reply, inside the bond row that setDeposit makes
	 * visible.
	 */
	private TextView mDepositTvFiled;

	/**
	 * Holds the recharge amount typed by the user or copied from the picker, parsed by
	 * getRightFormatMoney.
	 */
	private EditText mAccountAmout;

	private TextView mAvailableBalance;
	private NumberPicker mNumberPicker;
	/**
	 * Set from the 20002 reply and null until then; reqGetDeposit does nothing while it is null.
	 */
	private Member member;
	/**
	 * Deposit rules from the 10018 reply; chargeMoney returns early while this is null in states 4
	 * and 5.
	 */
	private UserDeposit ud;
	/**
	 * amount and deposit are the member's balance and paid deposit from the 20002 reply;
	 * ensureGold is the deposit figure handed to ChargeDialog, and in state 5 it is the
	 * still-unpaid part.
	 */
	private double amount, deposit,ensureGold;
	private TextView depositTvField;
	private LinearLayout bond_gong;
	private PopupWindow popupWindow;
	/**
	 * The picker's current string, copied into the amount field when the popup's confirm button is
	 * pressed.
	 */
	private String value;
	/**
	 * Labels shown by the picker; the picker's value (0 to length-1) is used as an index into this
	 * array.
	 */
	private String[] strs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_myaccount);
		setStatusBar(this, R.color.fuckgreen);
		initTitleBar();
		initView();
		// Runs after initView because the reply handlers write into the views that initView looks
		// up.
		initData();
	}

	private void initData() {
		reqUserInfo();
	}

	private void initView() {
		findViewById(R.id.charge_dialog_btn).setOnClickListener(this);
		findViewById(R.id.act_myaccount_recharge).setOnClickListener(this);
		depositTvField = (TextView) findViewById(R.id.deposit);
		mAccountAmout = (EditText) findViewById(R.id.my_ac_recharge_amount);
		mSumBalance = (TextView) findViewById(R.id.act_myaccount_balance_total);
		mAvailableBalance = (TextView) findViewById(R.id.act_myaccount_balance_can_use);
		bond_gong = (LinearLayout) findViewById(R.id.bond_gong);
		mDepositTvFiled = (TextView) findViewById(R.id.ensure_gold);
		// State 6 shows the default-charge hint, which matches the 200 default used for that state
		// in chargeMoney and getRightFormatMoney.
		if (handleState == 6) {
			findViewById(R.id.tv_default_charge).setVisibility(View.VISIBLE);
		}
	}

	private void reqUserInfo() {
		// The command number is also passed to reqParams as the flag, so onActionSuccess can route
		// the reply by that same number.
		SendBase mSendBase = new SendBase(20002, memberId);
		reqParams(20002, JSON.toJSONString(mSendBase));
	}

	private void reqGetDeposit() {
		if (member != null) {
			// Deposit rules are requested for the member's area code, which is why this waits for
			// the 20002 reply.
			MemberBond mBond = new MemberBond(10018, member.getAreaCode());
			reqParams(10018, JSON.toJSONString(mBond));
		}
	}

	/**
	 * Each value is truncated, not rounded, to at most two decimals by cutting its string form:
	 * 12.345 becomes "12.345", the dot is at index 2, length 6 > 5, so "12.34" is shown.
	 */
	private void setView(double amount, double deposit) {
		double tatalMoney = amount + deposit;
		String amountStr = String.valueOf(amount);
		String depositStr = String.valueOf(deposit);
		String tatalMeoneyStr = String.valueOf(tatalMoney);
		if (amountStr.contains(".")) {
			int index = amountStr.indexOf(".");
			if (amountStr.length() > index + 3)
				amountStr = amountStr.substring(0, index + 3);
		}
		if (depositStr.contains(".")) {
			int index = depositStr.indexOf(".");
			if (depositStr.length() > index + 3)
				depositStr = depositStr.substring(0, index + 3);
		}
		if (tatalMeoneyStr.contains(".")) {
			int index = tatalMeoneyStr.indexOf(".");
			if (tatalMeoneyStr.length() > index + 3)
				tatalMeoneyStr = tatalMeoneyStr.substring(0, index + 3);
		}
		mSumBalance.setText(tatalMeoneyStr + "元");// 零钱+保证金
		mAvailableBalance.setText("可用余额：" + amountStr + "元");
		depositTvField.setText("保证金:" + depositStr + "元");
	}

	/**
	 * In state 5 the bond row shows the required deposit minus the deposit already paid, for
	 * example 1000 - 300 = 700, and this also overwrites the ensureGold set in the 10018 handler;
	 * deposit comes from the same 20002 reply that led to the 10018 request.
	 */
	private void setDeposit() {
		bond_gong.setVisibility(View.VISIBLE);
		if(handleState ==5){
			//显示应缴保证金减去已缴保证金
			double leftDeposit = ud.getDeposit() - deposit;
			ensureGold = leftDeposit;
			mDepositTvFiled.setText(leftDeposit+" 元");
		}else{
			//其余状态直接显示保证金
			mDepositTvFiled.setText(ud.getDeposit() + " 元");
		}
	}

	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		mCenterTitle.setText(R.string.my_account);
		mLeftButton1.setVisibility(View.VISIBLE);
	}

	@Override
	public void onActionSuccess(int flag, String result, Bundle bundle) {
		super.onActionSuccess(flag, result, bundle);
		// The flags match the command numbers used when the requests were sent.
		switch (flag) {
		case 10018:
			ud = JSON.parseObject(result, UserDeposit.class);
			ensureGold = ud.getDeposit();
			setDeposit();
			break;
		case 20002:
			BaseMember baseMember = JSON.parseObject(result, BaseMember.class);
			member = baseMember.getMember();
			if (member != null) {
				// In state 6 the deposit rules are never fetched, so ud stays null and ensureGold
				// keeps its previous value (0 at start).
				if (handleState != 6) {
					reqGetDeposit();
				}
				amount = member.getAmount();
				deposit = member.getDeposit();
				setView(amount,deposit);
			}
			break;
		}
	}

	@Override
	public void onActionFailed(int flag, String result, Bundle data) {
		// Only the session-expired message is passed to the base class; any other non-null message
		// is toasted, and a null result is ignored.
		if (result != null) {
			if (result.contains("登录会话已过期或账号由其他设备登录")) {
				super.onActionFailed(flag, result, data);
			} else {
				ToastUtil.showToast("" + result);
			}
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.act_myaccount_recharge:
			showPopUpWindow();
			break;
		case R.id.charge_dialog_btn:
			chargeMoney();
			break;
		// confirm_button belongs to the popup's content view and is registered in showPopUpWindow;
		// the popup field is cleared so a later open builds a new popup.
		case R.id.confirm_button:
			mAccountAmout.setText(value);
			if(popupWindow!=null){
				popupWindow.dismiss();
				popupWindow=null;
			}
			break;
		default:
			break;
		}
	}
	//关闭虚拟键盘
	public void closeSystemInput(){
	     InputMethodManager imm = (InputMethodManager)
	     getSystemService(Context.INPUT_METHOD_SERVICE);
	     if (imm.isActive()) {
	    	// toggleSoftInput switches the keyboard's current visibility, so this can show the
	    	// keyboard as well as hide it.
	    	imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,
	    			InputMethodManager.HIDE_NOT_ALWAYS);
	     }
	}

	@SuppressLint("InflateParams")
	private void showPopUpWindow() {
		// A new picker and popup are built on each open, and getArea resets value to the first
		// item.
		View contentView = LayoutInflater.from(XdyApplication.getContext())
				.inflate(R.layout.include_numberpicker_dialog_normal, null);
		mNumberPicker = (NumberPicker) contentView
				.findViewById(R.id.np_select_money);
		mNumberPicker.setOnValueChangedListener(this);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		int width = dm.widthPixels;// 屏幕宽度
		int height = dm.heightPixels;
		//获取屏幕的四分之三
		width = width * 3 / 4;
		// The last argument makes the popup focusable, so it receives key and touch input ahead of
		// the activity.
		popupWindow = new PopupWindow(contentView, width,height / 2, true);
		popupWindow.setAnimationStyle(R.anim.pop_animation);
		// A background drawable is set together with setOutsideTouchable so that a tap outside the
		// popup dismisses it.
		popupWindow.setBackgroundDrawable(new ColorDrawable());
		popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
		popupWindow.showAtLocation(depositTvField, Gravity.CENTER, 0, 0);
		contentView.findViewById(R.id.confirm_button).setOnClickListener(this);
		getArea(mNumberPicker);
		hideSystemInput();
	}
	
	/**
	 * The focused view's window token is needed to hide the keyboard, so nothing is done when no
	 * view holds focus.
	 */
	private void hideSystemInput(){
		InputMethodManager imm = (InputMethodManager)
				getSystemService(Context.INPUT_METHOD_SERVICE);
		View focus = getCurrentFocus();
		if (focus != null)
 			imm.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	// 充值金额
	private void getArea(NumberPicker nPicker) {
		// Confirming without scrolling uses the first item, because value is set to strs[0] before
		// any change event arrives.
		strs = getResources().getStringArray(R.array.charge_value_items);
		nPicker.setDisplayedValues(strs);
		nPicker.setMinValue(0);
		value = strs[0];
		nPicker.setMaxValue(strs.length - 1);
		View child = nPicker.getChildAt(0);
		// Child 0 is made non-focusable and, if it is an EditText, given input type TYPE_NULL, so
		// the picker cannot be typed into.
		child.setFocusable(false);
		if (child instanceof EditText) {
			((EditText) child).setTextColor(Color.LTGRAY);
			((EditText) child).setInputType(InputType.TYPE_NULL);
		}
		setNumberPickerTextColor(nPicker, Color.BLACK);
	}

	/**
	 * 按认证状态确定充值类型并弹出充值对话框
	 */
	private void chargeMoney() {
		// States 6, 4 and 5 each build a dialog; any other state shows a not-verified toast and
		// returns. State 4 also needs money of at least the minimum charge amount (for example, a
		// minimum of 100 with money 50 shows a toast and returns); state 5 has no minimum check.
		double money = getRightFormatMoney();
		ChargeDialog chargeDialog = null;
		if (handleState == 6) {
			// 先默认充值200元
			if (money <= 0) {
				money = 200;
			}
			// 1是普通充值
			chargeDialog = new ChargeDialog(this, 1, ensureGold,money);
		} else if (handleState == 4) {
			if (ud == null) {
				return;
			}
			if (money < ud.getMinChargeAmount()) {
				ToastUtil.showToast("最低使用金为" + ud.getMinChargeAmount()
						+ "，开通会员充值金额必须大于最低使用金" + ud.getMinChargeAmount() + "元");
				return;
			}
			// 7是保证金和使用金一起充
			chargeDialog = new ChargeDialog(this, 7, ensureGold,money);
		} else if (handleState == 5) {
			if (ud == null) {
				return;
			}
			// 7是保证金和使用金一起充
			chargeDialog = new ChargeDialog(this, 7, ensureGold,money);
		} else {
			ToastUtil
					.showToast("未认证 不能充值! 请您先提交材料认证通过后再充值，谢谢！");
			return;
		}
		chargeDialog.setOnDialogClickListener(this);
		chargeDialog.setCanceledOnTouchOutside(true);
		chargeDialog.setCancelable(true);
		chargeDialog.show();
	}

	/**
	 * 获取格式化后的价格
	 * 
	 * @return 价格
	 */
	private double getRightFormatMoney() {
		// An empty field gives 200 in state 6, 0 in states 4 and 5, and otherwise a toast and 0.
		// Text such as "abc" or "-5" also shows a toast and returns 0.
		String moneyStr = mAccountAmout.getText().toString().trim();
		double money = 0;
		if (TextUtils.isEmpty(moneyStr)) {
			if (handleState == 6) {
				money = 200;
			} else if (handleState == 4 || handleState == 5) {
				money = 0;
			} else {
				ToastUtil.showToast(R.string.money_null);
			}
		} else {
			try {
				money = Double.parseDouble(moneyStr);
				if (money <= 0) {
					money = 0;
					ToastUtil.showToast(R.string.large_zero);
				}
			} catch (NumberFormatException e) {
				money = 0;
				ToastUtil.showToast(R.string.money_error);
				e.printStackTrace();
			}
		}
		return money;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// All three payment screens use request code 2; UnionPay's back press returns 0.0, so no
		// refresh, while its success returns the paid amount.
		if (Activity.RESULT_OK == resultCode) {
			switch (requestCode) {
			case 2:// 充值
				double chargeMoney = data.getDoubleExtra("charge_value", 0);
				if (chargeMoney > 0) {
					reqUserInfo();
				}
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onDialogClick(Object type, Object content) {
		excutePay(type, content);
	}

	private void excutePay(Object type, Object content) {
		// Assumes ChargeDialog passes a ChargeType, and the content is cast to the request class
		// of the chosen channel, so the two must match.
		ChargeType chargeType = (ChargeType) type;
		switch (chargeType) {
		case _ALIPAY_:
			Intent mAliPay = new Intent(ActMyAccount.this, AliPay.class);
			mAliPay.putExtra("aliPay", (ReqAplPay) content);
			startActivityForResult(mAliPay, 2);
			break;
		case _WEICHAT_:
			Intent mWeichatPay = new Intent(ActMyAccount.this, WeichatPay.class);
			mWeichatPay.putExtra("weichatPay", (ReqWeichatItem) content);
			startActivityForResult(mWeichatPay, 2);
			break;
		case _UNIONPAY_:
			Intent mUnionPay = new Intent(ActMyAccount.this, UnionPay.class);
			mUnionPay.putExtra("unionPay", (ReqUnionPay) content);
			startActivityForResult(mUnionPay, 2);
			break;
		default:
			break;
		}
	}

	/**
	 * Reads the private mSelectorWheelPaint field through reflection, and getDeclaredField looks
	 * only at the runtime class itself. A NumberPicker subclass therefore throws
	 * NoSuchFieldException, which is caught, leaving the result false. The method returns true if
	 * any EditText child was recoloured.
	 */
	public boolean setNumberPickerTextColor(NumberPicker numberPicker,int color) {	    
	    boolean result  = false;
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
	                result =true;
	            } catch (NoSuchFieldException e) {
	                e.printStackTrace();
	            } catch (IllegalAccessException e) {
	                e.printStackTrace();
	            } catch (IllegalArgumentException e) {
	                e.printStackTrace();
	            }
	        }
	    }
	    return result;
	}

	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
		// newVal is a direct index into strs because the minimum value is 0; the colour is set
		// again after each change.
		value = strs[newVal];
		setNumberPickerTextColor(mNumberPicker, Color.BLACK);
	}
}

/*
 * Shows the member's balance, deposit and required deposit, and starts a recharge through a chosen
 * payment activity. onCreate sends request 20002; its success handler stores the member, fills the
 * balance views and, unless handleState is 6, sends request 10018, whose reply fills ud and the
 * required-deposit row. A recharge amount is typed or picked from a NumberPicker popup. The charge
 * button checks it against handleState and ud and opens a ChargeDialog, whose callback starts
 * WeichatPay, AliPay or UnionPay with request code 2. A successful return with a positive
 * charge_value re-sends 20002 to refresh the figures.
 */
package com.braviria.zhidou.rental.mobile.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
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
import com.braviria.zhidou.rental.mobile.activity.pay.AliPay;
import com.braviria.zhidou.rental.mobile.activity.pay.UnionPay;
import com.braviria.zhidou.rental.mobile.activity.pay.WeichatPay;
import com.braviria.zhidou.rental.mobile.base.BaseActivity;
import com.braviria.zhidou.rental.mobile.bean.MemberBond;
import com.braviria.zhidou.rental.mobile.bean.SendBase;
import com.braviria.zhidou.rental.mobile.bean.alipay.ReqAplPay;
import com.braviria.zhidou.rental.mobile.bean.unionpay.ReqUnionPay;
import com.braviria.zhidou.rental.mobile.bean.weichatpay.ReqWeichatItem;
import com.braviria.zhidou.rental.mobile.utils.ChargeType;
import com.braviria.zhidou.rental.mobile.utils.ToastUtil;
import com.braviria.zhidou.rental.mobile.view.ChargeDialog;
import com.pritalio.netframe.bean.BaseMember;
import com.pritalio.netframe.bean.Member;
import com.pritalio.netframe.bean.UserDeposit;

import java.lang.reflect.Field;

/**
 * 我的账户
 * 
 */
public class ActMyAccount extends BaseActivity implements
		View.OnClickListener, ChargeDialog.OnDialogClickListener, NumberPicker.OnValueChangeListener {

	private TextView mSumBalance, mAvailableBalance, mDepositTvFiled;
	private EditText mAccountAmout;
	/**
	 * Balance and deposit come from the 20002 reply; ensureGold is the deposit from the 10018
	 * reply and stays 0 until that reply arrives.
	 */
	private double amount, deposit, ensureGold;
	private Member member;
	private TextView depositTvField;
	private PopupWindow popupWindow;
	private NumberPicker mNumberPicker;
	/**
	 * Picker labels loaded from R.array.charge_value_items; a picker index maps directly to an
	 * entry here.
	 */
	private String[] strs;// 显示的数组
	/**
	 * Stays null until the 10018 reply is parsed, and chargeMoney refuses to continue in states 4
	 * and 5 while it is null.
	 */
	private UserDeposit ud;
	private LinearLayout bond_gong;
	/**
	 * Label of the picker entry currently selected; the confirm button copies it into the amount
	 * field.
	 */
	private String value;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_myaccount);
		setStatusBar(this, R.color.fuckgreen);
		initTitleBar();
		initView();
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
		if (handleState == 6) {  //注册未认证 需要显示默认充值的字段。
			findViewById(R.id.tv_default_charge).setVisibility(View.VISIBLE);
		}
		
	}

	/**
	 * 请求账户余额和总保证金
	 */
	private void reqUserInfo() {
		SendBase mSendBase = new SendBase(20002, memberId);
		reqParams(20002, JSON.toJSONString(mSendBase));

	}

	/**
	 * 请求保证金信息
	 */
	private void reqGetDeposit() {
		if (member != null) {
			// 10018 获取保证金信息
			MemberBond mBond = new MemberBond(10018, member.getAreaCode());
			reqParams(10018, JSON.toJSONString(mBond));
		}

	}

	/**
	 * Each figure is cut to at most two decimals by truncating its string, not by rounding: 12.345
	 * becomes "12.34" (dot at 2, kept up to index 5), while 12.5 stays "12.5" with no padding.
	 */
	private void setView(double amount, double deposit) {
		double tatalMoney = amount + deposit;
		String amountStr = String.valueOf(amount);
		String depositStr = String.valueOf(deposit);
		String tatalMeoneyStr = String.valueOf(tatalMoney);
		if (amountStr.contains(".")) {
			int index = amountStr.indexOf(".");
			if (amountStr.length() > (index + 3)) {
				amountStr = amountStr.substring(0, index + 3);
			}
		}
		if (depositStr.contains(".")) {
			int index = depositStr.indexOf(".");
			if (depositStr.length() > (index + 3)) {
				depositStr = depositStr.substring(0, index + 3);
			}
		}

		if (tatalMeoneyStr.contains(".")) {
			int index = tatalMeoneyStr.indexOf(".");
			if (tatalMeoneyStr.length() > (index + 3)) {
				tatalMeoneyStr = tatalMeoneyStr.substring(0, index + 3);
			}
		}

		// 总余额
		mSumBalance.setText(tatalMeoneyStr + "元");
		mAvailableBalance.setText("可用余额：" + amountStr + "元");
		depositTvField.setText("保证金:" + depositStr + "元");
	}

	/**
	 * Called only after ud is set by the 10018 reply. In state 5 it shows the remaining shortfall,
	 * e.g. a required 500 with 200 already paid shows "300.0 元".
	 */
	private void setDeposit() {
		bond_gong.setVisibility(View.VISIBLE);
		if (handleState == 5) {
			double leftDeposit = ud.getDeposit() - deposit;
			mDepositTvFiled.setText(leftDeposit + " 元");
		} else {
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
		// The flag is the command number passed to reqParams, so each case parses the reply of its
		// own request.
		switch (flag) {
		case 20002:
			// 会员的总余额
			BaseMember baseMember = JSON.parseObject(result, BaseMember.class);
			member = baseMember.getMember();
			// The deposit request needs member.getAreaCode(), so it can only be sent once this
			// reply has set member.
			if (handleState != 6) { // 注册未认证 不用查询保证金
				reqGetDeposit();
			}
			amount = member.getAmount();
			deposit = member.getDeposit();
			setView(amount, deposit);
			break;
		case 10018:
			ud = JSON.parseObject(result, UserDeposit.class);
			ensureGold = ud.getDeposit();
			setDeposit();
			break;
		default:
			break;
		}
	}

	@Override
	public void onActionFailed(int flag, String result, Bundle data) {
		// Failures are ignored unless mApp.isFirstTime() is true and a message exists; a
		// session-expiry message goes to the base class and any other message is shown as a toast.
		if (mApp.isFirstTime() && result != null) {
			if (result.contains("登录会话已过期或账号由其他设备登录")) {
				super.onActionFailed(flag, result, data);
			} else {
				ToastUtil.showToast(""+result);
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
		case R.id.act_myaccount_recharge:// 显示充值popup选择数字
			showPopUpWindow();
			break;
		case R.id.charge_dialog_btn:// 充值
			chargeMoney();
			break;
		// Clearing popupWindow after dismissing it means the next recharge tap builds a new popup
		// and picker.
		case R.id.confirm_button:
			mAccountAmout.setText(value);
			if (popupWindow != null) {
				popupWindow.dismiss();
				popupWindow = null;
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 关闭系统键盘
	 */
	public void closeSystemInput() {
		// toggleSoftInput flips the keyboard state, so this hides a shown keyboard but can also
		// show a hidden one.
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		if (imm.isActive()) {
			imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	@SuppressLint("InflateParams")
	private void showPopUpWindow() {
		View view = LayoutInflater.from(XdyApplication.getContext()).inflate(
				R.layout.include_numberpicker_dialog_normal, null);
		view.findViewById(R.id.confirm_button).setOnClickListener(this);

		// 选择充值金额的控件
		mNumberPicker = (NumberPicker) view.findViewById(R.id.np_select_money);
		mNumberPicker.setOnValueChangedListener(this);
		int width = 0;
		int height = 0;
		DisplayMetrics dm = getResources().getDisplayMetrics();
		width = dm.widthPixels;
		height = dm.heightPixels;
		// The popup is three quarters of the screen width and half its height, e.g. 810×960 on a
		// 1080×1920 screen; it is focusable and centred, and depositTvField only supplies the
		// window to show it in.
		width = width * 3 / 4;
		popupWindow = new PopupWindow(view, width, height / 2, true);
		popupWindow.setAnimationStyle(R.anim.pop_animation);
		// A background drawable is set so that setOutsideTouchable can dismiss the popup on a
		// touch outside it.
		popupWindow.setBackgroundDrawable(new ColorDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setTouchable(true);
		popupWindow.showAtLocation(depositTvField, Gravity.CENTER, 0, 0);

		// Filling the picker also resets value to the first entry, so confirming without scrolling
		// picks that first amount.
		getArea(mNumberPicker);
		hideSystemInput();
	}

	/**
	 * 当弹出PopupWindow后 隐藏系统输入框
	 */
	private void hideSystemInput() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		View focus = this.getCurrentFocus();
		if (focus != null)
			imm.hideSoftInputFromWindow(focus.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * 填充充值金额选项
	 * 
	 * @param nPicker
	 */
	private void getArea(NumberPicker nPicker) {
		strs = this.getResources().getStringArray(R.array.charge_value_items);
		// Displayed values must be set before the range; the range 0..length-1 keeps every picker
		// index valid in strs.
		nPicker.setDisplayedValues(strs);
		nPicker.setMinValue(0);// 起始值
		value = strs[0];
		nPicker.setMaxValue(strs.length - 1);// 最大值
		((EditText) (nPicker.getChildAt(0)))
				.setFocusable(false);// 设置不可点击
		((EditText) (nPicker.getChildAt(0)))
				.setTextColor(Color.LTGRAY);
		setNumberPickerTextColor(nPicker,
				Color.BLACK);
	}

	/**
	 * 充值 跳转到充值页面
	 */
	private void chargeMoney() {
		// getRightFormatMoney returns 0 for empty, unparsable or non-positive input, and in state
		// 6 it returns 200 for an empty field.
		double money = getRightFormatMoney();
		int chargeType = 0;
		if (handleState == 6) {
			// In state 6 any invalid amount falls back to 200, and the dialog opens as charge type
			// 1.
			if (money <= 0) {
				money = 200 ;
			}
			chargeType = 1;
		} else if (handleState == 4) {
			if (ud == null) {
				return;
			}
			// With a minimum of 100, typing 50, or leaving the field empty (0), shows this toast
			// and no dialog opens.
			if (money < ud.getMinChargeAmount()) {
				ToastUtil
				.showToast("最低使用金为"
						+ ud.getMinChargeAmount()
						+ "，开通会员充值金额必须大于最低使用金"
						+ ud.getMinChargeAmount() + "元");
				return;
			}
			chargeType = 7;
		} else if (handleState == 5) {
			// State 5 sets no lower limit, so the dialog can open with an amount of 0.
			if (ud == null) {
				return;
			}
			chargeType = 7;
		} else {
			ToastUtil.showToast("未认证 不能充值! 请您先提交材料认证通过后再充值，谢谢！");
			return;
		}

		// ensureGold passes on the deposit from the 10018 reply along with the checked amount.
		ChargeDialog chargeDialog = new ChargeDialog(this, chargeType,
				ensureGold, money);
		chargeDialog.setOnDialogClickListener(this);
		chargeDialog.setCanceledOnTouchOutside(true);
		chargeDialog.setCancelable(true);
		chargeDialog.show();
	}

	/**
	 * 判断充值金额
	 * 
	 * @return 充值金额，无效时为0
	 */
	private double getRightFormatMoney() {
		String moneyStr = mAccountAmout.getText().toString().trim();
		double money = 0;
		if (TextUtils.isEmpty(moneyStr)) {
			// 无金额
			if (handleState == 6) { // 注册 未认证 手动输入默认按照200元
				money = 200;
			} else if (handleState == 4 || handleState == 5) { // 黑名单 认证过 不需要填充值金额
				money = 0;
			} else {
				ToastUtil.showToast(R.string.money_null);
			}
		} else {
			try {
				money = Double.parseDouble(moneyStr);
				if (money <= 0) {
					ToastUtil.showToast(R.string.large_zero);
					money = 0;
				}
			} catch (NumberFormatException e) {
				ToastUtil.showToast(R.string.money_error);
				e.printStackTrace();
				money = 0;
			}
		}
		return money;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		/* 选择返回 */
		if (resultCode == -1) {//确定返回
			switch (requestCode) {
			case 2://支付返回
				double value = data.getDoubleExtra("charge_value", 0.0d);
				if (value > 0) {
					reqUserInfo();
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 执行支付
	 * 
	 * @param type
	 *            支付方式
	 * @param content
	 *            支付实体bean
	 */
	private void excutePay(Object type, Object content) {
		// type must be a ChargeType and content the matching request bean, otherwise a
		// ClassCastException is thrown; other ChargeType values do nothing.
		ChargeType chargeType = (ChargeType) type;
		switch (chargeType) {
		case _WEICHAT_:
			Intent weichatPayIntent = new Intent(this, WeichatPay.class);
			weichatPayIntent.putExtra("weichatPay", (ReqWeichatItem) content);
			startActivityForResult(weichatPayIntent, 2);
			break;
		case _ALIPAY_:
			Intent aliPayIntent = new Intent(this, AliPay.class);
			aliPayIntent.putExtra("aliPay", (ReqAplPay) content);
			startActivityForResult(aliPayIntent, 2);
			break;
		case _UNIONPAY_:
			Intent unionPayIntent = new Intent(this, UnionPay.class);
			unionPayIntent.putExtra("unionPay", (ReqUnionPay) content);
			startActivityForResult(unionPayIntent, 2);
			break;
		default:
			break;
		}
	}

	/**
	 * The wheel's non-selected items are drawn by the private NumberPicker field
	 * mSelectorWheelPaint, reached here by reflection, and the text field child is recoloured too.
	 * getDeclaredField looks only at the runtime class, so a NumberPicker subclass raises
	 * NoSuchFieldException. It returns true if at least one text child was recoloured; any
	 * reflection error is printed and leaves result false.
	 */
	public boolean setNumberPickerTextColor(NumberPicker numberPicker,
			int color) {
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
		// newVal stays within 0..strs.length-1 because of the range set in getArea, and the colour
		// is applied again after every change.
		value = strs[newVal];
		setNumberPickerTextColor(mNumberPicker,
				Color.BLACK);
	}

	@Override
	public void onDialogClick(Object type, Object content) {
		excutePay(type, content);
	}
}

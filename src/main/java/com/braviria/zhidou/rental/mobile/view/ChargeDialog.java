/*
 * Payment dialog that shows an amount summary. When the user taps Alipay, UnionPay or WeChat, it
 * builds the matching request object and hands it, with the ChargeType, to a listener. The first
 * two constructors store amounts for different purchase types. The summary text and totalFee are
 * derived in initView during onCreate, so requests built on click carry the total computed there.
 * Each payment choice sets the same six fields on its request, calls the listener if one is set,
 * and dismisses.
 */
package com.braviria.zhidou.rental.mobile.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.braviria.zhidou.rental.mobile.R;
import com.braviria.zhidou.rental.mobile.bean.alipay.ReqAplPay;
import com.braviria.zhidou.rental.mobile.bean.unionpay.ReqUnionPay;
import com.braviria.zhidou.rental.mobile.bean.weichatpay.ReqWeichatItem;
import com.braviria.zhidou.rental.mobile.utils.ChargeType;

/**
 * <p>Description: 需要支付时弹出此对话框</p>
 * 
 */
public class ChargeDialog extends Dialog implements View.OnClickListener {

	private OnDialogClickListener listener;
	/**
	 * The purchase constructor supplies buyObjectId, name, price and quantity, and the charge
	 * constructor supplies deposit and useFee. totalFee is set in the constructor for type 1 and
	 * in initView for types 5 and 7.
	 */
	private String buyObjectId, name;
	private double deposit, useFee, price, totalFee;
	/**
	 * type selects the summary: 1 shows a charge amount, 5 a quantity purchase and 7 a deposit
	 * plus use fee; other values leave both the summary and totalFee untouched.
	 */
	private int quantity,type;
	public static int NORMAL_TYPE = 0;

	/**
	 * For type 1 the charge amount becomes both totalFee and useFee; for other types totalFee is
	 * left to initView, so type 7 with ensureMoney 100 and chargeMoney 50 later totals 150.
	 */
	public ChargeDialog(Context context, int type, double ensureMoney,
			double chargeMoney) {
		this(context, NORMAL_TYPE);
		this.type = type;
		this.deposit = ensureMoney;
		if (type == 1) {
			this.totalFee = chargeMoney;
		}
		this.useFee = chargeMoney;
	}

	/**
	 * Used for type 5, where totalFee is computed later as quantity times price.
	 */
	public ChargeDialog(Context context, int type, String buyObjectId,
			int quantity, String name, double price) {
		this(context, NORMAL_TYPE);
		this.type = type;
		this.buyObjectId = buyObjectId;
		this.quantity = quantity;
		this.name = name;
		this.price = price;
	}

	public ChargeDialog(Context context, int theme) {
		super(context, R.style.alert_dialog);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.include_charge_dialog);
		initView();
	}

	private void initView() {
		findViewById(R.id.tv_charge_alipay).setOnClickListener(this);
		findViewById(R.id.tv_charge_unionpay).setOnClickListener(this);
		findViewById(R.id.tv_charge_weichat).setOnClickListener(this);
		
		TextView detailShhowTvField = (TextView) findViewById(R.id.tv_charge_content);
		if (type == 1) {
			detailShhowTvField.setText("充值金额：" + totalFee + "元");
		} else if (type == 5) {
			// Example: a quantity of 3 at a price of 2.5 gives totalFee 7.5, shown as 7.5元; a
			// whole total such as 10 shows as 10.0.
			totalFee = quantity * price;
			detailShhowTvField.setText("购买" + quantity + "份" + name
					+ "， 总计金额：" + totalFee + "元");
		} else if (type == 7) {
			// Example: a deposit of 100 and a useFee of 50 give a total of 150.0 in the text.
			totalFee = deposit + useFee;
			detailShhowTvField.setText("充值保证金：" + deposit + "元， 使用金："
					+ useFee + "元， 总计金额：" + totalFee + "元");
		}
	}

	@Override
	public void onClick(View v) {
		// Clicks on any other view do nothing.
		switch (v.getId()) {
		case R.id.tv_charge_alipay:
			excuteSelectPayMethod(ChargeType._ALIPAY_);
			break;
		case R.id.tv_charge_unionpay:
			excuteSelectPayMethod(ChargeType._UNIONPAY_);
			break;
		case R.id.tv_charge_weichat:
			excuteSelectPayMethod(ChargeType._WEICHAT_);
			break;
		}
	}

	/**
	 * 监听对话框的点击事件
	 * 
	 * @param listener
	 */
	public void setOnDialogClickListener(OnDialogClickListener listener) {
		this.listener = listener;
	}

	/**
	 * chargeType is a ChargeType, and request is the matching ReqAplPay, ReqUnionPay or
	 * ReqWeichatItem, so the receiver casts request based on the first argument.
	 */
	public interface OnDialogClickListener {
		public void onDialogClick(Object chargeType, Object request);
	}

	/**
	 * obj must be a ChargeType, or the cast throws ClassCastException.
	 */
	private void excuteSelectPayMethod(Object obj) {
		ChargeType chargeType = (ChargeType) obj;
		switch (chargeType) {
		case _ALIPAY_:
			ReqAplPay alipay = new ReqAplPay();
			alipay.setType(type);
			alipay.setTotalFee(totalFee);
			alipay.setUseFee(useFee);
			alipay.setDeposit(deposit);
			alipay.setBuyObjectId(buyObjectId);
			alipay.setQuantity(quantity);
			// Fields not filled by the constructor used are sent with their defaults, such as a
			// null buyObjectId and a zero quantity after the charge constructor.
			if (listener != null) {
				listener.onDialogClick(chargeType, alipay);
			}
			dismiss();
			break;
		case _UNIONPAY_:
			ReqUnionPay unionPay = new ReqUnionPay();
			unionPay.setType(type);
			unionPay.setTotalFee(totalFee);
			unionPay.setUseFee(useFee);
			unionPay.setDeposit(deposit);
			unionPay.setBuyObjectId(buyObjectId);
			unionPay.setQuantity(quantity);
			if (listener != null) {
				listener.onDialogClick(chargeType, unionPay);
			}
			dismiss();
			break;
		case _WEICHAT_:
			ReqWeichatItem weichatPay = new ReqWeichatItem();
			weichatPay.setType(type);
			weichatPay.setTotalFee(totalFee);
			weichatPay.setUseFee(useFee);
			weichatPay.setDeposit(deposit);
			weichatPay.setBuyObjectId(buyObjectId);
			weichatPay.setQuantity(quantity);
			if (listener != null) {
				listener.onDialogClick(chargeType, weichatPay);
			}
			dismiss();
			break;
		default:
			break;
		}
	}
}

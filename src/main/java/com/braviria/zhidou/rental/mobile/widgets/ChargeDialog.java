/*
 * Payment-method picker for a charge. A constructor records a charge type and its amounts.
 * initView then fills in the total for types 5 and 7 and shows a summary line. Tapping Alipay,
 * UnionPay or WeChat builds a request object of the matching class with the same fields copied in.
 * That request and the ChargeType are handed to the listener, and then the dialog closes. For
 * types 5 and 7, totalFee is only computed in initView, so the request relies on onCreate having
 * run, which is the case once the dialog is on screen.
 */
package com.braviria.zhidou.rental.mobile.widgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.braviria.zhidou.rental.mobile.R;
import com.braviria.zhidou.rental.mobile.helper.config.ChargeType;
import com.braviria.zhidou.rental.mobile.modules.user.account.model.ReqAplPay;
import com.braviria.zhidou.rental.mobile.modules.user.account.model.ReqUnionPay;
import com.braviria.zhidou.rental.mobile.modules.user.account.model.ReqWeichatItem;

public class ChargeDialog extends Dialog implements View.OnClickListener {
    /**
     * Passed as the theme by the longer constructors; the two-argument constructor ignores its
     * theme.
     */
    public static int NORMAL_TYPE = 0;

    public interface OnDialogClickListener {
        void onDialogClick(final Object payType, final Object req);
    }

    private OnDialogClickListener listener;

    /**
     * Charge kind, as read by initView: 1 is a plain top-up, 5 a purchase, 7 deposit plus usage.
     * Any other value shows no summary.
     */
    private int type;

    // 保证金
    private double deposit;

    // 使用金额
    private double useFee;

    // 总计金额
    private double totalFee;

    // 购买对象的Id
    private String buyObjectId;

    private int quantity;

    private String name;

    private double price;

    /**
     * Amount constructor. For type 1, totalFee is the charge money. useFee is always the charge
     * money and deposit the ensure money. Example: type 7, ensureMoney 200, chargeMoney 50 gives
     * deposit 200 and useFee 50; the total of 250 is computed later in initView.
     */
    public ChargeDialog(Context context, int type, double ensureMoney,
            double chargeMoney) {
        this(context, NORMAL_TYPE);
        this.type = type;
        deposit = ensureMoney;
        if (this.type == 1) {
            this.totalFee = chargeMoney;
        }
        this.useFee = chargeMoney;
    }

    /**
     * Purchase constructor. deposit and useFee stay 0, and totalFee is computed in initView as
     * quantity times price.
     */
    public ChargeDialog(Context context, int type, String objectId,
            int quantity, String name, double price) {
        this(context, NORMAL_TYPE);
        this.type = type;
        this.buyObjectId = objectId;
        this.quantity = quantity;
        this.name = name;
        this.price = price;
    }

    /**
     * Always uses the alert_dialog style; theme is not used.
     */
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
        if (this.type == 1) {
            detailShhowTvField.setText("充值金额：" + totalFee + "元");
        } else if (type == 5) {
            // Example: quantity 3, price 9.5 gives 28.5, shown through double-to-string
            // concatenation as "28.5元".
            totalFee = quantity * this.price;
            detailShhowTvField.setText("购买" + this.quantity + "份" + this.name
                    + "， 总计金额：" + totalFee + "元");
        } else if (type == 7) {
            // Example: deposit 200 plus useFee 50 gives 250.0, shown as "250.0元".
            totalFee = deposit + useFee;
            detailShhowTvField.setText("充值保证金：" + deposit + "元， 使用金：" + useFee
                    + "元， 总计金额：" + totalFee + "元");
        }
    }

    @Override
    public void onClick(View v) {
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

        default:
            break;
        }
    }

    public void setOnDialogClickListener(OnDialogClickListener listener) {
        this.listener = listener;
    }

    private void excuteSelectPayMethod(final Object payMethod) {
        // The cast holds because onClick passes only ChargeType constants.
        final ChargeType chargeType = (ChargeType) payMethod;
        switch (chargeType) {
        // All three branches copy the same six fields into different request classes. dismiss runs
        // even when no listener is set.
        case _ALIPAY_: {
            ReqAplPay alipay = new ReqAplPay();
            alipay.setType(type);
            alipay.setTotalFee(totalFee);
            alipay.setUseFee(useFee);
            alipay.setDeposit(deposit);
            alipay.setBuyObjectId(buyObjectId);
            alipay.setQuantity(quantity);
            if (listener != null) {
                listener.onDialogClick(chargeType, alipay);
            }
            dismiss();
        }
            break;
        case _UNIONPAY_: {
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
        }
            break;
        case _WEICHAT_: {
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
        }
            break;
        default:

            break;
        }
    }
}

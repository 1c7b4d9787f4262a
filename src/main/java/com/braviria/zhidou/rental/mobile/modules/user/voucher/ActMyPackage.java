/*
 * Shows the packages a member can buy and hands a chosen package to a payment screen. onCreate
 * builds the list, sends command 70007 and registers with EventBus. The 70007 reply fills the
 * adapter, or shows the empty-state tip when no packages come back. Tapping a row opens a
 * ChargeDialog only when handleState is at least 6. The dialog's callback then starts the AliPay,
 * UnionPay or WeichatPay activity with the payment request as an extra. A ChargeEventItem of type
 * 1 closes this screen, and onDestroy unregisters from EventBus.
 */
package com.braviria.zhidou.rental.mobile.modules.user.voucher;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.braviria.zhidou.rental.mobile.R;
import com.braviria.zhidou.rental.mobile.XdyApplication;
import com.braviria.zhidou.rental.mobile.helper.base.BaseActivity;
import com.braviria.zhidou.rental.mobile.helper.bean.SendBase;
import com.braviria.zhidou.rental.mobile.helper.config.ChargeType;
import com.braviria.zhidou.rental.mobile.modules.user.account.AliPay;
import com.braviria.zhidou.rental.mobile.modules.user.account.UnionPay;
import com.braviria.zhidou.rental.mobile.modules.user.account.WeichatPay;
import com.braviria.zhidou.rental.mobile.modules.user.account.model.ReqAplPay;
import com.braviria.zhidou.rental.mobile.modules.user.account.model.ReqUnionPay;
import com.braviria.zhidou.rental.mobile.modules.user.account.model.ReqWeichatItem;
import com.braviria.zhidou.rental.mobile.modules.user.voucher.model.ChargeEventItem;
import com.braviria.zhidou.rental.mobile.modules.user.voucher.model.PackageAbroad;
import com.braviria.zhidou.rental.mobile.modules.user.voucher.model.PackageReturn;
import com.braviria.zhidou.rental.mobile.utils.ToastUtil;
import com.braviria.zhidou.rental.mobile.widgets.ChargeDialog;
import com.braviria.zhidou.rental.mobile.widgets.XListView;
import com.ypy.eventbus.EventBus;

import java.util.List;

public class ActMyPackage extends BaseActivity implements AdapterView.OnItemClickListener,
		ChargeDialog.OnDialogClickListener {

	private PackageAdapter paAdapter;
	private TextView tip;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.act_my_package_list);
		setStatusBar(this, R.color.fuckgreen);
		initTitleBar();
		initView();
		reqPurchasePackages();
		EventBus.getDefault().register(this);
	}

	/**
	 * 
	 * 初始化标题栏
	 */
	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		mCenterTitle.setText(R.string.my_package);
		mLeftButton1.setVisibility(View.VISIBLE);
	}

	private void initView() {
		XListView lv_package = (XListView) findViewById(R.id.lv_package);
		tip = (TextView) findViewById(R.id.tv_no_information);
		// Pull-to-refresh and load-more are both off, so the list is filled only by the single
		// request made in onCreate.
		lv_package.setPullRefreshEnable(false);
		lv_package.setPullLoadEnable(false);
		lv_package.setOnItemClickListener(this);
		// The adapter starts with a null list and shows no rows until the 70007 reply supplies
		// one.
		paAdapter = new PackageAdapter(XdyApplication.getContext(), null);
		lv_package.setAdapter(paAdapter);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// handleState is inherited from BaseActivity; any value below 6 blocks the purchase with a
		// toast and opens no dialog.
		if (handleState < 6) {
			ToastUtil.showToast("请先开通租赁业务再购买套餐，谢谢！");
		} else {
			// The clicked position is reduced by one before indexing the adapter, so list row 1
			// maps to package 0.
			PackageReturn pr = (PackageReturn) paAdapter.getItem(position - 1);
			// The dialog receives the package's id, count, name and price and reports the chosen
			// channel back through onDialogClick.
			ChargeDialog chargeDialog = new ChargeDialog(this, 5,
					pr.getId(), pr.getCount(), pr.getName(), pr.getPrice());
			chargeDialog.setOnDialogClickListener(this);
			chargeDialog.setCanceledOnTouchOutside(true);
			chargeDialog.setCancelable(true);
			chargeDialog.show();
		}
	}

	@Override
	public void onActionSuccess(int flag, String result, Bundle bundle) {
		super.onActionSuccess(flag, result, bundle);
		// Only the package-list reply is handled here; other flags get just the base-class
		// handling from the super call above.
		if (flag == 70007) {
			PackageAbroad pa = JSON.parseObject(result, PackageAbroad.class);
			List<PackageReturn> list = pa.getList();
			// A missing or empty list shows the tip and leaves the adapter as it was.
			if (list == null || list.size() == 0) {
				tip.setVisibility(View.VISIBLE);
			} else {
				paAdapter.setList(list);
			}

		}

	}

	@Override
	public void onActionFailed(int flag, String result, Bundle data) {
		// A null failure message is dropped without any toast.
		if (result == null) {
			return;
		}
		// The session-expired message goes to the base class; any other failure text is shown as a
		// toast.
		if (result.contains("登录会话已过期或账号由其他设备登录")) {
			super.onActionFailed(flag, result, data);
		} else {
			ToastUtil.showToast("" + result);
		}
	}

	private void reqPurchasePackages() {
		// The command code 70007 is sent in the body and also used as the request flag, which
		// onActionSuccess matches to recognise the reply.
		SendBase sb = new SendBase(70007, memberId);
		reqParams(70007, JSON.toJSONString(sb));
	}

	@Override
	public void onDialogClick(Object type, Object content) {
		excutePay(type, content);
	}

	private void excutePay(Object type, Object content) {
		// type must be a ChargeType and content must be the payload for that channel (ReqAplPay,
		// ReqUnionPay or ReqWeichatItem); a mismatched payload fails the cast with a
		// ClassCastException.
		ChargeType chargeType = (ChargeType) type;
		Intent aliPayIntent = null, unionPayIntent = null, weichatPayIntent = null;
		switch (chargeType) {
		case _ALIPAY_:
			aliPayIntent = new Intent(this,
					AliPay.class);
			aliPayIntent.putExtra("aliPay",
					(ReqAplPay) content);
			startActivity(aliPayIntent);
			break;
		case _UNIONPAY_:
			unionPayIntent = new Intent(ActMyPackage.this,
					UnionPay.class);
			unionPayIntent.putExtra("unionPay",
					(ReqUnionPay) content);
			startActivity(unionPayIntent);
			break;
		case _WEICHAT_:
			weichatPayIntent = new Intent(ActMyPackage.this,
					WeichatPay.class);
			weichatPayIntent.putExtra("weichatPay",
					(ReqWeichatItem) content);
			startActivity(weichatPayIntent);
			break;
		// Any other ChargeType value starts no payment screen.
		default:
			break;
		}
	}
	
	@Override
	public void onActivityReenter(int resultCode, Intent data) {
		super.onActivityReenter(resultCode, data);
	}

	@Override
	protected void onDestroy() {
		// Unregistering before super.onDestroy stops event delivery to this activity once it is
		// being torn down.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	/**
	 * EventBus calls this for each posted ChargeEventItem; only type 1 finishes the activity, and
	 * other types are ignored.
	 */
	public void onEvent(ChargeEventItem event) {
		if (event.getType() == 1) {
			finish();
		}
	}

}

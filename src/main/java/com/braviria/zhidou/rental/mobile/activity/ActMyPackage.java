/*
 * Lists the member's purchasable packages, fetched once with command 70007, and starts a purchase
 * when one is tapped. A tap opens a ChargeDialog whose result comes back through onDialogClick,
 * and the chosen payment type then selects one of three payment activities, each given its request
 * object as an Intent extra. The activity subscribes to the default EventBus between onCreate and
 * onDestroy, and closes itself when a ChargeEventItem of type 1 arrives.
 */
package com.braviria.zhidou.rental.mobile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.braviria.zhidou.rental.mobile.R;
import com.braviria.zhidou.rental.mobile.XdyApplication;
import com.braviria.zhidou.rental.mobile.activity.pay.AliPay;
import com.braviria.zhidou.rental.mobile.activity.pay.UnionPay;
import com.braviria.zhidou.rental.mobile.activity.pay.WeichatPay;
import com.braviria.zhidou.rental.mobile.adapter.PackageAdapter;
import com.braviria.zhidou.rental.mobile.base.BaseActivity;
import com.braviria.zhidou.rental.mobile.bean.ChargeEventItem;
import com.braviria.zhidou.rental.mobile.bean.SendBase;
import com.braviria.zhidou.rental.mobile.bean.alipay.ReqAplPay;
import com.braviria.zhidou.rental.mobile.bean.unionpay.ReqUnionPay;
import com.braviria.zhidou.rental.mobile.bean.weichatpay.ReqWeichatItem;
import com.braviria.zhidou.rental.mobile.utils.ChargeType;
import com.braviria.zhidou.rental.mobile.utils.ToastUtil;
import com.braviria.zhidou.rental.mobile.view.ChargeDialog;
import com.braviria.zhidou.rental.mobile.view.XListView;
import com.pritalio.netframe.bean.PackageAbroad;
import com.pritalio.netframe.bean.PackageReturn;
import com.ypy.eventbus.EventBus;

import java.util.List;

/**
 * My Package
 */
public class ActMyPackage extends BaseActivity implements AdapterView.OnItemClickListener, ChargeDialog.OnDialogClickListener {
    private PackageAdapter paAdapter;
    /**
     * Shown only when the 70007 reply has no packages.
     */
    private TextView tip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView, so this must
        // stay above it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
        setContentView(R.layout.act_my_package_list);
        setStatusBar(this, R.color.fuckgreen);
        initTitleBar();
        initView();
        reqPurchasePackages();
        // Registered last and unregistered in onDestroy, so the subscription matches the
        // activity's lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        mCenterTitle.setText(R.string.my_package);
        mLeftButton1.setVisibility(View.VISIBLE);
    }

    private void initView() {
        // layout
        XListView lv_package = (XListView) findViewById(R.id.lv_package);
        tip = (TextView) findViewById(R.id.tv_no_information);
        // Both gestures are off, so the list is filled by the single request made in onCreate.
        lv_package.setPullRefreshEnable(false);// 设置拖动刷新
        lv_package.setPullLoadEnable(false);// 设置上拉加载
        lv_package.setOnItemClickListener(this);// 设置条目的点击事件
        // set adapter
        paAdapter = new PackageAdapter(XdyApplication.getContext(), null);
        lv_package.setAdapter(paAdapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // handleState is inherited from the base class; any value below 6 blocks the purchase with
        // a toast.
        if (handleState < 6) {
            ToastUtil.showToast("请先开通租赁业务再购买套餐，谢谢！");
            return;
        }
        // The list has a header row, so the first package, at position 1, is adapter item 0.
        PackageReturn pr = (PackageReturn) paAdapter.getItem(position - 1);
        /**
         * Purchase packages
         */
        ChargeDialog chargeDialog = new ChargeDialog(this, 5, pr.getId(), pr.getCount(), pr.getName(),
                pr.getPrice());
        // The user's payment choice comes back to onDialogClick on this activity.
        chargeDialog.setOnDialogClickListener(this);

        chargeDialog.setCanceledOnTouchOutside(true);
        chargeDialog.setCancelable(true);
        chargeDialog.show();
    }

    @Override
    public void onActionSuccess(int flag, String result, Bundle bundle) {
        super.onActionSuccess(flag, result, bundle);
        if (flag == 70007) {
            PackageAbroad pa = JSON.parseObject(result, PackageAbroad.class);
            List<PackageReturn> list = pa.getList();
            // An empty list shows the tip and returns, leaving the adapter's data untouched.
            if (list == null || list.size() == 0) {
                tip.setVisibility(View.VISIBLE);
                return;
            }
            paAdapter.setList(list);
        }
    }

    @Override
    public void onActionFailed(int flag, String result, Bundle data) {

        // Only the session-expired message reaches the base class; any other message is toasted,
        // and a null result is ignored.
        if (result != null) {
            if (result.contains("登录会话已过期或账号由其他设备登录")) {
                super.onActionFailed(flag, result, data);
            } else {
                ToastUtil.showToast("" + result);
            }
        }
    }

    /**
     * Request comprehensive package information
     */
    private void reqPurchasePackages() {
        SendBase sb = new SendBase(70007, memberId);
        // This reqParams overload takes the command first and sends no Bundle, so the reply is
        // matched by the flag alone.
        reqParams(70007, JSON.toJSONString(sb));
    }

    /* Purchase packages Dialog */
    @Override
    public void onDialogClick(Object type, Object content) {
        excutePay(type, content);
    }

    private void excutePay(Object type, Object content) {
        // type must be a non-null ChargeType, and content must match it: ReqAplPay for Alipay,
        // ReqUnionPay for UnionPay, ReqWeichatItem for WeChat; otherwise a cast throws.
        ChargeType chargeType = (ChargeType) type;
 
        switch (chargeType) {
            case _ALIPAY_:
                Intent aliPayIntent = new Intent(this, AliPay.class);
                aliPayIntent.putExtra("aliPay", (ReqAplPay) content);
                startActivity(aliPayIntent);
                break;
            case _UNIONPAY_:
                Intent unionPayIntent = new Intent(this, UnionPay.class);
                unionPayIntent.putExtra("unionPay", (ReqUnionPay) content);
                startActivity(unionPayIntent);
                break;
            case _WEICHAT_:
                Intent weichatPayIntent = new Intent(this, WeichatPay.class);
                weichatPayIntent.putExtra("weichatPay", (ReqWeichatItem) content);
                startActivity(weichatPayIntent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        // Only defers to the framework; nothing extra happens on re-entry.
        super.onActivityReenter(resultCode, data);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Called on each posted ChargeEventItem while registered; type 1 closes the screen, and any
     * other type is ignored.
     */
    public void onEvent(ChargeEventItem event) {
        if (event.getType() == 1) {
            this.finish();
        }
    }

}

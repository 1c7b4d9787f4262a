/*
 * Shows the electronic agreement and lets the user continue only after accepting it. On creation
 * it sends command 10016; on success it reads a URL from the result and loads it into a WebView
 * behind a progress dialog. The consent checkbox is shown once a page finishes loading or a link
 * is followed. The next-step button opens InfoAuthenticationActivity and closes this screen only
 * while that box is checked. Failures carrying the session-expiry text go to the base class; any
 * other failure text is shown as a toast.
 */
package com.braviria.zhidou.rental.mobile.modules.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;

import com.alibaba.fastjson.JSON;
import com.braviria.zhidou.rental.mobile.R;
import com.braviria.zhidou.rental.mobile.helper.base.BaseActivity;
import com.braviria.zhidou.rental.mobile.modules.login.model.ElectronicProtocol;
import com.braviria.zhidou.rental.mobile.modules.phone.model.Cmd;
import com.braviria.zhidou.rental.mobile.utils.ToastUtil;

/**
 * 电子协议
 */

public class ActAgreement extends BaseActivity implements View.OnClickListener{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_agreement);
        setStatusBar(this,R.color.fuckgreen);
        initTitleBar();
        // The request uses flag 10016, the same value onActionSuccess matches. That handler reads
        // web_viewb and is_agree, which initView assigns.
        reqGetElectronicProtocol();
        initView();
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        mLeftButton1.setVisibility(View.VISIBLE);
        mCenterTitle.setText(R.string.electric_protocol);
    }

    private WebView web_viewb;
    private CheckBox is_agree;
    private void initView() {
        web_viewb = (WebView) findViewById(R.id.web_views);
        is_agree = (CheckBox) findViewById(R.id.is_agree);

        findViewById(R.id.next_step).setOnClickListener(this);
    }




    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.next_step:
                // If the box is unchecked, a toast is shown and the user stays on this screen.
                if (is_agree.isChecked()){
                    Intent i = new Intent(this,InfoAuthenticationActivity.class);
                    startActivity(i);
                    finish();
                }else {
                    ToastUtil.showToast("请您先仔细阅读电子协议，之后再进行下一步操作！");
                }

                break;
        }
    }
    @Override
    public void onActionSuccess(int flag, String result, Bundle bundle) {
        if(flag == 10016){
            ElectronicProtocol ep = JSON.parseObject(result, ElectronicProtocol.class);
            // Either WebViewClient callback below dismisses this dialog.
            final com.braviria.zhidou.rental.mobile.widgets.MyProgressDialog mDialog = com.braviria.zhidou.rental.mobile.widgets.MyProgressDialog.show(ActAgreement.this, "正在加载协议，请您稍后...");
            mDialog.showProgressDialog();
            String url  = ep.getUrl();
            web_viewb.loadUrl(url);
            web_viewb.setWebViewClient(new WebViewClient(){
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Links in the agreement load in this same WebView. Returning true tells the
                    // WebView that the app has handled the navigation itself.
                    view.loadUrl(url);
                    is_agree.setVisibility(View.VISIBLE);
                    mDialog.dismissProgressDialog();
                    return true;
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    is_agree.setVisibility(View.VISIBLE);
                    mDialog.dismissProgressDialog();
                    super.onPageFinished(view, url);
                }
            });
        }
    }

    @Override
    public void onActionFailed(int flag, String result, Bundle data) {
        // A null failure result is ignored, with no toast and no base handling.
        if (result != null) {
            if (result.contains("登录会话已过期或账号由其他设备登录")) {
                super.onActionFailed(flag, result, data);
            } else {
                ToastUtil.showToast("" + result);
            }
        }
    }

    private void reqGetElectronicProtocol(){
        Cmd cmd = new Cmd(10016);
        reqParams(10016, JSON.toJSONString(cmd));
    }


}

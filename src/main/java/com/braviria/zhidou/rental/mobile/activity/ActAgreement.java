/*
 * Shows the electronic protocol and allows the next step only after it is accepted. onCreate sends
 * request 10016. onActionSuccess parses the reply into an ElectronicProtocol and loads its URL
 * into the WebView behind a progress dialog. When the page finishes, it reveals the agree
 * checkbox. A click on the next-step button opens InfoAuthenticationActivity and finishes this
 * screen only when the box is checked; otherwise it shows a toast.
 */
package com.braviria.zhidou.rental.mobile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;

import com.alibaba.fastjson.JSON;
import com.braviria.zhidou.rental.mobile.R;
import com.braviria.zhidou.rental.mobile.base.BaseActivity;
import com.braviria.zhidou.rental.mobile.bean.Cmd;
import com.braviria.zhidou.rental.mobile.login.InfoAuthenticationActivity;
import com.braviria.zhidou.rental.mobile.utils.MyProgressDialog;
import com.braviria.zhidou.rental.mobile.utils.ToastUtil;
import com.pritalio.netframe.bean.ElectronicProtocol;

public class ActAgreement extends BaseActivity implements View.OnClickListener {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.act_agreement);
		setStatusBar(this, R.color.fuckgreen);

		initTitleBar();
		reqGetElectronicProtocol();
		initView();
	}

	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		mLeftButton1.setVisibility(View.VISIBLE);
		mCenterTitle.setText(R.string.electric_protocol);
	}

	/**
	 * Both fields are assigned in initView and then read from onClick and the WebViewClient
	 * callbacks.
	 */
	private CheckBox is_agree;
	private WebView web_viewb;

	private void initView() {
		web_viewb = (WebView) this.findViewById(R.id.web_views);
		is_agree = (CheckBox) findViewById(R.id.is_agree);
		this.findViewById(R.id.next_step).setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.next_step:
			if(is_agree.isChecked()){
				Intent i = new Intent(this, InfoAuthenticationActivity.class);
				startActivity(i);
				this.finish();
			}else{
				ToastUtil.showToast("请您先仔细阅读电子协议，之后再进行下一步操作！");
			}
			break;

		default:
			break;
		}

	}

	@Override
	public void onActionSuccess(int flag, String result, Bundle bundle) {
		switch (flag) {
		case 10016:
			ElectronicProtocol ep = JSON.parseObject(result,
					ElectronicProtocol.class);

			// The dialog stays open until one of the two WebViewClient callbacks below dismisses
			// it. Each of them also makes is_agree visible.
			final MyProgressDialog mDialog = MyProgressDialog.show(this,
					"正在加载协议，请您稍后...");
			mDialog.showProgressDialog();

			String url = ep.getUrl();

            web_viewb.loadUrl(url);
			// The client is attached right after loadUrl in the same callback, so its
			// onPageFinished still handles the protocol page.
			web_viewb.setWebViewClient(new WebViewClient() {
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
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
  			break;

		default:
			break;
		}
	}

	@Override
	public void onActionFailed(int flag, String result, Bundle data) {
        // A null result shows nothing. A result with the session text goes to BaseActivity's
        // handler. Any other failure asks the user to leave the page and enter it again.
        if(result != null){
            if(result.contains("登录会话已过期或账号由其他设备登录")){
                super.onActionFailed(flag, result, data);
            }else{
                ToastUtil.showToast("电子协议下载失败，请您退出该页面再进入重试，谢谢！");
            }
        }
	}

	private void reqGetElectronicProtocol() {
		// The same code, 10016, is both the Cmd body and the request flag, so onActionSuccess
		// matches the reply by it.
		Cmd cmd = new Cmd(10016);
		String request = JSON.toJSONString(cmd);
		reqParams(10016, request);
	}
}

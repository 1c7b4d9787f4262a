/*
 * Base activity for screens that call the service. On creation it keeps the application and reads
 * the stored member identifiers. Its reqParams overloads wrap a payload with that pkCode and the
 * app version, then hand it to an Action that reports back to this activity's listener methods.
 * Subclasses override the success and failure callbacks, and may use the title bar, status bar
 * tint and navigation helpers.
 */
package com.braviria.zhidou.rental.mobile.helper.base;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.base.sharedpreferences.ShareUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.braviria.zhidou.rental.mobile.R;
import com.braviria.zhidou.rental.mobile.XdyApplication;
import com.braviria.zhidou.rental.mobile.helper.config.NetConst;
import com.braviria.zhidou.rental.mobile.helper.network.AbsAction;
import com.braviria.zhidou.rental.mobile.helper.network.Action;
import com.braviria.zhidou.rental.mobile.helper.network.model.RequestParams;
import com.braviria.zhidou.rental.mobile.utils.SystemBarTintManager;
import com.braviria.zhidou.rental.mobile.utils.ToastUtil;
import com.braviria.zhidou.rental.mobile.utils.VersionUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class BaseLoginActivity extends Activity implements AbsAction.OnActionListener {

    protected ImageView mLeftButton1;
    protected TextView mCenterTitle;
    protected TextView mRightButton;
    protected XdyApplication mApp;
    /**
     * Holds the application context, not this activity, so it is safe to keep beyond this screen's
     * lifetime.
     */
    public Context context;
    /**
     * Read once in onCreate from the temporary shared preferences; a missing key gives an empty
     * string rather than null.
     */
    public String pkCode,memberSysId,memberId;

    /**
     * Shared string state codes that subclasses compare server values against.
     */
    public static String STATE_ONE = "1",STATE_ZERO = "0",STATE_NEGATIVE = "-1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = getApplication();
        mApp = (XdyApplication) getApplication();
        // Loading here means any reqParams call a subclass makes after super.onCreate already
        // carries the stored pkCode.
        sp();
    }

    /**
     * Call only after a layout with these title bar ids is set; otherwise findViewById returns
     * null and setting the listener throws. The left button acts like the system back key.
     */
    protected void initTitleBar() {
        mLeftButton1 = (ImageView) findViewById(R.id.titlebar_left_btn);
        mRightButton = (TextView) findViewById(R.id.titlebar_right_tv);
        mCenterTitle = (TextView) findViewById(R.id.titlebar_title);

        mLeftButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics session tracking; must stay paired with the onPause call below.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Shorthand overloads default the url to NetConst.SERVICEURL and the progress flag to false.
     */
    protected void reqParams(int what, String data) {
        reqParams(what, NetConst.SERVICEURL, data, false);
    }

    protected void reqParams(int what, String url, String data) {
        reqParams(what, url, data, false);
    }

    protected void reqParams(int what, String data, boolean isRoundProgressVisiable) {
        reqParams(what, NetConst.SERVICEURL, data, isRoundProgressVisiable);
    }

    /**
     * Every request sends exactly pkCode, version and data. The what code goes to the Action along
     * with this activity as listener, and the callbacks take a matching what, so one screen can
     * tell its requests apart.
     */
    protected void reqParams(int what, String url, String data, boolean isRoundProgressVisiable) {
        Map<String, String> params = new HashMap<String, String>();
		params.put("pkCode", pkCode);
		params.put("version", VersionUtils.VERSION);
		params.put("data", data);

		RequestParams requestParams = new RequestParams(url, params);

		Action action = new Action(this, what);
		action.setOnActionListener(this);
		// The caller's flag is passed to setHide unchanged.
		action.setHide(isRoundProgressVisiable);
		action.trade(requestParams);
    }

    /**
     * Empty by default; subclasses override both callbacks to handle the result for each what
     * code.
     */
    @Override
    public void onActionSuccess(int what, String result, Bundle bundle) {
    }

    @Override
    public void onActionFailed(int what, String result, Bundle bundle) {

    }

    /**
     * Network failure is the only case with a default reaction: a toast from the no_network
     * string.
     */
    @Override
    public void onNetWorkFailed(int what, Bundle bundle) {
        ToastUtil.showToast(R.string.no_network);
    }
    
    /**
     * The translucent flag is OR'ed into the existing flags so other window flags survive. Below
     * API 19 that step is skipped, but the tint still uses the colour resource id given.
     */
    @TargetApi(19)
    public void setStatusBar(Activity activity,int id){

    	if (Build.VERSION.SDK_INT >= 19) {
    		Window window = activity.getWindow();
    		WindowManager.LayoutParams localLayoutParams = window.getAttributes();
    		localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
    		window.setAttributes(localLayoutParams);
    	}
    	SystemBarTintManager tintManager = new SystemBarTintManager(activity);
    	tintManager.setStatusBarTintEnabled(true);
    	tintManager.setStatusBarTintResource(id);
    	
    	
    }
    private void sp(){
    	SharedPreferences sp = ShareUtils.getTempSharePreferences();
		pkCode = sp.getString("pkCode", "");
		memberSysId = sp.getString("memberSysId", "");
		memberId = sp.getString("memberId", "");
    }
    
    /**
     * With close true this activity finishes after starting the target, so back does not return
     * here.
     */
    protected void gotoAct(Class<?> to,boolean close){
    	Intent toAct = new Intent(this,to);
    	startActivity(toAct);
    	if(close){
    		finish();
    	}
    }

}

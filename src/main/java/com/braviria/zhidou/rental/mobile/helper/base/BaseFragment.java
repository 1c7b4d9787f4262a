/*
 * Gives each screen fragment shared setup: it registers the host activity with the application
 * object, loads stored session codes, finds the title-bar views and sends server requests whose
 * outcomes arrive through the listener callbacks below. onCreate must run before any request,
 * because it sets mApp and pkCode, which the request and callback code use. Most request overloads
 * build a map of pkCode, version and data, wrap it in RequestParams and pass it to an Action that
 * reports back to this fragment.
 */
package com.braviria.zhidou.rental.mobile.helper.base;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.base.sharedpreferences.ShareUtils;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.braviria.zhidou.rental.mobile.R;
import com.braviria.zhidou.rental.mobile.XdyApplication;
import com.braviria.zhidou.rental.mobile.helper.config.NetConst;
import com.braviria.zhidou.rental.mobile.helper.network.AbsAction;
import com.braviria.zhidou.rental.mobile.helper.network.Action;
import com.braviria.zhidou.rental.mobile.helper.network.model.RequestParams;
import com.braviria.zhidou.rental.mobile.modules.login.WelcomeAct;
import com.braviria.zhidou.rental.mobile.utils.ToastUtil;
import com.braviria.zhidou.rental.mobile.utils.VersionUtils;

import java.util.HashMap;
import java.util.Map;

public class BaseFragment extends Fragment implements AbsAction.OnActionListener {

    protected ImageView mLeftButton = null;
    protected ImageButton mRightButton2 = null;
    protected TextView mCenterTitle = null;
    protected TextView mRightButton;
    protected DisplayMetrics mDisplayMetrics = null;
    protected Typeface mTypeface = null;
    protected XdyApplication mApp = null;
    public Context context;
    public String pkCode, memberSysId, memberId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs an attached activity whose application is an XdyApplication; otherwise
        // getActivity() is null or the cast throws ClassCastException.
        mApp = (XdyApplication) getActivity().getApplication();
        // Holds the application context, not the activity, so it outlives the screen.
        context = getActivity().getApplication();
        mApp.addAct(getActivity());
        // Session fields must be filled here, before any reqParams call reads pkCode.
        sp();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // With no view returned, the title-bar lookup is skipped and the four title-bar fields
        // stay null.
        if (view != null) {
            initTitleBar(view);
        }

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * findViewById returns null for any ID missing from the layout, so subclasses must null-check
     * these fields before use.
     */
    protected void initTitleBar(View view) {
        mLeftButton = (ImageView) view.findViewById(R.id.titlebar_left_btn);
        mRightButton = (TextView) view.findViewById(R.id.titlebar_right_tv);
        mCenterTitle = (TextView) view.findViewById(R.id.titlebar_title);
        mRightButton2 = (ImageButton) view.findViewById(R.id.titlebar_right_btn2);
    }


    /**
     * With finish true, the host activity closes after the target starts, so Back will not return
     * to it.
     */
    protected void toActivity(Class<?> targetActivity, boolean finish) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), targetActivity);
        startActivity(intent);

        if (finish) {
            getActivity().finish();
        }
    }

    protected void toActivity(Class<?> targetActivity, Bundle extras, boolean finish) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), targetActivity);
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);

        if (finish) {
            getActivity().finish();
        }
    }

    protected void toActivity(Class<?> targetActivity) {
        toActivity(targetActivity, false);
    }

    /**
     * The result is delivered to this fragment's onActivityResult with the same requestCode.
     */
    protected void toActivityForResult(Class<?> targetActivity, Bundle extras,
            int requestCode) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), targetActivity);
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivityForResult(intent, requestCode);
    }

    public void reqParams(int what, String data) {
        reqParams(what, NetConst.SERVICEURL, data, false);
    }

    public void reqParams(int what, String url, String data) {
        reqParams(what, url, data, false);
    }

    public void reqParams(int what, String data, boolean isRoundProgressVisiable) {
        reqParams(what, NetConst.SERVICEURL, data, isRoundProgressVisiable);
    }

    /**
     * Every overload taking (what, data) ends here, defaulting url to NetConst.SERVICEURL and the
     * flag to false; for example, reqParams(3, "x") posts pkCode, version and "x" to that URL with
     * what 3.
     */
    private void reqParams(int what, String url, String data, boolean isRoundProgressVisiable) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("pkCode", pkCode);
        /**
         * 版本号 固定传入
         */
        params.put("version", VersionUtils.VERSION);
        params.put("data", data);

        RequestParams requestParams = new RequestParams(url, params);

        Action action = new Action(getActivity(), what);
        action.setOnActionListener(this);
        action.setHide(isRoundProgressVisiable);
        action.trade(requestParams);
    }

    /**
     * The caller's map is sent as given: pkCode and version are not added.
     */
    protected void reqParams(String url, int what, Map<String, String> params, boolean isRoundProgressVisiable) {
        RequestParams requestParams = new RequestParams(url, params);

        Action action = new Action(getActivity(), what);
        action.setOnActionListener(this);
        action.setHide(isRoundProgressVisiable);
        action.trade(requestParams);
    }

    public void reqParams(int what, String data, Bundle bundle) {
        reqParams(what, data, bundle, false);
    }

    /**
     * The bundle goes to trade with the request, unlike the other overloads, which send none.
     */
    public void reqParams(int what, String data, Bundle bundle, boolean isRoundProgressVisiable) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("pkCode", pkCode);
        /**
         * 版本号 固定传入
         */
        params.put("version", VersionUtils.VERSION);
        params.put("data", data);

        RequestParams requestParams = new RequestParams(NetConst.SERVICEURL, params);

        Action action = new Action(getActivity(), what);
        action.setOnActionListener(this);
        action.setHide(isRoundProgressVisiable);
        action.trade(requestParams, bundle);
    }

    @Override
    public void onActionSuccess(int what, String result, Bundle bundle) {
        // Any success re-arms the one-time expiry redirect in onActionFailed.
        mApp.setFirstTime(true);
    }

    @Override
    public void onActionFailed(int what, String result, Bundle bundle) {
        // The redirect fires at most once between successes: the first failure clears the flag, so
        // later failures do nothing until onActionSuccess sets it again.
        if (mApp.isFirstTime()) {
            mApp.setFirstTime(false);
            // 过期处理
            ToastUtil.showToast(result);
            Intent intent = new Intent(getActivity(), WelcomeAct.class);
            // CLEAR_TOP closes any activities stacked above an existing WelcomeAct in the task
            // instead of adding another on top.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            getActivity().finish();
        }
    }

    @Override
    public void onNetWorkFailed(int what, Bundle bundle) {
        // Network failures only show a toast and leave the first-time flag unchanged, so they
        // never trigger the redirect.
        ToastUtil.showToast(R.string.no_network);
    }

    /**
     * Missing keys give empty strings, so pkCode is never null after onCreate.
     */
    private void sp() {
        SharedPreferences sp = ShareUtils.getTempSharePreferences();
        pkCode = sp.getString("pkCode", "");
        memberSysId = sp.getString("memberSysId", "");
        memberId = sp.getString("memberId", "");
    }
}

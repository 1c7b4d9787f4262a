package com.braviria.zhidou.rental.mobile.modules.user.userinfo;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.base.sharedpreferences.ShareUtils;
import android.support.base.sharedpreferences.SharedpConfig;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.braviria.zhidou.rental.mobile.R;
import com.braviria.zhidou.rental.mobile.helper.base.BaseActivity;
import com.braviria.zhidou.rental.mobile.helper.bean.MyEvent;
import com.braviria.zhidou.rental.mobile.helper.config.Command;
import com.braviria.zhidou.rental.mobile.modules.login.ActPersonalInformation;
import com.braviria.zhidou.rental.mobile.modules.login.model.Area;
import com.braviria.zhidou.rental.mobile.modules.login.model.AreaListReturn;
import com.braviria.zhidou.rental.mobile.modules.login.model.SendAreaList;
import com.braviria.zhidou.rental.mobile.modules.user.userinfo.model.Member;
import com.braviria.zhidou.rental.mobile.modules.user.userinfo.model.SendPersonalInfo;
import com.braviria.zhidou.rental.mobile.modules.user.userinfo.model.UserInfo;
import com.braviria.zhidou.rental.mobile.utils.ToastUtil;
import com.ypy.eventbus.EventBus;

import java.util.List;

/**
 * Shows the member's profile (10005) and lets the user pick a roaming area from the server's
 * area list (40003). A member who is not certified yet opens the real-name form from here.
 */
public class ActUserInfo extends BaseActivity implements View.OnClickListener {

	private TextView mNameTv; // 姓名
	private TextView mNickNameTv; // 昵称
	private TextView mUserLevelTv; // 会员等级
	private TextView mUserScoreTv; // 会员积分
	private TextView mLocalAreaTv; // 会员当前地区
	private TextView mRoamAreaTv; // 漫游地区
	private TextView mMemeberTv; // 会员卡号
	private TextView mStateTv; // 认证状态

	private int mHandleState;
	private List<Area> mList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_user_info);
		setStatusBar(this, R.color.fuckgreen);
		initTitleBar();
		initView();
		// A fresh screen loads anyway, so a pending reload request is used up here.
		ShareUtils.putTempValue("req_user_info_again", false);
		doReqUserInfo();
	}

	private void initView() {
		mNameTv = (TextView) findViewById(R.id.user_name_tv);
		mNickNameTv = (TextView) findViewById(R.id.nick_name_tv);
		mUserLevelTv = (TextView) findViewById(R.id.user_level_tv);
		mUserScoreTv = (TextView) findViewById(R.id.user_score_tv);
		mLocalAreaTv = (TextView) findViewById(R.id.local_area_tv);
		mRoamAreaTv = (TextView) findViewById(R.id.roam_area_tv);
		mMemeberTv = (TextView) findViewById(R.id.memeber_card_tv);
		mStateTv = (TextView) findViewById(R.id.user_state_tv);

		findViewById(R.id.roam_area_layout).setOnClickListener(this);
		findViewById(R.id.user_state_layout).setOnClickListener(this);
	}

	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		mLeftButton1.setVisibility(View.VISIBLE);
		mCenterTitle.setText(R.string.userinfo_title);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		// Sent by the pay screens after a deposit was paid: the member state has changed.
		if (intent.getBooleanExtra("userinfo_state", false)) {
			doReqUserInfo();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Set by ActPersonalInformation after the real-name form was sent.
		if (ShareUtils.getBooleanTemp("req_user_info_again")) {
			ShareUtils.putTempValue("req_user_info_again", false);
			doReqUserInfo();
		}
	}

	private void doReqUserInfo() {
		SendPersonalInfo spi = new SendPersonalInfo(Command.GET_USER_INFO, memberSysId);
		reqParams(Command.GET_USER_INFO, JSON.toJSONString(spi));
	}

	private void doReqAreaList() {
		SendAreaList sa = new SendAreaList();
		sa.setCmd(Command.GET_AREA_LIST);
		sa.setPaging("2");
		reqParams(Command.GET_AREA_LIST, JSON.toJSONString(sa));
	}

	@Override
	public void onActionSuccess(int flag, String result, Bundle bundle) {
		super.onActionSuccess(flag, result, bundle);
		switch (flag) {
		case Command.GET_USER_INFO:
			UserInfo userInfo = JSON.parseObject(result, UserInfo.class);
			Member member = userInfo == null ? null : userInfo.getMember();
			if (member != null) {
				// The fields the Member bean does not carry are read from the same reply.
				JSONObject more = JSON.parseObject(result).getJSONObject("member");
				setData(member, more);
			}
			break;
		case Command.GET_AREA_LIST:
			AreaListReturn alr = JSON.parseObject(result, AreaListReturn.class);
			startPicker(alr == null ? null : alr.getList());
			break;
		default:
			break;
		}
	}

	@Override
	public void onActionFailed(int flag, String result, Bundle data) {
		if (result != null) {
			if (result.contains("登录会话已过期或账号由其他设备登录")) {
				super.onActionFailed(flag, result, data);
			} else {
				ToastUtil.showToast("" + result);
			}
		}
	}

	private void setData(Member member, JSONObject more) {
		mNameTv.setText(more.getString("vName"));
		mNickNameTv.setText(member.getNickName());
		mUserLevelTv.setText(more.getString("memberLevel"));
		mUserScoreTv.setText(more.getString("integral"));
		mLocalAreaTv.setText(more.getString("areaName"));
		mMemeberTv.setText(more.getString("memberCardNum"));
		// An area picked in this session stands before the one the server keeps.
		String roam = ShareUtils.getStringTemp("roam_area_name");
		mRoamAreaTv.setText(roam != null ? roam : more.getString("romaAreaName"));

		mHandleState = member.getHandleState();
		mStateTv.setText(stateText(mHandleState, member.getHandleRemark()));

		// Keep the stored member state in step with the server, as MainTabAct does at start.
		SharedPreferences sp = ShareUtils.getSharePreferences();
		String oldNickName = sp.getString(SharedpConfig.NICK_NAME, null);
		sp.edit().putInt(SharedpConfig.HANDLE_STATE, mHandleState)
				.putString(SharedpConfig.HANDLE_REMARK, member.getHandleRemark())
				.putString(SharedpConfig.NICK_NAME, member.getNickName())
				.putInt(SharedpConfig.ARER_CODE, member.getAreaCode())
				.commit();
		mApp.setHandleState(mHandleState);
		handleState = mHandleState;
		handleRemark = member.getHandleRemark();
		// MainTabAct turns MyEvent(2) into onMsgChanged(2): MyFragment shows the new nickname.
		if (member.getNickName() != null && !member.getNickName().equals(oldNickName)) {
			EventBus.getDefault().post(new MyEvent(2));
		}
	}

	private String stateText(int state, String remark) {
		switch (state) {
		case 1:
			return getString(R.string.userinfo_state_1);
		case 2:
			return getString(R.string.userinfo_state_2);
		case 3:
			return TextUtils.isEmpty(remark) ? getString(R.string.userinfo_state_3)
					: getString(R.string.userinfo_state_3) + "：" + remark;
		case 4:
			return getString(R.string.userinfo_state_4);
		case 5:
			return getString(R.string.userinfo_state_5);
		case 6:
			return getString(R.string.userinfo_state_6);
		default:
			return "";
		}
	}

	private void startPicker(final List<Area> list) {
		if (list == null || list.size() == 0) {
			ToastUtil.showToast(R.string.userinfo_no_area);
			return;
		}
		mList = list;
		String[] names = new String[list.size()];
		for (int i = 0; i < list.size(); i++) {
			names[i] = list.get(i).getAreaName();
		}
		new AlertDialog.Builder(this)
				.setTitle(R.string.userinfo_pick_roam_area)
				.setItems(names, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Area area = mList.get(which);
						mRoamAreaTv.setText(area.getAreaName());
						// The roaming area is kept for this session: the car list asks for the
						// cars of this area.
						mApp.setAreaCode(String.valueOf(area.getAreaCode()));
						ShareUtils.putTempValue("roam_area_name", area.getAreaName());
					}
				}).show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.roam_area_layout:
			doReqAreaList();
			break;
		case R.id.user_state_layout:
			// Not certified yet, or refused: fill in the real-name form.
			if (mHandleState == 1 || mHandleState == 3) {
				startActivity(new Intent(this, ActPersonalInformation.class));
			}
			break;
		default:
			break;
		}
	}
}

package com.braviria.zhidou.rental.mobile.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.braviria.zhidou.rental.element.RentCarArea;
import com.braviria.zhidou.rental.element.UserInfo;
import com.braviria.zhidou.rental.frame.action.Action;
import com.braviria.zhidou.rental.mobile.ActPicker;
import com.braviria.zhidou.rental.mobile.ListItem;
import com.braviria.zhidou.rental.mobile.R;
import com.braviria.zhidou.rental.mobile.common.BaseActivity;
import com.braviria.zhidou.rental.net.command.CmdReqAreaList;
import com.braviria.zhidou.rental.net.command.NetBaseResult;

import java.util.ArrayList;

/**
 * Shows the stored user profile and lets the user pick a roaming area from a server-supplied list.
 */
public class ActUserInfo extends BaseActivity implements View.OnClickListener {

	private TextView mNickNameTv; // 昵称
	private TextView mAccountTv; // 会员号
	private TextView mUserLevelTv; // 会员等级
	private TextView mUserScoreTv; // 会员积分
	private TextView mLocalAreaTv; // 会员当前地区
	private TextView mRoamAreaTv; // 漫游地区
	private TextView mMemeberTv; // 会员卡名称

	private UserInfo mUseInfo;
	private ArrayList<RentCarArea> mList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_user_info);
		initTitleBar();
		// Must be set before initView, which reads every field from it.
		mUseInfo = mApp.getUserInfo();
		initView();
	}

	private void initView() {
		mNickNameTv = (TextView) findViewById(R.id.nick_name_tv);
		mAccountTv = (TextView) findViewById(R.id.account_tv);
		mUserLevelTv = (TextView) findViewById(R.id.user_level_tv);
		mUserScoreTv = (TextView) findViewById(R.id.user_score_tv);
		mLocalAreaTv = (TextView) findViewById(R.id.local_area_tv);
		mRoamAreaTv = (TextView) findViewById(R.id.roam_area_tv);
		mMemeberTv = (TextView) findViewById(R.id.memeber_card_tv);

		mNickNameTv.setText(mUseInfo.getVName());
		// The account field shows getNickName while the nickname field shows getVName; the pairing
		// is as the code has it.
		mAccountTv.setText(mUseInfo.getNickName());
		mUserLevelTv.setText(mUseInfo.getMemberLevel());
		mUserScoreTv.setText(mUseInfo.getIntegral());
		mLocalAreaTv.setText(mUseInfo.getAreaName());
		mRoamAreaTv.setText(mUseInfo.getRomaAreaName());
		mMemeberTv.setText(mUseInfo.getMemberCardID());

		findViewById(R.id.roam_area_layout).setOnClickListener(this);
	}

	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		mLeftButton1.setVisibility(View.VISIBLE);
		mCenterTitle.setText(R.string.tip_user_info);
	}

	@Override
	public void onActionCompleted(Action action, NetBaseResult result,
			int resCode, Bundle bundleRsp) {
		super.onActionCompleted(action, result, resCode, bundleRsp);
		// Reads result.getCmd before any null check, so a successful response needs a result;
		// "10005" marks the area list reply.
		if (resCode == 0
				&& "10005".equals(result.getCmd())) {
			startPicker((CmdReqAreaList.Result) result);
		}
	}

	private void startPicker(CmdReqAreaList.Result result) {
		if (result != null) {

			mList = result.getRentCarAreas();
			ArrayList<ListItem> listItems = new ArrayList<ListItem>();

			// Each area becomes one picker row: the name as title, the code as summary, which the
			// result handler reads back.
			for (RentCarArea area : mList) {
				ListItem tem = new ListItem();
				tem.title = area.getAreaName();
				tem.summary = area.getAreaCode();
				listItems.add(tem);
			}

			Bundle bundle = new Bundle();
			bundle.putString("pick_title", getResources()
					.getString(R.string.tip_zone_select));
			bundle.putParcelableArrayList("pick_items", listItems);

			Intent intent = new Intent(this, ActPicker.class);
			if (bundle != null) {
				intent.putExtras(bundle);
			}
			// Request code 0 is the only one started here, so onActivityResult checks only the
			// result code.
			startActivityForResult(intent, 0);
		}
	}

	private void doReqAreaList() {
		Action action = new Action(ActUserInfo.this, mShortTcp);
		action.setOnActionListener(this);
		// The flags and numbers are passed to CmdReqAreaList unchanged.
		action.trade(new CmdReqAreaList(false, 1, 0));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		System.out.println("resultCode = " + resultCode);
		// On RESULT_OK the returned data must hold a "pick_item" entry; a cancel changes nothing.
		if (resultCode == RESULT_OK) {
			ListItem item = (ListItem) data.getExtras()
					.getParcelable("pick_item");
			mRoamAreaTv.setText(item.title);
			// Updates the shared user info in memory only; code and name are kept together so they
			// name the same area.
			mApp.getUserInfo().setRomaAreaCode(item.summary.toString());
			mApp.getUserInfo().setRomaAreaName(item.title.toString());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.roam_area_layout:
			doReqAreaList();
			break;
		default:
			break;
		}
	}
}

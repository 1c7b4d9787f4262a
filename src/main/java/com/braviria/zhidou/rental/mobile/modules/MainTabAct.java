package com.braviria.zhidou.rental.mobile.modules;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.base.sharedpreferences.ShareUtils;
import android.support.base.sharedpreferences.SharedpConfig;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.braviria.zhidou.rental.mobile.R;
import com.braviria.zhidou.rental.mobile.helper.base.BaseActivity;
import com.braviria.zhidou.rental.mobile.helper.bean.MyEvent;
import com.braviria.zhidou.rental.mobile.helper.bean.SendBase;
import com.braviria.zhidou.rental.mobile.modules.user.userinfo.model.SendPersonalInfo;
import com.braviria.zhidou.rental.mobile.helper.bean.ZDMessage;
import com.braviria.zhidou.rental.mobile.modules.carstation.CarStaionMapFragment;
import com.braviria.zhidou.rental.mobile.modules.carstation.CarStationFragment;
import com.braviria.zhidou.rental.mobile.modules.carstation.CarStationListFragment;
import com.braviria.zhidou.rental.mobile.modules.phone.FragmentServicePhone;
import com.braviria.zhidou.rental.mobile.modules.interaction.InteractionFragment;
import com.braviria.zhidou.rental.mobile.modules.user.MyFragment;
import com.braviria.zhidou.rental.mobile.utils.CommonUtil;
import com.braviria.zhidou.rental.mobile.modules.user.OnFragmentListener;
import com.braviria.zhidou.rental.mobile.helper.config.NetConst;
import com.braviria.zhidou.rental.mobile.utils.ToastUtil;
import com.braviria.zhidou.rental.mobile.modules.carstation.model.ChargingStation;
import com.braviria.zhidou.rental.mobile.modules.user.userinfo.model.LoginPassword;
import com.braviria.zhidou.rental.mobile.modules.user.userinfo.model.Member;
import com.braviria.zhidou.rental.mobile.modules.user.userinfo.model.UserInfo;
import com.braviria.zhidou.rental.mobile.modules.carstation.model.Vehicle;
import com.ypy.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 底部导航
 */
@SuppressLint("InflateParams")
public class MainTabAct extends BaseActivity implements
		CarStationFragment.onShowStyleToChangeListener, View.OnClickListener {

	/** 心跳间隔时间5分钟 **/
	private static final int SLEEPTIME = 5 * 60 * 1000;

	private ImageView carImgBtn;
	private ImageView phoneImgBtn;
	private ImageView interactionImgBtn;
	private ImageView myImgBtn;
	private TextView carTv;
	private TextView phoneTv;
	private TextView interactionTv;
	private TextView myTv;

	private ImageView currentImgBtn;// 当前选中的按钮
	private TextView currentTv;// 当前选中的文字

	private OnFragmentListener mFragmentListener;

	private Fragment mCurrentFragment;

	private Fragment mFragmentCarList;
	private Fragment mFragmentCarMap;
	private Fragment mFragmentInteraction;
	private Fragment mFragmentServivePhone;
	private Fragment mFragmentMy;
	private long exitTime = 0;
	private ImageView dot;

	public int msgCount;
	public boolean isSRefresh_1;//第一次刷新
	public boolean isCRefresh_1;//第一次刷新

	private HeartBeatThread mHeart;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.act_bottom_tab);
		setStatusBar(this, R.color.fuckgreen);
		EventBus.getDefault().register(this);
		findView();
		init();
		sendGetPersonalInfo();
	}

	private void findView() {
		/* 获取视图 */
		findViewById(R.id.bottomtab_car_ll).setOnClickListener(this);
		findViewById(R.id.bottomtab_phone_ll).setOnClickListener(this);
		findViewById(R.id.bottomtab_interaction_ll).setOnClickListener(this);
		findViewById(R.id.bottomtab_my_rl).setOnClickListener(this);

		carImgBtn = (ImageView) findViewById(R.id.bottomtab_car_iv);
		phoneImgBtn = (ImageView) findViewById(R.id.bottomtab_phone_iv);
		interactionImgBtn = (ImageView) findViewById(R.id.bottomtab_interaction_iv);
		myImgBtn = (ImageView) findViewById(R.id.bottomtab_my_iv);

		carTv = (TextView) findViewById(R.id.bottomtab_car_tv);
		phoneTv = (TextView) findViewById(R.id.bottomtab_phone_tv);
		interactionTv = (TextView) findViewById(R.id.bottomtab_interaction_tv);
		myTv = (TextView) findViewById(R.id.bottomtab_my_tv);
		dot = (ImageView) findViewById(R.id.iv_message_state);
	}

	private void init() {

		currentImgBtn = carImgBtn;

		currentTv = carTv;
		setCurrentAttribute();

		initFragment();

	}

	/**
	 * 设置当前选中 VIEW
	 * 
	 */
	private void setCurrentAttribute() {
		currentImgBtn.setEnabled(false);
		currentTv.setTextColor(getResources().getColor(R.color.fuckgreen));
	}

	/**
	 * 清空按钮和文字
	 * 
	 */
	private void cleanCurrentAttribute() {
		currentImgBtn.setEnabled(true);
		currentTv.setTextColor(getResources()
				.getColor(R.color.bottomtab_textcolor));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bottomtab_car_ll:
			changeCurrentAttribute(carImgBtn, carTv);
			switchShowStyle(getViewStyle());
			break;
		case R.id.bottomtab_phone_ll:
			changeCurrentAttribute(phoneImgBtn, phoneTv);
			if (mFragmentServivePhone == null) {
				mFragmentServivePhone = new FragmentServicePhone();
			}
			switchContent(mFragmentServivePhone);

			break;
		case R.id.bottomtab_interaction_ll:
			changeCurrentAttribute(interactionImgBtn, interactionTv);
			if (mFragmentInteraction == null) {
				mFragmentInteraction = new InteractionFragment();
			}
			switchContent(mFragmentInteraction);

			break;
		case R.id.bottomtab_my_rl:
			changeCurrentAttribute(myImgBtn, myTv);
			if (mFragmentMy == null) {
				mFragmentMy = new MyFragment();
			}
			switchContent(mFragmentMy);

			break;

		default:
			break;
		}

	}

	/**
	 * 切换 当前的界面
	 * 
	 */
	private void changeCurrentAttribute(ImageView imgBtn, TextView tv) {
		cleanCurrentAttribute();
		currentImgBtn = imgBtn;
		currentTv = tv;
		setCurrentAttribute();
	}

	/**
	 * 初始化 首页框架显示
	 * 
	 */
	private void initFragment() {
		changeCurrentAttribute(carImgBtn, carTv);
		switchShowStyle(getViewStyle());
	}

	protected void switchContent(Fragment to) {
		if (mCurrentFragment == null) {
			mCurrentFragment = to;
			FragmentTransaction transaction = getSupportFragmentManager()
					.beginTransaction();
			transaction.add(R.id.fl_content, mCurrentFragment);
			transaction.commit();
		} else {
			if (mCurrentFragment != to) {
				FragmentTransaction transaction = getSupportFragmentManager()
						.beginTransaction();
				if (!to.isAdded()) {
					transaction.hide(mCurrentFragment).add(R.id.fl_content, to)
							.commit();
				} else {
					transaction.hide(mCurrentFragment).show(to).commit();
				}
				mCurrentFragment = to;
			}

		}

	}

	/**
	 * 转换成 地图或者列表模式
	 * 
	 * @param style
	 */
	private boolean switchShowStyle(int style) {
		if (style == 2) {
			showMapStyle();
		} else if (style == 1) {
			showListStyle();
		} else {
			return false;
		}
		return true;
	}

	private void showListStyle() {
		if (mFragmentCarList == null) {
			mFragmentCarList = new CarStationListFragment();
			((CarStationListFragment) mFragmentCarList)
					.setOnShowStyleToChangeListener(this);
		}
		switchContent(mFragmentCarList);
	}

	private void showMapStyle() {
		if (mFragmentCarMap == null) {
			mFragmentCarMap = new CarStaionMapFragment();
			((CarStaionMapFragment) mFragmentCarMap)
					.setOnShowStyleToChangeListener(this);
		} else {
			switchFragment.switchFragmentRefresh();
		}
		switchContent(mFragmentCarMap);
	}

	private int getViewStyle() {
		return ShareUtils.getSharePreferences().getInt("start_style", 2);
	}

	@Override
	public void onShowStyleToChange(int style) {
		if (switchShowStyle(style)) {
			setViewStyle(style);
		}
	}

	private void setViewStyle(int mode) {
		ShareUtils.putValueObject("start_style", mode);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		stopHeart();
	}

	/**
	 * 按两次退出程序
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exit();
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	public void exit() {
		if ((System.currentTimeMillis() - exitTime) > 2000) {
			ToastUtil.showToast("再按一次退出程序");
			exitTime = System.currentTimeMillis();
		} else {
			System.exit(0);
			mApp.deleteAllAct();
		}
	}

	public List<Vehicle> cars = new ArrayList<Vehicle>();
	public List<ChargingStation> stations = new ArrayList<ChargingStation>();

	public List<Vehicle> getCars() {
		return cars;
	}

	public void addCars(List<Vehicle> cars) {
		if (cars != null) {
			this.cars = cars;
		} else {
			this.cars.clear();
		}
	}

	public void setCars(List<Vehicle> cars) {
		if (cars != null) {
			this.cars.addAll(cars);
		}
	}

	public List<ChargingStation> getStations() {
		return stations;
	}

	public void addStations(List<ChargingStation> stations) {
		if (stations != null) {
			this.stations = stations;
		} else {
			this.stations.clear();
		}
	}

	public void setStations(List<ChargingStation> stations) {
		if (stations != null) {
			this.stations.addAll(stations);
		}
	}

	public interface SwitchFragmentRefresh {
		public void switchFragmentRefresh();
	}

	private SwitchFragmentRefresh switchFragment;

	public void setOnSwitchFragmentRefresh(
			SwitchFragmentRefresh switchFrament) {
		switchFragment = switchFrament;
	}

	public void showDot() {
		handler.sendEmptyMessage(0);
	}

	public void hideDot() {
		handler.sendEmptyMessage(1);
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:

				break;
			case 1:
				dot.setVisibility(View.INVISIBLE);
				break;
			case 2:
				reqHeart();
				break;
			case 3:
				if (mFragmentListener != null) {
					mFragmentListener.onMsgChanged(6);
				}
				break;
			}
		};
	};
	public boolean isSRefresh;
	public boolean isCRefresh;

	/**
	 * 事件监听，刷新
	 * 
	 * @param event
	 */
	public void onEvent(MyEvent event) {
		switch (event.getType()) {
		case 0:
			isCRefresh = true;
			isCRefresh_1 = true;
			handler.sendEmptyMessageDelayed(3, 19 * 10 * 1000);
			if (mFragmentListener != null) {
				mFragmentListener.onMsgChanged(6);
			}
			break;
		case 1: isSRefresh = true;
			isSRefresh_1 = true;
			if (mFragmentListener != null) {
				mFragmentListener.onMsgChanged(6);
			}
			break;
		case 2:
			if (mFragmentListener != null) {
				mFragmentListener.onMsgChanged(2);
			}
			break;
		case 3:
			if (mFragmentListener != null) {
				mFragmentListener.onMsgChanged(3);
			}
			break;
		case 4:
			if (mFragmentListener != null) {
				mFragmentListener.onMsgChanged(4);
			}
			break;
		case 5:
			if (mFragmentListener != null) {
				mFragmentListener.onMsgChanged(5);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 获取个人信息
	 */
	private void sendGetPersonalInfo() {
		SendPersonalInfo spi = new SendPersonalInfo(10005,
				memberSysId);
		reqParams(10005, JSON.toJSONString(spi), true);
	}

	private void reqLonginPassword() {
		String memberId = ShareUtils.getStringParam("memberId");
		SendBase sendBase = new SendBase(20009, memberId);
		reqParams(20009, JSON.toJSONString(sendBase), true);
	}

	private void reqHeart() {
		Map<String, String> requestParams = new HashMap<String, String>();
		requestParams.put("version", "1.2");
		requestParams.put("pkCode", mApp.getPkCode());
		reqParams(NetConst.HEARTURL, 0, requestParams, true);
	}

	@Override
	public void onActionSuccess(int flag, String result, Bundle bundle) {
		super.onActionSuccess(flag, result, bundle);
		switch (flag) {
		case 10005:
			// 获取个人会员信息
			UserInfo userInfo = JSON.parseObject(result, UserInfo.class);
			Member member = userInfo.getMember();
			if (member != null) {
				SharedPreferences.Editor edit = ShareUtils.getSharePreferences().edit();
				edit.putInt(SharedpConfig.HANDLE_STATE,
						member.getHandleState())
						.putString(SharedpConfig.HANDLE_REMARK,
								member.getHandleRemark())
						.putString(SharedpConfig.NICK_NAME, member.getNickName())
						.putInt(SharedpConfig.ARER_CODE, member.getAreaCode())
						.commit();
				mApp.setHandleState(member.getHandleState());
			}
			startHeart();
			if (mApp.getHandleState() == 6) {
				reqLonginPassword();
			}
			break;
		case 0:
			ZDMessage note = JSON.parseObject(result, ZDMessage.class);
			if (note != null) {
				if (msgCount != note.unreadMsgCount) {
					CommonUtil.showNotification("小灵狗消息",
							"您有" + note.unreadMsgCount + "条未读消息", this);
					msgCount = note.unreadMsgCount;
					dot.setVisibility(View.VISIBLE);
					if (mFragmentListener != null) {
						mFragmentListener.onMsgChanged(1);
					}
				}
				ShareUtils.putValueObject("handleState", note.getHandleState());
			}
			break;
		case 20009:
			if (flag == 20009) {
				LoginPassword mLoginPassword = JSON.parseObject(result,
						LoginPassword.class);
				if (mLoginPassword != null)
					ShareUtils.putValueObject("pin", mLoginPassword.getPin());
			}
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
			}
		}
		if (10005 == flag) {
			startHeart();
		}
	}

	public void startHeart() {
		if (mHeart == null) {
			mHeart = new HeartBeatThread();
		}
		mHeart.start();
	}

	public void stopHeart() {
		if (mHeart != null) {
			mHeart.stopThread();
			mHeart = null;
		}
	}

	class HeartBeatThread extends Thread {
		boolean flag = true;

		@Override
		public void run() {
			super.run();
			try {
				while (flag) {
					handler.sendEmptyMessage(2);
					Thread.sleep(SLEEPTIME);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		public void stopThread() {
			flag = false;
		}
	}

	public void setOnFragmentListener(OnFragmentListener listener) {
		mFragmentListener = listener;
	}
}

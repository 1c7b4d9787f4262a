/*
 * Computes a rental price across four fee tabs, each backed by a fragment in a ViewPager. On
 * creation it reads the vehicle's vin from the intent and requests the area list with command
 * 40003. Only when that reply carries a non-null list does initShow attach the pager adapter and
 * the tab listeners and select tab 0. Tab taps and page swipes both go through setTab, which
 * slides an indicator image and, when the slide ends, moves the pager and recolours the tab
 * labels. getMoney sends command 50009 with the vin, and the reply's normal pay amount is written
 * to the price text.
 */
package com.braviria.zhidou.rental.mobile.modules.carstation;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.braviria.zhidou.rental.mobile.R;
import com.braviria.zhidou.rental.mobile.helper.adapter.MyFragmentPagerAdapter;
import com.braviria.zhidou.rental.mobile.helper.base.BaseActivity;
import com.braviria.zhidou.rental.mobile.helper.base.BaseSlidingFragment;
import com.braviria.zhidou.rental.mobile.modules.carstation.model.CarRentalCalculation;
import com.braviria.zhidou.rental.mobile.modules.carstation.model.SendCarRentalCalculation;
import com.braviria.zhidou.rental.mobile.modules.login.model.Area;
import com.braviria.zhidou.rental.mobile.modules.login.model.AreaListReturn;
import com.braviria.zhidou.rental.mobile.modules.login.model.SendAreaList;
import com.braviria.zhidou.rental.mobile.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/* 
 *@Description:计算价格
 */
public class ActCalculateMoney extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {
	/**
	 * Filled from the 40003 reply and null until then; if the reply has no list, the pager is
	 * never set up.
	 */
	public List<Area> list;// 地区列表
	private BaseSlidingFragment fragment1, fragment2, fragment3, fragment4;
	private ViewPager mViewPager;
	private TextView calTv;// 计算后的价格
	private TextView calRentalTv;// 计算租赁费
	private TextView calBookCarTv;// 计算超时租赁费
	private TextView calBookPileTv;// 计算预约费
	private TextView calAbnormalTv;// 计算特殊收费
	/**
	 * One indicator image under each of the four tabs; after a slide ends, only the current tab's
	 * image is visible.
	 */
	private ImageView animation0, animation1, animation2, animation3;
	/**
	 * Holds the animation the switch in setTab just started, so its end listener can be attached
	 * after the switch.
	 */
	private TranslateAnimation translateAnimation;
	private ArrayList<Fragment> mFragments;
	private String vin;
	/**
	 * Index of the tab whose indicator starts the next slide; setTab updates it at once, before
	 * the slide finishes.
	 */
	private int lastLocation = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_calculate_money);
		setStatusBar(this, R.color.fuckgreen);
		// Sent with every price request in getMoney; it is null if the starting intent had no vin
		// extra.
		vin = getIntent().getStringExtra("vin");
		initTitleBar();
		initView();
		// The pager is not built here; that waits for the area list reply in onActionSuccess.
		getAreaList();
	}

	private void initView() {
		mCenterTitle.setText(getString(R.string.jisuan));
		mLeftButton1.setVisibility(View.VISIBLE);
		calTv = (TextView) findViewById(R.id.tv_calculate);
		calRentalTv = (TextView) findViewById(R.id.tv_cal_rental);
		calBookCarTv = (TextView) findViewById(R.id.tv_cal_outtime_bookcar);
		calBookPileTv = (TextView) findViewById(R.id.tv_cal_outtime_bookpile);
		calAbnormalTv = (TextView) findViewById(R.id.tv_cal_abnormal_return);
		animation0 = (ImageView) findViewById(R.id.iv_a0);
		animation1 = (ImageView) findViewById(R.id.iv_a1);
		animation2 = (ImageView) findViewById(R.id.iv_a2);
		animation3 = (ImageView) findViewById(R.id.iv_a3);
		mViewPager = (ViewPager) findViewById(R.id.vp_calculate);
		// List order fixes the page index: 0 rental, 1 overtime rental, 2 booking fee, 3 special
		// charge, matching the tab ids in onClick and the cases in setTab.
		mFragments = new ArrayList<Fragment>();
		fragment1 = new Calculate1Fragment();
		fragment2 = new Calculate2Fragment();
		fragment3 = new Calculate3Fragment();
		fragment4 = new Calculate4Fragment();
		mFragments.add(fragment1);
		mFragments.add(fragment2);
		mFragments.add(fragment3);
		mFragments.add(fragment4);
	}

	private void initShow() {
		findViewById(R.id.ll_rental).setOnClickListener(this);
		findViewById(R.id.ll_outtime_bookcar).setOnClickListener(this);
		findViewById(R.id.ll_outtime_bookpile).setOnClickListener(this);
		findViewById(R.id.ll_abnormal_return).setOnClickListener(this);
		mViewPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), mFragments));
		mViewPager.setOnPageChangeListener(this);
		// With lastLocation still 0, this runs a zero-distance slide whose end handler shows the
		// first indicator and highlights the first label.
		setTab(0);
	}

	/**
	 * 初始化当前动画
	 */
	private void setTab(final int num) {
		cleanAnimation();
		// The slide starts from the previous tab's indicator and moves it by (num - lastLocation)
		// of its own widths; from tab 1 to tab 3 the delta is 3 - 1 = 2, two widths to the right
		// over 220 ms, holding the end position.
		switch (lastLocation) {
		case 0:
			animation0.setVisibility(View.VISIBLE);
			animation0.setImageResource(R.drawable.list_down1);
			translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
					num, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
			translateAnimation.setDuration(220);
			translateAnimation.setFillAfter(true);
			animation0.startAnimation(translateAnimation);
			break;
		case 1:
			animation1.setVisibility(View.VISIBLE);
			animation1.setImageResource(R.drawable.list_down2);
			translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
					num - 1, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
			translateAnimation.setDuration(220);
			translateAnimation.setFillAfter(true);
			animation1.startAnimation(translateAnimation);
			break;
		case 2:
			animation2.setVisibility(View.VISIBLE);
			animation2.setImageResource(R.drawable.list_down3);
			translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
					num - 2, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
			translateAnimation.setDuration(220);
			translateAnimation.setFillAfter(true);
			animation2.startAnimation(translateAnimation);
			break;
		case 3:
			animation3.setVisibility(View.VISIBLE);
			animation3.setImageResource(R.drawable.list_down4);
			translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
					num - 3, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
			translateAnimation.setDuration(220);
			translateAnimation.setFillAfter(true);
			animation3.startAnimation(translateAnimation);
			break;
		default:
			break;
		}
		// The listener goes on whichever animation the switch just started; at the end every
		// indicator is cleared and hidden, then only the target tab's indicator and green label
		// are shown.
		translateAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				animation0.clearAnimation();
				animation1.clearAnimation();
				animation2.clearAnimation();
				animation3.clearAnimation();
				animation0.setVisibility(View.INVISIBLE);
				animation1.setVisibility(View.INVISIBLE);
				animation2.setVisibility(View.INVISIBLE);
				animation3.setVisibility(View.INVISIBLE);
				// When this changes the page, onPageSelected calls setTab(num) again; lastLocation
				// already equals num, so that second slide covers zero distance and ends on the
				// same tab.
				mViewPager.setCurrentItem(num);
				switch (num) {
				case 0:
					animation0.setVisibility(View.VISIBLE);
					animation0.setImageResource(R.drawable.list_down1);
					calRentalTv.setTextColor(getResources().getColor(R.color.pager_green)); // 租赁费
					calBookCarTv.setTextColor(getResources().getColor(R.color.grey)); // 超时租赁费
					calBookPileTv.setTextColor(getResources().getColor(R.color.grey)); // 预约费
					calAbnormalTv.setTextColor(getResources().getColor(R.color.grey)); // 异常
					break;
				case 1:
					animation1.setVisibility(View.VISIBLE);
					animation1.setImageResource(R.drawable.list_down2);
					calRentalTv.setTextColor(getResources().getColor(R.color.grey)); // 租赁费
					calBookCarTv.setTextColor(getResources().getColor(R.color.pager_green)); // 超时租赁费
					calBookPileTv.setTextColor(getResources().getColor(R.color.grey)); // 预约费
					calAbnormalTv.setTextColor(getResources().getColor(R.color.grey)); // 异常
					break;
				case 2:
					animation2.setVisibility(View.VISIBLE);
					animation2.setImageResource(R.drawable.list_down3);
					calRentalTv.setTextColor(getResources().getColor(R.color.grey)); // 租赁费
					calBookCarTv.setTextColor(getResources().getColor(R.color.grey)); // 超时租赁费
					calBookPileTv.setTextColor(getResources().getColor(R.color.pager_green)); // 预约费
					calAbnormalTv.setTextColor(getResources().getColor(R.color.grey)); // 异常
					break;
				case 3:
					animation3.setVisibility(View.VISIBLE);
					animation3.setImageResource(R.drawable.list_down4);
					calRentalTv.setTextColor(getResources().getColor(R.color.grey)); // 租赁费
					calBookCarTv.setTextColor(getResources().getColor(R.color.grey)); // 超时租赁费
					calBookPileTv.setTextColor(getResources().getColor(R.color.grey)); // 预约费
					calAbnormalTv.setTextColor(getResources().getColor(R.color.pager_green)); // 异常
					break;
				default:
					break;
				}
			}
		});
		// Set before the slide ends, so a tap during a slide starts the next one from the
		// indicator of the tab just chosen.
		lastLocation = num;
	}

	/**
	 * 清除动画
	 */
	private void cleanAnimation() {
		// Called before each new slide so that an earlier one is not left running on another
		// indicator.
		animation0.clearAnimation();
		animation1.clearAnimation();
		animation2.clearAnimation();
		animation3.clearAnimation();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_rental:
			setTab(0);
			break;
		case R.id.ll_outtime_bookcar:
			setTab(1);
			break;
		case R.id.ll_outtime_bookpile:
			setTab(2);
			break;
		case R.id.ll_abnormal_return:
			setTab(3);
			break;
		default:
			break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int arg0) {
		// Swipes reach the same path as tab taps.
		setTab(arg0);
	}

	private void getAreaList() {
		SendAreaList sa = new SendAreaList();
		// The command code is also the request flag, so the reply returns to onActionSuccess or
		// onActionFailed under case 40003.
		sa.setCmd(40003);
		sa.setPaging("2");
		reqParams(40003, JSON.toJSONString(sa));
	}

	@Override
	public void onActionSuccess(int flag, String result, Bundle bundle) {
		super.onActionSuccess(flag, result, bundle);
		switch (flag) {
		case 40003: // 地区列表
			AreaListReturn alr = JSON.parseObject(result, AreaListReturn.class);
			list = alr.getList();
			if (list != null) {
				initShow();
			} else {
				ToastUtil.showToast("未获取到地区列表，请后退一步，重试！");
			}
			break;
		case 50009: // 租车价格计算
			CarRentalCalculation crc = JSON.parseObject(result, CarRentalCalculation.class);
			String normalPayAmount = crc.getNormalPayAmount();
			// The amount string is shown as received, after a currency sign and a space, with no
			// parsing or rounding.
			calTv.setText("￥ " + normalPayAmount);
			break;
		default:
			break;
		}
	}

	@Override
	public void onActionFailed(int flag, String result, Bundle data) {
		// Only the session-expired message is passed to the base class; any other non-null message
		// is shown as a toast, and a null one is skipped.
		if (result != null) {
			if (result.contains("登录会话已过期或账号由其他设备登录")) {
				super.onActionFailed(flag, result, data);
			} else {
				ToastUtil.showToast(result + "");
			}
		}
		// Runs after the message handling above, so one failure can show two toasts.
		switch (flag) {
		case 40003:
			ToastUtil.showToast("未获取到地区列表，请后退一步，重试！");
			break;
		case 50009:
			ToastUtil.showToast("获取租车价格失败，请稍候再试！");
		default:
			break;
		}
	}

	/**
	 * Public entry for requesting a price for the given area, time and type; the result arrives
	 * later through onActionSuccess and is shown in calTv.
	 */
	public void getMoney(int areaCode, String time, String type) {
		// Only empty strings are rejected here; a null time or type passes this check and goes
		// into the request.
		if (("").equals(time) || ("").equals(type)) {
			ToastUtil.showToast(R.string.nos_null);
		} else {
			// The areaCode is passed through as given, and the reply is handled under case 50009.
			SendCarRentalCalculation scrc = new SendCarRentalCalculation(50009, time, type,
					areaCode, vin);
			reqParams(50009, JSON.toJSONString(scrc));
		}
	}
}

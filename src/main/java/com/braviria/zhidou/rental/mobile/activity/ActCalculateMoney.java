/*
 * Runs a four-tab rental price calculator. onCreate builds four Calculate fragments and requests
 * the area list as 40003. Only when that list arrives does initShow attach the pager adapter and
 * the tab click listeners and select tab 0. Tab changes from clicks and from swipes both go
 * through setTab. setTab slides the indicator from lastLocation toward the new tab and, when the
 * slide ends, moves the pager and recolours the labels. The public getMoney sends request 50009
 * with the VIN, and the returned normal price is shown in calTv.
 */
package com.braviria.zhidou.rental.mobile.activity;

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
import com.braviria.zhidou.rental.mobile.adapter.MyFragmentPagerAdapter;
import com.braviria.zhidou.rental.mobile.base.BaseActivity;
import com.braviria.zhidou.rental.mobile.base.BaseSlidingFragment;
import com.braviria.zhidou.rental.mobile.bean.SendAreaList;
import com.braviria.zhidou.rental.mobile.bean.SendCarRentalCalculation;
import com.braviria.zhidou.rental.mobile.fragment.Calculate1Fragment;
import com.braviria.zhidou.rental.mobile.fragment.Calculate2Fragment;
import com.braviria.zhidou.rental.mobile.fragment.Calculate3Fragment;
import com.braviria.zhidou.rental.mobile.fragment.Calculate4Fragment;
import com.braviria.zhidou.rental.mobile.utils.ToastUtil;
import com.pritalio.netframe.bean.Area;
import com.pritalio.netframe.bean.AreaListReturn;
import com.pritalio.netframe.bean.CarRentalCalculation;

import java.util.ArrayList;
import java.util.List;

/**
 *类名：ActCalculateMoney 
 *作用：租车计算界面
 */

public class ActCalculateMoney extends BaseActivity implements View.OnClickListener,ViewPager.OnPageChangeListener{

	/** 租车时间ui */
	private TextView calRentalTv;
	/** 超时约车ui */
	private TextView calBookCarTv;
	/** 超时约桩ui */
	private TextView calBookPileTv;
	/** 异地还车ui */
	private TextView calAbnormalTv;
	/** 价格 */
	private TextView calTv;
	/**
	 * Holds the latest indicator animation. setTab replaces it on each call and hangs its end
	 * listener on it.
	 */
	private TranslateAnimation translateAnimation;
	private ImageView animation0;
	private ImageView animation1;
	private ImageView animation2;
	private ImageView animation3;
	/**记录上次偏移的位置*/
	private int lastLocation = 0;
	private ViewPager mViewPager;
	private BaseSlidingFragment fragment1;
	private BaseSlidingFragment fragment2;
	private BaseSlidingFragment fragment3;
	private BaseSlidingFragment fragment4;
	private ArrayList<Fragment> mFragments;
	/**
	 * This field is public and stays null until the area reply arrives. initShow runs only when
	 * that reply carries a non-null list.
	 */
	public List<Area> list;
	private String vin;
	
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_calculate_money);
		setStatusBar(this, R.color.fuckgreen);
		vin = getIntent().getStringExtra("vin");
		initTitleBar();
		initView();
		// The pager has no adapter and the tabs have no listeners until the area reply calls
		// initShow.
		getAreaList();
		
	}
	
	private void initView(){
		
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
	
	/**
	 * Runs once the area list is loaded. With lastLocation at 0, setTab(0) plays a zero-distance
	 * slide that ends by selecting page 0 and turning the first label green.
	 */
	private void initShow(){
		findViewById(R.id.ll_rental).setOnClickListener(this);
		findViewById(R.id.ll_outtime_bookcar).setOnClickListener(this);
		findViewById(R.id.ll_outtime_bookpile).setOnClickListener(this);
		findViewById(R.id.ll_abnormal_return).setOnClickListener(this);
		mViewPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(),mFragments));
		mViewPager.setOnPageChangeListener(this);
		setTab(0);
	}
	
	/**
	 * Animates the old tab's indicator, not the new one. The switch on lastLocation picks the
	 * image at the old position and shifts it by (num minus lastLocation) of its own width. For
	 * example, going from tab 1 to tab 3 moves animation1 two widths right. setFillAfter keeps it
	 * there until the end listener hides all four indicators, shows the one at num, moves the
	 * pager and greens the matching label.
	 */
	private void setTab(int num){
		// Stops any slide still running on the four indicators before a new one starts.
		cleanAnimation();
		switch (lastLocation) {
		case 0:
			animation0.setVisibility(View.VISIBLE);
			animation0.setImageResource(R.drawable.list_down1);
			translateAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, num, TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 0f);
			translateAnimation.setDuration(220);
			translateAnimation.setFillAfter(true);
			animation0.startAnimation(translateAnimation);
			break;
		case 1:
			animation1.setVisibility(View.VISIBLE);
			animation1.setImageResource(R.drawable.list_down2);
			translateAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, num-1, TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 0f);
			translateAnimation.setDuration(220);
			translateAnimation.setFillAfter(true);
			animation1.startAnimation(translateAnimation);
			break;
		case 2:
			animation2.setVisibility(View.VISIBLE);
			animation2.setImageResource(R.drawable.list_down3);
			translateAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, num-2, TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 0f);
			translateAnimation.setDuration(220);
			translateAnimation.setFillAfter(true);
			animation2.startAnimation(translateAnimation);
			break;
		case 3:
			animation3.setVisibility(View.VISIBLE);
			animation3.setImageResource(R.drawable.list_down4);
			translateAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, num-3, TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 0f);
			translateAnimation.setDuration(220);
			translateAnimation.setFillAfter(true);
			animation3.startAnimation(translateAnimation);
			break;
		}
		// The listener goes on whichever animation the switch just created.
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
				// If num differs from the pager's page, this fires onPageSelected and a second
				// setTab(num). lastLocation already equals num by then, so that pass replays only
				// a zero-length slide. Its own setCurrentItem targets the same page and does not
				// fire again.
				mViewPager.setCurrentItem(num);
				switch (num) {
				case 0:
					animation0.setVisibility(View.VISIBLE);
					animation0.setImageResource(R.drawable.list_down1);
					calRentalTv.setTextColor(getResources().getColor(R.color.pager_green));
					calBookCarTv.setTextColor(getResources().getColor(R.color.grey));
					calBookPileTv.setTextColor(getResources().getColor(R.color.grey));
					calAbnormalTv.setTextColor(getResources().getColor(R.color.grey));
					break;
				case 1:
					animation1.setVisibility(View.VISIBLE);
					animation1.setImageResource(R.drawable.list_down2);
					calRentalTv.setTextColor(getResources().getColor(R.color.grey));
					calBookCarTv.setTextColor(getResources().getColor(R.color.pager_green));
					calBookPileTv.setTextColor(getResources().getColor(R.color.grey));
					calAbnormalTv.setTextColor(getResources().getColor(R.color.grey));
					break;
				case 2:
					animation2.setVisibility(View.VISIBLE);
					animation2.setImageResource(R.drawable.list_down3);
					calRentalTv.setTextColor(getResources().getColor(R.color.grey));
					calBookCarTv.setTextColor(getResources().getColor(R.color.grey));
					calBookPileTv.setTextColor(getResources().getColor(R.color.pager_green));
					calAbnormalTv.setTextColor(getResources().getColor(R.color.grey));
					break;
				case 3:
					animation3.setVisibility(View.VISIBLE);
					animation3.setImageResource(R.drawable.list_down4);
					calRentalTv.setTextColor(getResources().getColor(R.color.grey));
					calBookCarTv.setTextColor(getResources().getColor(R.color.grey));
					calBookPileTv.setTextColor(getResources().getColor(R.color.grey));
					calAbnormalTv.setTextColor(getResources().getColor(R.color.pager_green));
					break;
				}
			}
		});
		// lastLocation changes at once, before the slide ends, so a quick second tap starts from
		// the newly chosen tab.
		lastLocation = num;
	}
	
	private void cleanAnimation(){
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
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}

	/**
	 * Swipes reach setTab through here, so swiping and tapping share one path.
	 */
	@Override
	public void onPageSelected(int arg0) {
		setTab(arg0);
	}
	
	private void getAreaList() {
		SendAreaList sa = new SendAreaList();
		sa.setCmd(40003);
		sa.setPaging("2");
		// The reply arrives in onActionSuccess or onActionFailed under flag 40003.
		this.reqParams(40003, JSON.toJSONString(sa));
		
	}
	
	@Override
	public void onActionSuccess(int flag, String result, Bundle bundle) {
		super.onActionSuccess(flag, result, bundle);
		switch (flag) {
		case 40003:
			AreaListReturn alr = JSON.parseObject(result, AreaListReturn.class);
			list = alr.getList();
			// A reply without a list leaves the pager empty and only shows a toast.
			if(list != null){
				initShow();
			}else{
				ToastUtil.showToast("未获取到地区列表，请后退一步，重试！");
			}
			break;
		case 50009 :
			CarRentalCalculation crc = JSON.parseObject(result, CarRentalCalculation.class);
				String normalPayAmount = crc.getNormalPayAmount();//正常支付价格
				// For example, a normalPayAmount of "120" is shown as "￥ 120".
				calTv.setText("￥ "+ normalPayAmount);
			break;
		}
	}
	@Override
	public void onActionFailed(int flag, String result, Bundle data) {
        // A non-null result without the session text toasts the server's text, and then the switch
        // below adds a command-specific toast. A null result gets only the second toast.
        if(result != null){
            if(result.contains("登录会话已过期或账号由其他设备登录")){
                super.onActionFailed(flag, result, data);
            }else{
                ToastUtil.showToast(""+result);
            }
        }
		switch (flag) {
		case 40003:
			ToastUtil.showToast("未获取到地区列表，请后退一步，重试！");
			break;
		case 50009:
			ToastUtil.showToast("获取租车价格失败，请稍候再试！");
			break;
		}
	}
	
	/**
	 * Empty time or type shows the nos_null toast and sends nothing. Otherwise it sends time,
	 * type, areaCode and the Intent's VIN as request 50009, and the reply later fills calTv.
	 */
	public void getMoney(int areaCode,String time,String type){
		if("".equals(time) || "".equals(type)){
			ToastUtil.showToast(R.string.nos_null);
		}else{
			SendCarRentalCalculation scrc = new SendCarRentalCalculation(50009, time, type, areaCode, vin);
			reqParams(50009, JSON.toJSONString(scrc));
		}
	}
}

/*
 * Shows the member's vouchers on two ViewPager pages, page 0 and page 1, each an XListView with
 * its own MyVoucherAdapter, under two tab labels with a sliding underline. The starting page comes
 * from the "pay_voucher_success" intent extra, which defaults to 0. Each page selection sends
 * command 20010 with sourceType set to the page index plus one, and the page index travels in the
 * request bundle. onActionSuccess uses that bundle value to fill the right adapter. selectType
 * keeps the starting page and pageInex keeps the page now shown, and the cursor animation offsets
 * are measured from selectType.
 */
package com.braviria.zhidou.rental.mobile.modules.user.voucher;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.braviria.zhidou.rental.mobile.R;
import com.braviria.zhidou.rental.mobile.XdyApplication;
import com.braviria.zhidou.rental.mobile.helper.adapter.PagerAdapter;
import com.braviria.zhidou.rental.mobile.helper.base.BaseActivity;
import com.braviria.zhidou.rental.mobile.modules.user.voucher.model.DetailedVouchers;
import com.braviria.zhidou.rental.mobile.modules.user.voucher.model.SendVoucher;
import com.braviria.zhidou.rental.mobile.modules.user.voucher.model.WholeVouchers;
import com.braviria.zhidou.rental.mobile.utils.ToastUtil;
import com.braviria.zhidou.rental.mobile.widgets.XListView;

import java.util.ArrayList;
import java.util.List;

public class ActMyVoucher extends BaseActivity implements View.OnClickListener {

	private ImageView cursor;
	private TextView[] titles;
	private ViewPager view_pager;
	private TextView vouchers;
	private TextView package_coupon;
	private TextView no_rental_record;
	private XListView vXListView;
	private MyVoucherAdapter vAdapter;
	private XListView pXListView;
	private MyVoucherAdapter pAdapter;
	private int bmpW;
	private int pageInex;
	private int selectType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_vouchers_package_list);
		setStatusBar(this, R.color.fuckgreen);
		initTitleBar();
		// type must be 0 or 1, since it indexes the two-element titles array and picks the pager
		// page; any other value makes titles[pageInex] throw.
		int type = getIntent().getIntExtra("pay_voucher_success", 0);
		selectType = type;
		pageInex = type;
		reqVoucher(type);
		initView();
		initImageView(type);
		initFragement(type);

	}

	/**
	 * 
	 * 初始化标题栏
	 */
	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		mCenterTitle.setText(R.string.me_voucher);
		mLeftButton1.setVisibility(View.VISIBLE);
	}

	private void initView() {
		vouchers = (TextView) findViewById(R.id.vouchers);
		package_coupon = (TextView) findViewById(R.id.package_coupon);
		no_rental_record = (TextView) findViewById(R.id.no_rental_record);
		view_pager = (ViewPager) findViewById(R.id.view_pager);

		titles = new TextView[] { vouchers, package_coupon };
		cursor = (ImageView) findViewById(R.id.cursor_left);

		vouchers.setOnClickListener(this);
		package_coupon.setOnClickListener(this);

		// Only the starting tab is turned green here; the other tab keeps its layout colour until
		// a page change.
		titles[pageInex].setTextColor(getResources().getColor(
				R.color.green_tiao));
	}
	/**
	 * 绿色指示线的位置
	 * */
	private void initImageView(int type) {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;
		// The cursor is one tab wide, half the screen: on a 1080 px wide screen bmpW is 540, and a
		// starting type of 1 shifts it 540 px to the right.
		bmpW = screenW / 2;
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				bmpW, (int) dm.density * 2);
		layoutParams.addRule(RelativeLayout.BELOW, R.id.voucher_title);
		cursor.setLayoutParams(layoutParams);
		// The static translation puts the cursor under the starting tab; later animations move it
		// relative to this spot.
		cursor.setTranslationX(bmpW * type);
	}

	private void initFragement(int type) {
		
		// Both pages inflate the same layout and each gets its own adapter, so their lists never
		// share rows.
		vXListView = (XListView) View.inflate(XdyApplication.getContext(),
				R.layout.act_my_voucher_list, null);
		pXListView = (XListView) View.inflate(XdyApplication.getContext(),
				R.layout.act_my_voucher_list, null);
		vXListView.setPullLoadEnable(false);
		vXListView.setPullRefreshEnable(false);
		pXListView.setPullLoadEnable(false);
		pXListView.setPullRefreshEnable(false);
		List<View> list = new ArrayList<View>();
		list.add(vXListView);
		list.add(pXListView);
		vAdapter = new MyVoucherAdapter(XdyApplication.getContext(), null);
		pAdapter = new MyVoucherAdapter(XdyApplication.getContext(), null);
		vXListView.setAdapter(vAdapter);
		pXListView.setAdapter(pAdapter);
		view_pager.setAdapter(new PagerAdapter(list));
		// The change listener is attached after the starting page is set, so this initial
		// selection sends no second request on top of the one from onCreate.
		view_pager.setCurrentItem(type);
		view_pager.setOnPageChangeListener(new MyOnPageChangeListener());
	}

	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		/**
		 * Holds the cursor's animation offset in tabs, measured from the starting tab
		 * (selectType), not the page index itself.
		 */
		int currentInex = 0;// 动画图片偏移量

		@Override
		public void onPageSelected(int index) {
			no_rental_record.setVisibility(View.INVISIBLE);
			// The offset is taken from the starting tab because the cursor's translationX already
			// sits there. Starting on page 1 and selecting page 0 gives -1, so the animation runs
			// from 0 to -bmpW and the cursor slides left to tab 0.
			int convertIndex = index - selectType;
			Animation animation = new TranslateAnimation(bmpW * currentInex,
					bmpW * convertIndex, 0, 0);

			animation.setFillAfter(true);// True:图片停在动画结束位置
			animation.setDuration(150);
			cursor.startAnimation(animation);
			// pageInex is updated before the request so that its reply, checked against pageInex,
			// is treated as the page on screen.
			pageInex = index;
			reqVoucher(index);
			titles[index].setTextColor(getResources().getColor(
					R.color.green_tiao));
			// Adding selectType back to the old offset recovers the previous page index to turn
			// its tab black; for example, starting on 1 and leaving page 0 gives -1 + 1 = 0.
			titles[currentInex + selectType].setTextColor(getResources()
					.getColor(R.color.black));
			currentInex = convertIndex;
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}
	}

	@Override
	public void onClick(View v) {
		// A tab tap only moves the pager; the request and recolouring then happen in
		// onPageSelected, so tapping the tab already shown does nothing.
		switch (v.getId()) {
		case R.id.vouchers:
			view_pager.setCurrentItem(0);
			break;
		case R.id.package_coupon:
			view_pager.setCurrentItem(1);
			break;

		default:
			break;
		}
	}

	@Override
	public void onActionSuccess(int flag, String result, Bundle bundle) {
		super.onActionSuccess(flag, result, bundle);
		// Only voucher-list replies are handled; other flags get just the base-class handling.
		if (flag == 20010) {
			WholeVouchers wv = JSON.parseObject(result, WholeVouchers.class);
			List<DetailedVouchers> list = wv.getList();
			// type is the page index the request was sent for, read back from the bundle that
			// reqVoucher attached.
			int type = bundle.getInt("type");

			if (list == null || list.size() == 0) {
				// 显示提示框
				if (type == pageInex) {
					no_rental_record.setVisibility(View.VISIBLE);
				}
			} else {
				// Picks the adapter from the page the request was sent for, so a reply that
				// arrives after a page switch still fills its own page; the shared hint only
				// changes for the page shown.
				if (type == 0) {
					// 给adapter赋值
					vAdapter.setList(list);
				} else if (type == 1) {
					pAdapter.setList(list);
				}
				if (type == pageInex) {
					no_rental_record.setVisibility(View.GONE);
				}
			}
		}
	}

	@Override
	public void onActionFailed(int flag, String result, Bundle data) {
		// A null failure message is ignored, the session-expired text goes to the base class, and
		// anything else is toasted.
		if (result == null) {
			return;
		}
		if (result.contains("登录会话已过期或账号由其他设备登录")) {
			super.onActionFailed(flag, result, data);
		} else {
			ToastUtil.showToast("" + result);
		}
	}

	/**
	 * 请求代金券数据
	 * 
	 * @param type
	 *            0,1 为 代金券 套餐代金券
	 * 
	 * */
	private void reqVoucher(int type) {
		// Every request asks for page 1 with a page size of 10 and type "0"; only sourceType
		// changes, 1 for page 0 and 2 for page 1.
		SendVoucher sv = new SendVoucher();
		sv.setCmd(20010);
		sv.setPaging("1");
		sv.setMemberID(memberId);
		sv.setType("0");
		sv.setPageSize("10");
		sv.setPageIndex("1");
		sv.setSourceType(type + 1);
		Bundle bundle = new Bundle();
		// The bundle carries the page index back to onActionSuccess so the reply lands in the
		// adapter of the page that asked for it.
		bundle.putInt("type", type);
		reqParams(JSON.toJSONString(sv), 20010, bundle);
	}
}

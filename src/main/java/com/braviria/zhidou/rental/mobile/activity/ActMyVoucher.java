/*
 * Shows the member's vouchers and package coupons as two swipeable list pages under two title
 * tabs, with a sliding underline cursor. The starting tab comes from an intent extra, and onCreate
 * fetches that tab's list and places the cursor and pager there itself. Each later page change, by
 * swipe or tab tap, moves the cursor, recolors the titles and requests that tab's list again
 * through reqVoucher. Replies reach onActionSuccess, which reads the tab number carried in the
 * request bundle to fill the matching adapter and toggle the shared empty-state text.
 */
package com.braviria.zhidou.rental.mobile.activity;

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
import com.braviria.zhidou.rental.mobile.adapter.MyVoucherAdapter;
import com.braviria.zhidou.rental.mobile.adapter.PagerAdapter;
import com.braviria.zhidou.rental.mobile.base.BaseActivity;
import com.braviria.zhidou.rental.mobile.bean.SendVoucher;
import com.braviria.zhidou.rental.mobile.utils.ToastUtil;
import com.braviria.zhidou.rental.mobile.view.XListView;
import com.pritalio.netframe.bean.DetailedVouchers;
import com.pritalio.netframe.bean.WholeVouchers;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的代金券和套餐券界面
 */
public class ActMyVoucher extends BaseActivity implements View.OnClickListener {

    /**
     * Cursor width in pixels, half the screen, and also the distance the cursor moves per tab.
     */
    private int bmpW;
    private TextView vouchers, package_coupon, no_rental_record;
    private ViewPager view_pager;
    private ImageView cursor;
    private TextView[] titles;
    /**
     * Tab shown at launch; it never changes afterwards and is the origin for the cursor offsets in
     * MyOnPageChangeListener.
     */
    private int selectType;
    /**
     * Tab currently shown; replies for the other tab leave the empty-state text alone.
     */
    private int pageInex;
    private XListView vXListView;
    private XListView pXListView;
    private MyVoucherAdapter vAdapter;
    private MyVoucherAdapter pAdapter;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_vouchers_package_list);
        setStatusBar(this, R.color.fuckgreen);
        initTitleBar();
        // The extra must be 0 or 1 because it indexes the two-entry titles array and the pager; a
        // missing extra opens the voucher tab.
        int type = getIntent().getIntExtra("pay_voucher_success", 0);
        selectType = type;
        pageInex = type;
        reqVoucher(type);
        initView();
        initImageView(type);
        initFragement(type);
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        mCenterTitle.setText(R.string.me_voucher);
        mLeftButton1.setVisibility(View.VISIBLE);
    }

    private void initView() {
        vouchers = (TextView) findViewById(R.id.vouchers);
        package_coupon = (TextView) findViewById(R.id.package_coupon);
        no_rental_record = (TextView) findViewById(R.id.no_rental_record);//没有代金券
        view_pager = (ViewPager) findViewById(R.id.view_pager);
        titles = new TextView[]{vouchers, package_coupon};
        cursor = (ImageView) findViewById(R.id.cursor_left);

        vouchers.setOnClickListener(this);
        package_coupon.setOnClickListener(this);
        // Only the starting tab is highlighted here; the other keeps its layout color.
        titles[pageInex].setTextColor(getResources().getColor(R.color.green_tiao));
    }

    private void initImageView(int type) {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenW = dm.widthPixels;
        bmpW = screenW / 2;
        // density is cast to int before doubling, so at density 2.75 the cursor is 2 * 2 = 4 px
        // tall.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(bmpW, (int) dm.density * 2);
        layoutParams.addRule(RelativeLayout.BELOW, R.id.voucher_title);
        cursor.setLayoutParams(layoutParams);
        // On a 1080 px wide screen with type 1, bmpW is 540 and the cursor rests at x = 540 under
        // the second tab; later animation offsets are measured from this resting position.
        cursor.setTranslationX(bmpW * type);
    }

    private void initFragement(int type) {
        // Both pages come from the same layout, and with pull actions switched off each shows only
        // the single page reqVoucher asks for.
        vXListView = (XListView) View.inflate(XdyApplication.getContext(), R.layout.act_my_voucher_list, null);
        pXListView = (XListView) View.inflate(XdyApplication.getContext(), R.layout.act_my_voucher_list, null);

        vXListView.setPullLoadEnable(false);
        vXListView.setPullRefreshEnable(false);
        pXListView.setPullLoadEnable(false);
        pXListView.setPullRefreshEnable(false);


        List<View> list = new ArrayList<>();
        list.add(vXListView);
        list.add(pXListView);

        // Adapters start empty and are filled by onActionSuccess.
        vAdapter = new MyVoucherAdapter(XdyApplication.getContext(), null);
        pAdapter = new MyVoucherAdapter(XdyApplication.getContext(), null);

        vXListView.setAdapter(vAdapter);
        pXListView.setAdapter(pAdapter);

        view_pager.setAdapter(new PagerAdapter(list));
        // The listener is attached after the start page is selected, so this selection does not
        // reach onPageSelected; onCreate issues that request and positions the cursor itself.
        view_pager.setCurrentItem(type);
        view_pager.setOnPageChangeListener(new MyOnPageChangeListener());
    }

    @Override
    public void onClick(View v) {
        // Changing the current item fires onPageSelected, which does the request, cursor move and
        // recolor.
        switch (v.getId()) {
            case R.id.vouchers:
                view_pager.setCurrentItem(0);
                break;
            case R.id.package_coupon:
                view_pager.setCurrentItem(1);
                break;
        }
    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        /**
         * Cursor offset in tabs from its start position selectType, so currentInex + selectType is
         * the tab selected last.
         */
        int currentInex = 0;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int index) {
            // Hidden until the fresh reply decides whether this page is empty.
            no_rental_record.setVisibility(View.INVISIBLE);
            // Example: starting on tab 1 (selectType 1) and moving to tab 0 gives convertIndex -1,
            // so the cursor animates from 0 to -540 px, sliding from the second half to the first,
            // and titles[0 + 1] goes back to black.
            int convertIndex = index - selectType;
            Animation animation = new TranslateAnimation(bmpW * currentInex, bmpW * convertIndex, 0, 0);
            // fillAfter keeps the cursor at its end point, since the animation does not change the
            // view's translation.
            animation.setFillAfter(true);
            animation.setDuration(150l);
            cursor.startAnimation(animation);
            pageInex = index;
            reqVoucher(index);
            titles[index].setTextColor(getResources().getColor(R.color.green_tiao));
            titles[currentInex + selectType].setTextColor(getResources().getColor(R.color.black));
            currentInex = convertIndex;
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    @Override
    public void onActionSuccess(int flag, String result, Bundle bundle) {
        super.onActionSuccess(flag, result, bundle);
        // 20010 is the command code that reqVoucher sends.
        if (flag == 20010) {
            WholeVouchers wv = JSON.parseObject(result, WholeVouchers.class);
            List<DetailedVouchers> list = wv.getList();
            int type = bundle.getInt("type");
            // An empty or missing list leaves the current adapter's old rows in place and only
            // shows the empty-state text. The reply fills the tab it was asked for; the shared
            // text only changes for the tab shown.
            if (list != null && list.size() != 0) {
                if (type == 0) {
                    vAdapter.setList(list);
                } else if (type == 1) {
                    pAdapter.setList(list);
                }
                if (type == pageInex) {
                    no_rental_record.setVisibility(View.GONE);
                }
            } else if (type == pageInex) {
                no_rental_record.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onActionFailed(int flag, String result, Bundle data) {
        // A null message is dropped, the session-expired message goes to the base class, and any
        // other message is shown as a toast.
        if (result != null) {
            if (result.contains("登录会话已过期或账号由其他设备登录"))
                super.onActionFailed(flag, result, data);
            else ToastUtil.showToast("" + result);
        }
    }

    private void reqVoucher(int type) {
        SendVoucher sv = new SendVoucher();
        sv.setCmd(20010);
        // Every request asks for page 1 with a page size of 10.
        sv.setPaging("1");
        sv.setMemberID(memberId);
        sv.setType("0");
        sv.setPageSize("10");
        sv.setPageIndex("1");
        // Tab 0 is sent as source type 1 and tab 1 as source type 2.
        sv.setSourceType(type + 1);
        Bundle bundle = new Bundle();
        // The tab number rides along in the bundle so the reply can be routed to the matching
        // adapter.
        bundle.putInt("type", type);
        reqParams(JSON.toJSONString(sv), 20010, bundle);
    }
}

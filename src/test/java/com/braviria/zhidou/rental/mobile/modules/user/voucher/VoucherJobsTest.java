/*
 * Robolectric tests of the voucher screen's two pages and of the package list's purchase through
 * ChargeDialog and UnionPay. Pages are told apart by the source type of their first item, not by
 * their position, with the list helper and then position checks. count and row unwrap the
 * HeaderViewListAdapter so the pull header and footer are not counted. As in the long lease test,
 * the server's service object is locked so the tab tap comes before the data arrives.
 */
package com.braviria.zhidou.rental.mobile.modules.user.voucher;

import static com.braviria.zhidou.rental.mobile.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.braviria.zhidou.rental.mobile.AppHost;
import com.braviria.zhidou.rental.mobile.R;
import com.braviria.zhidou.rental.mobile.modules.MainTabAct;
import com.braviria.zhidou.rental.mobile.modules.user.UserJobs;
import com.braviria.zhidou.rental.mobile.modules.user.account.UnionPay;
import com.braviria.zhidou.rental.mobile.modules.user.voucher.model.DetailedVouchers;
import com.unionpay.UPPayAssistEx;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Vouchers (ActMyVoucher, two tabs, MyVoucherAdapter) and packages (ActMyPackage, PackageAdapter, ChargeDialog). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VoucherJobsTest {

    /**
     * Each test runs under this seed-data rule, and the seed provides the vouchers and packages
     * counted below.
     */
    @Rule
    public final TestRule seed = AppHost.seedData();

    /**
     * Resets the paid flag set by the purchase test, so each test begins unpaid.
     */
    @After
    public void unpaid() {
        UPPayAssistEx.setPaid(false);
    }

    /**
     * Both pages must end up in their own pager slot, even though the package tab is tapped before
     * either list has loaded.
     */
    @Test
    public void vouchersAndPackageVouchersInTwoTabs() throws Exception {
        MainTabAct main = UserJobs.start();
        // the package tab is tapped while the server still holds the vouchers
        Field held = AppHost.server.getClass().getDeclaredField("service");
        held.setAccessible(true);
        Activity vouchers;
        synchronized (held.get(AppHost.server)) {
            vouchers = UserJobs.open(main, R.id.my_voucher);
            vouchers.findViewById(R.id.package_coupon).performClick();
        }
        ViewGroup pager = (ViewGroup) vouchers.findViewById(R.id.view_pager);
        // Source type "1" is the ordinary vouchers page, and it must be pager child 0.
        ListView given = list(vouchers, "1");
        assertEquals(pager.getChildAt(0), given);
        assertEquals(2, count(given));
        View time = row(given, 0);
        assertEquals("代时券", text(time, R.id.my_voucher));
        // The remaining amount and the time limit text are checked on the first row, and its
        // expired mark must be hidden.
        assertEquals("60分钟", text(time, R.id.surplus_money));
        assertEquals("30 分钟", text(time, R.id.time_limit));
        assertEquals(View.GONE, time.findViewById(R.id.my_expired).getVisibility());
        View money = row(given, 1);
        assertEquals("代金券", text(money, R.id.my_voucher));
        assertEquals("20元", text(money, R.id.surplus_money));
        assertEquals("不限", text(money, R.id.time_limit));
        AppHost.screenshot(vouchers, "jobs7-vouchers");

        // Source type "2" is the package vouchers page, child 1, with the seed's one voucher.
        ListView bought = list(vouchers, "2");
        assertEquals(pager.getChildAt(1), bought);
        assertEquals(1, count(bought));
        assertEquals("180分钟", text(row(bought, 0), R.id.surplus_money));
        assertEquals("300", text(row(bought, 0), R.id.tv_tatol_time));
    }

    /**
     * Quantities are changed with the plus and reduce buttons, and the chosen package is then
     * bought through ChargeDialog and UnionPay.
     */
    @Test
    public void packagesTakeAQuantityEachAndAreBoughtThroughChargeDialog() throws Exception {
        MainTabAct main = UserJobs.start();
        // Nothing in the app opens the package list: it is started by its intent.
        ActMyPackage packages = AppHost.start(ActMyPackage.class);
        ListView list = (ListView) packages.findViewById(R.id.lv_package);
        assertTrue(AppHost.waitFor(() -> count(list) == 3));
        View weekend = row(list, 0);
        assertEquals("周末时长套餐", text(weekend, R.id.package_type));
        assertEquals("300分钟/99.0元", text(weekend, R.id.time_money));
        // Quantities start at 1. Two plus taps take the first package to 3. On the second, plus
        // gives 2, then two reduce taps give 1 and 1, so the quantity does not go below 1.
        weekend.findViewById(R.id.plus).performClick();
        weekend.findViewById(R.id.plus).performClick();
        View cash = row(list, 1);
        cash.findViewById(R.id.plus).performClick();
        cash.findViewById(R.id.reduce).performClick();
        cash.findViewById(R.id.reduce).performClick();
        // row builds a fresh view from the adapter, so these reads show the adapter's stored
        // quantities, not views that were tapped earlier.
        assertEquals("数量:3", text(row(list, 0), R.id.number));
        assertEquals("数量:1", text(row(list, 1), R.id.number));
        assertEquals("数量:1", text(row(list, 2), R.id.number));
        AppHost.screenshot(packages, "jobs7-packages");

        // List position 1 is item 0, because position 0 is the pull header.
        list.performItemClick(row(list, 0), 1, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The total is 3 × 99.0 = 297.0.
        assertEquals("购买3份周末时长套餐， 总计金额：297.0元",
                text(dialog.findViewById(android.R.id.content), R.id.tv_charge_content));
        dialog.findViewById(R.id.tv_charge_unionpay).performClick();
        Activity pay = AppHost.next();
        assertTrue(pay instanceof UnionPay);
        // The paid flag is set before tapping pay, so the payment completes.
        UPPayAssistEx.setPaid(true);
        pay.findViewById(R.id.pay).performClick();
        assertTrue(AppHost.waitFor(() -> {
            // Each poll advances the app's clock by 100 ms, so the pay reply and the finish can
            // run.
            AppHost.later(100);
            return pay.isFinishing();
        }));
        // Paid: the package vouchers tab opens and holds the three new vouchers beside the seed's one.
        Activity vouchers = AppHost.next();
        assertTrue(vouchers instanceof ActMyVoucher);
        ListView bought = list(vouchers, "2");
        // Four items: the seed's one package voucher plus the three just bought.
        assertEquals(4, count(bought));
    }

    /** The voucher page whose rows are of this source type (1 vouchers, 2 package vouchers), once filled. */
    private static ListView list(Activity vouchers, String sourceType) {
        // found is a one-slot array because the lambda cannot assign a local variable.
        ViewGroup pager = (ViewGroup) vouchers.findViewById(R.id.view_pager);
        ListView[] found = new ListView[1];
        assertTrue(AppHost.waitFor(() -> {
            for (int i = 0; i < pager.getChildCount(); i++) {
                ListView list = (ListView) pager.getChildAt(i);
                // getItem(1) is the first wrapped item, after the header at 0. The count check
                // keeps that lookup off an empty list.
                if (count(list) > 0 && sourceType.equals(((DetailedVouchers) list.getAdapter().getItem(1)).getSourceType())) {
                    found[0] = list;
                    return true;
                }
            }
            return false;
        }));
        return found[0];
    }

    /** The number of items (the list also has its pull header and footer). */
    private static int count(ListView list) {
        // Unwrapping leaves out the pull header and footer, so an empty page counts 0.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

    /** The row of the list's item (the list's first row is its pull header). */
    private static View row(ListView list, int item) {
        // Passing a null convertView makes the adapter build a new view that is not attached to
        // the list.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(item, null, list);
    }
}

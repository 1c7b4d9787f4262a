/*
 * Robolectric test of the long lease screens opened from the my tab's long lease row: the contract
 * list with current and history tabs, one contract's details and service call, and the lease
 * account. The test reaches the server's private service field by reflection and holds that
 * object's monitor while opening the contracts and tapping the history tab. If the server answers
 * under the same lock, the replies only come after both taps. The assertions then check that each
 * reply landed in its own pager page whatever order it arrived in.
 */
package com.braviria.zhidou.rental.mobile.modules.user.longcar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.braviria.zhidou.rental.mobile.AppHost;
import com.braviria.zhidou.rental.mobile.R;
import com.braviria.zhidou.rental.mobile.modules.MainTabAct;
import com.braviria.zhidou.rental.mobile.modules.user.UserJobs;
import com.braviria.zhidou.rental.mobile.modules.user.longcar.model.LongLeaseAccountDetailed;
import com.braviria.zhidou.rental.mobile.modules.user.longcar.model.PaymentRecord;

import java.lang.reflect.Field;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Long lease: current and past contracts, one contract's payments and changes, the call to service, the lease account. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyLongLeaseJobsTest {

    /**
     * Each test runs under this seed-data rule, and the contract number, amounts and counts below
     * come from it.
     */
    @Rule
    public final TestRule seed = AppHost.seedData();

    /**
     * The single test walks the contract list, one contract's details and the lease account in
     * turn.
     */
    @Test
    public void longLease() throws Exception {
        MainTabAct main = UserJobs.start();
        Activity lease = UserJobs.open(main, R.id.my_long);
        // the history tab is tapped while the server still holds the current contracts
        Field held = AppHost.server.getClass().getDeclaredField("service");
        held.setAccessible(true);
        Activity contracts;
        synchronized (held.get(AppHost.server)) {
            lease.findViewById(R.id.my_lease_contract).performClick();
            // waitNext runs inside the lock, so starting the contracts screen must not itself wait
            // on a server reply.
            contracts = AppHost.waitNext();
            contracts.findViewById(R.id.history_car).performClick();
        }
        ViewGroup pager = (ViewGroup) contracts.findViewById(R.id.car_view_pager);
        // Pager child 0 is the current contracts list and child 1 is the history list.
        ListView current = (ListView) pager.getChildAt(0);
        assertTrue(AppHost.waitFor(() -> "暂无历史长租合同".equals(AppHost.text(contracts, R.id.no_rental_record))));
        assertEquals(View.VISIBLE, contracts.findViewById(R.id.no_rental_record).getVisibility());
        // History is empty and current holds one contract, even though the history tab was
        // selected before either reply arrived.
        assertEquals(0, ((ListView) pager.getChildAt(1)).getAdapter().getCount());
        assertEquals(1, current.getAdapter().getCount());
        // Switching back to the current tab hides the empty-history message.
        contracts.findViewById(R.id.ls_car).performClick();
        AppHost.settle(200);
        assertEquals(View.GONE, contracts.findViewById(R.id.no_rental_record).getVisibility());
        View row = current.getChildAt(0);
        assertEquals("鲁QL8866", AppHost.text(row, R.id.license_plate_number));
        assertEquals("合同编号：ZL20240001", AppHost.text(row, R.id.contract_number));
        AppHost.screenshot(contracts, "longcar-ActLongCar");

        // the contract: payments, changes, a call to its service phone
        current.performItemClick(row, 0, 0);
        Activity details = AppHost.waitNext();
        assertTrue(AppHost.waitFor(() -> AppHost.text(details, R.id.tv_contract_number).contains("ZL20240001")));
        assertEquals("月租尊享版", AppHost.text(details, R.id.tv_product_name));
        assertEquals("车辆租金： 2800.00", AppHost.text(details, R.id.car_rent));
        assertEquals("租赁区域 ：临沂兰山区", AppHost.text(details, R.id.car_region));
        ListView payments = (ListView) details.findViewById(R.id.list_payment_record);
        // Four payment records, with the installment asserted on the first item leading the list.
        assertEquals(4, payments.getAdapter().getCount());
        assertEquals("第3期租金", ((PaymentRecord) payments.getAdapter().getItem(0)).getAccountName());
        ListView changes = (ListView) details.findViewById(R.id.list_operation_record);
        assertEquals(2, changes.getAdapter().getCount());
        assertEquals("变更为合同期限由3个月延长至6个月", AppHost.text(changes.getChildAt(0), R.id.change_content));
        AppHost.screenshot(details, "longcar-ActLongCarDetails");
        details.findViewById(R.id.customer_service).performClick();
        // confirm returns the dialog's text, and accepting it starts an ACTION_CALL intent whose
        // tel: URI carries the same number.
        assertEquals("确定拨打服务电话 0539-8101001 吗？", AppHost.confirm());
        Intent call = shadowOf(AppHost.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:0539-8101001", call.getDataString());

        // the lease account: money, then the payments grouped by contract
        lease.findViewById(R.id.my_long_account).performClick();
        Activity account = AppHost.waitNext();
        // The balance is waited for, and the other amounts are then read without waiting.
        assertTrue(AppHost.waitFor(() -> AppHost.text(account, R.id.money).equals("￥ 1580.00")));
        assertEquals("车辆租金 2800.00", AppHost.text(account, R.id.car_money));
        assertEquals("车辆押金 3000.00", AppHost.text(account, R.id.deposit));
        ExpandableListView groups = (ExpandableListView) account.findViewById(R.id.list_payment);
        // One group per contract. It is expanded and holds the same four payments as the details
        // screen.
        assertEquals(1, groups.getExpandableListAdapter().getGroupCount());
        assertTrue(groups.isGroupExpanded(0));
        assertEquals(4, groups.getExpandableListAdapter().getChildrenCount(0));
        assertEquals("合同编号 ZL20240001", AppHost.text(groups.getChildAt(0), R.id.tv_group_contract));
        assertEquals("第3期租金", ((LongLeaseAccountDetailed) groups.getExpandableListAdapter().getChild(0, 0)).getAccountName());
        AppHost.screenshot(account, "longcar-ActLongAccount");
    }
}

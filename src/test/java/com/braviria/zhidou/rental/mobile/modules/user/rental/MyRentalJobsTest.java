/*
 * Robolectric test of a rental from start to finish: a car is rented from its map marker,
 * controlled from the rented-cars list, returned, and then found in the records. Each action is
 * checked on screen through a dialog or toast, and against the server's data read with
 * AppHost.mine, whose 60004 list empties once the car is returned.
 */
package com.braviria.zhidou.rental.mobile.modules.user.rental;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.braviria.zhidou.rental.mobile.AppHost;
import com.braviria.zhidou.rental.mobile.R;
import com.braviria.zhidou.rental.mobile.modules.MainTabAct;
import com.braviria.zhidou.rental.mobile.modules.user.UserJobs;
import com.braviria.zhidou.rental.mobile.modules.user.record.ActMyRentalRecord;
import com.braviria.zhidou.rental.mobile.widgets.ShowDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** My rented cars: a car rented on its detail screen; doors closed and opened, the car returned, then in the records. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyRentalJobsTest {

    @Rule
    public final TestRule seed = AppHost.seedData();

    @Test
    public void rentedCar() throws Exception {
        MainTabAct main = UserJobs.start();
        Activity car = UserJobs.tapMarker(main, "key_vehicle", "鲁QD2679");
        car.findViewById(R.id.act_direct_rental).performClick();
        // The no-argument confirm answers the prompt before the rental is sent; the ShowDialog
        // that follows carries the door code.
        AppHost.confirm();
        assertEquals("操作成功，您的车辆开门密码：\n358216", AppHost.confirm(ShowDialog.class, R.id.dialog_content, R.id.confirm_button));
        // The new rental's number is kept so it can be matched against the first row of the
        // records list at the end.
        String rentNum = AppHost.mine(60004).getJSONObject(0).getString("rentNum");

        ActMyRental rental = (ActMyRental) UserJobs.open(main, R.id.my_vehicle);
        ListView list = (ListView) rental.findViewById(R.id.listview);
        // Counts from getAdapter() include the list's header and footer views, so 3 here means one
        // car and 2 after the return means none.
        assertTrue(AppHost.waitFor(() -> list.getAdapter().getCount() == 3));
        View row = UserJobs.row(list, 0);
        assertEquals("鲁QD2679", AppHost.text(row, R.id.license_plate));
        assertEquals("64%", AppHost.text(row, R.id.dianliang));
        assertEquals("可续航: 102 KM", AppHost.text(row, R.id.life));
        AppHost.screenshot(rental, "rental-ActMyRental");

        row.findViewById(R.id.close_the_door).performClick();
        assertTrue(AppHost.waitFor(() -> "关闭车门成功 ！".equals(AppHost.lastToast())));
        // Closing sets the server's isOpenDoor to 1 and opening sets it back to 0, each checked
        // right after the action.
        assertEquals(1, AppHost.mine(60004).getJSONObject(0).getIntValue("isOpenDoor"));
        row.findViewById(R.id.open_the_door).performClick();
        assertEquals("操作成功，您的车辆开门密码：\n358216", AppHost.confirm(ShowDialog.class, R.id.dialog_content, R.id.confirm_button));
        assertEquals(0, AppHost.mine(60004).getJSONObject(0).getIntValue("isOpenDoor"));

        row.findViewById(R.id.the_car).performClick();
        AppHost.confirm();
        assertTrue(AppHost.waitFor(() -> "还车成功 ！".equals(AppHost.lastToast())));
        assertTrue(AppHost.waitFor(() -> list.getAdapter().getCount() == 2));
        assertEquals("亲，您暂时没有租用中的车辆！", AppHost.text(rental, R.id.common_tip_tv));
        // After the return the car is gone from the server's rented list as well as from the
        // screen.
        assertEquals(0, AppHost.mine(60004).size());

        rental.finish();
        ActMyRentalRecord records = (ActMyRentalRecord) UserJobs.open(main, R.id.my_lease_record);
        ListView week = (ListView) records.findViewById(R.id.forumDisplayListView);
        // The week tab is the one shown first, so its list is found without a tab click; the
        // returned rental is its row 0.
        assertTrue(AppHost.waitFor(() -> week.getAdapter().getCount() == 4));
        assertEquals("编号: " + rentNum, AppHost.text(UserJobs.row(week, 0), R.id.order_num));
        assertEquals("鲁QD2679", AppHost.text(UserJobs.row(week, 0), R.id.car_info));
        // returned away from every station, the rental still reads returned
        week.performItemClick(UserJobs.row(week, 0), week.getHeaderViewsCount(), 0);
        assertEquals("已还车", AppHost.text(AppHost.waitNext(), R.id.success));
    }
}

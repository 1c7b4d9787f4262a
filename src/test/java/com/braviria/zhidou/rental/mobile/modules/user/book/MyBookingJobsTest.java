package com.braviria.zhidou.rental.mobile.modules.user.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.braviria.zhidou.rental.mobile.AppHost;
import com.braviria.zhidou.rental.mobile.R;
import com.braviria.zhidou.rental.mobile.modules.MainTabAct;
import com.braviria.zhidou.rental.mobile.modules.carstation.ActRoutePlan;
import com.braviria.zhidou.rental.mobile.modules.user.Issue8;
import com.braviria.zhidou.rental.mobile.modules.user.book.model.BookRecord;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** My bookings: a car and a pile booked on the map's screens, their countdowns, route, cancel, rent, open pile, run out. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyBookingJobsTest {

    /** Books the car from its detail screen (found on the map); returns the booking list the app opens. */
    private static ActMyBooking bookCar(MainTabAct main, String plate) {
        Activity car = Issue8.tapMarker(main, "key_vehicle", plate);
        car.findViewById(R.id.act_booking_car).performClick();
        Issue8.confirm();
        return (ActMyBooking) AppHost.waitNext();
    }

    /** Books the first free pile of the station (found on the map); returns the booking list the app opens. */
    private static ActMyBooking bookPile(MainTabAct main, String station) {
        Activity detail = Issue8.tapMarker(main, "key_station", station);
        AppHost.settle(300);
        detail.findViewById(R.id.station_booking_pile).performClick();
        Issue8.confirm();
        return (ActMyBooking) AppHost.waitNext();
    }

    private static ListView list(ActMyBooking booking) {
        ListView list = (ListView) booking.findViewById(R.id.listview);
        assertTrue(AppHost.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2));
        return list;
    }

    private static int rows(ListView list) {
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    @After
    public void quiet() throws Exception {
        Issue8.quiet();
    }

    @Test
    public void bookings() throws Exception {
        MainTabAct main = Issue8.start();
        bookCar(main, "鲁Q163");
        ActMyBooking booking = bookPile(main, "人民广场充电站");
        ListView list = list(booking);
        assertEquals(2, rows(list));
        assertEquals("鲁Q163", Issue8.text(Issue8.row(list, 0), R.id.license_plate));
        assertEquals("1号", Issue8.text(Issue8.row(list, 1), R.id.electric_num));
        assertTrue(Issue8.text(Issue8.row(list, 0), R.id.tv_time), Issue8.text(Issue8.row(list, 0), R.id.tv_time).startsWith("00:29:"));
        AppHost.later(61000);
        assertTrue(Issue8.text(Issue8.row(list, 1), R.id.tv_time).startsWith("00:28:"));
        AppHost.screenshot(booking, "book-ActMyBooking");

        // route to the booked car
        Issue8.row(list, 0).findViewById(R.id.nvgation).performClick();
        Intent route = shadowOf(AppHost.app()).getNextStartedActivity();
        assertEquals(ActRoutePlan.class.getName(), route.getComponent().getClassName());
        assertEquals(1, route.getIntExtra("type", 0));
        assertEquals("鲁Q163", ((BookRecord) route.getSerializableExtra("info")).getNumberPlate());

        // cancel the pile, then rent the booked car: its door opens with the member's PIN
        Issue8.row(list, 1).findViewById(R.id.cancal).performClick();
        assertEquals("您确定取消预约充电桩吗？", Issue8.confirm());
        assertTrue(AppHost.waitFor(() -> rows(list) == 1));
        assertEquals("0", Issue8.ask("{\"cmd\":40011,\"stationId\":\"101\"}").getJSONArray("list").getJSONObject(0).getString("pileState"));
        Issue8.row(list, 0).findViewById(R.id.car_pile).performClick();
        Issue8.confirm();
        assertEquals("操作成功，您的车辆开门密码：\n358216",
                Issue8.confirm(R.id.dialog_content, R.id.confirm_button));
        assertEquals("鲁Q163", Issue8.mine(60004).getJSONObject(0).getString("numberPlate"));
        assertEquals(0, Issue8.mine(60001).size());
        assertTrue(booking.isFinishing());

        // open a booked pile: it starts charging
        booking = bookPile(main, "人民广场充电站");
        ListView piles = list(booking);
        Issue8.row(piles, 0).findViewById(R.id.car_pile).performClick();
        assertEquals("您确定直接打开充电桩吗？", Issue8.confirm());
        assertTrue(AppHost.waitFor(() -> rows(piles) == 0));
        assertEquals("1", Issue8.ask("{\"cmd\":40011,\"stationId\":\"101\"}").getJSONArray("list").getJSONObject(0).getString("pileState"));

        // a booking runs out: the server ends it (a late cancel is refused once), the countdown then ends it on screen
        booking = bookPile(main, "人民广场充电站");
        ListView late = list(booking);
        assertEquals("2号", Issue8.text(Issue8.row(late, 0), R.id.electric_num));
        AppHost.server.advanceTime(31);
        int toasts = ShadowToast.shownToastCount();
        Issue8.row(late, 0).findViewById(R.id.cancal).performClick();
        Issue8.confirm();
        assertTrue(AppHost.waitFor(() -> ShadowToast.shownToastCount() > toasts));
        AppHost.settle(300);
        assertEquals("预约不存在或已结束", AppHost.lastToast());
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        AppHost.later(31 * 60000);
        assertEquals("预约时间到了！", AppHost.lastToast());
        assertEquals(0, rows(late));
        assertEquals(0, Issue8.mine(60001).size());
        assertTrue(Issue8.mine(70001).getJSONObject(0).getString("content").contains("已超过保留时间"));
    }
}

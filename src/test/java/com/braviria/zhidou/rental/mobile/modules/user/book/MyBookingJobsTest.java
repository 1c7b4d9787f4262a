/*
 * Robolectric test of the booking list, ActMyBooking, reached by booking on the map's screens.
 * bookCar and bookPile find a marker with UserJobs.tapMarker, tap its booking button and accept
 * the confirmation, after which the app opens the booking list. The single test runs in a fixed
 * order on shared server state: book both, watch the countdowns, route, cancel the pile, rent the
 * car, book and open a pile, then book once more and let it run out. Each stage relies on the one
 * before it, for example the last booking gets pile 2 because pile 1 was opened.
 */
package com.braviria.zhidou.rental.mobile.modules.user.book;

import static com.braviria.zhidou.rental.mobile.AppHost.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.braviria.zhidou.rental.mobile.AppHost;
import com.braviria.zhidou.rental.mobile.R;
import com.braviria.zhidou.rental.mobile.modules.MainTabAct;
import com.braviria.zhidou.rental.mobile.modules.carstation.ActRoutePlan;
import com.braviria.zhidou.rental.mobile.modules.user.UserJobs;
import com.braviria.zhidou.rental.mobile.modules.user.book.model.BookRecord;
import com.braviria.zhidou.rental.mobile.widgets.ShowDialog;
import com.braviria.zhidou.rental.mobile.widgets.StandardDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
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
        // tapMarker picks the marker whose key_vehicle extra, serialized to JSON, contains the
        // plate.
        Activity car = UserJobs.tapMarker(main, "key_vehicle", plate);
        car.findViewById(R.id.act_booking_car).performClick();
        AppHost.confirm();
        // The cast fails if the confirmation leads anywhere other than the booking list.
        return (ActMyBooking) AppHost.waitNext();
    }

    /** Books the first free pile of the station (found on the map); returns the booking list the app opens. */
    private static ActMyBooking bookPile(MainTabAct main, String station) {
        Activity detail = UserJobs.tapMarker(main, "key_station", station);
        // The wait gives the station detail screen time to load its piles before its booking
        // button is tapped.
        AppHost.settle(300);
        detail.findViewById(R.id.station_booking_pile).performClick();
        AppHost.confirm();
        return (ActMyBooking) AppHost.waitNext();
    }

    /**
     * Waits until the adapter holds more than two entries. A list with no bookings never passes
     * this wait, so it is only used right after a booking.
     */
    private static ListView list(ActMyBooking booking) {
        ListView list = (ListView) booking.findViewById(R.id.listview);
        assertTrue(AppHost.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2));
        return list;
    }

    @Rule
    public final TestRule seed = AppHost.seedData();

    /**
     * The single test of this class runs the full booking sequence on shared server state.
     */
    @Test
    public void bookings() throws Exception {
        MainTabAct main = UserJobs.start();
        bookCar(main, "鲁Q163");
        ActMyBooking booking = bookPile(main, "人民广场充电站");
        ListView list = list(booking);
        // Rows keep booking order: the car (row 0) first, then the pile (row 1).
        assertEquals(2, rows(list));
        assertEquals("鲁Q163", AppHost.text(UserJobs.row(list, 0), R.id.license_plate));
        assertEquals("1号", AppHost.text(UserJobs.row(list, 1), R.id.electric_num));
        // The car's countdown starts at 00:29:xx, and the message argument prints the actual text
        // if it does not.
        assertTrue(AppHost.text(UserJobs.row(list, 0), R.id.tv_time), AppHost.text(UserJobs.row(list, 0), R.id.tv_time).startsWith("00:29:"));
        // Advancing the app's clock by 61000 ms ticks the pile's countdown, booked a little later,
        // from 00:29 down to 00:28.
        AppHost.later(61000);
        assertTrue(AppHost.text(UserJobs.row(list, 1), R.id.tv_time).startsWith("00:28:"));
        AppHost.screenshot(booking, "book-ActMyBooking");

        // route to the booked car
        UserJobs.row(list, 0).findViewById(R.id.nvgation).performClick();
        // The route intent is read, not started. Type 1 and the BookRecord extra identify the
        // booked car.
        Intent route = shadowOf(AppHost.app()).getNextStartedActivity();
        assertEquals(ActRoutePlan.class.getName(), route.getComponent().getClassName());
        assertEquals(1, route.getIntExtra("type", 0));
        assertEquals("鲁Q163", ((BookRecord) route.getSerializableExtra("info")).getNumberPlate());

        // cancel the pile, then rent the booked car: its door opens with the member's PIN
        UserJobs.row(list, 1).findViewById(R.id.cancal).performClick();
        // confirm returns the dialog's message, and the booking is only cancelled after it is
        // accepted.
        assertEquals("您确定取消预约充电桩吗？", AppHost.confirm());
        assertTrue(AppHost.waitFor(() -> rows(list) == 1));
        // Cmd 40011 lists station 101's piles. A pileState of "0" on the first pile shows the
        // cancel released it on the server.
        assertEquals("0", AppHost.ask("{\"cmd\":40011,\"stationId\":\"101\"}").getJSONArray("list").getJSONObject(0).getString("pileState"));
        UserJobs.row(list, 0).findViewById(R.id.car_pile).performClick();
        // The first confirm accepts the rent. The next one reads and closes the ShowDialog that
        // reports the door PIN.
        AppHost.confirm();
        assertEquals("操作成功，您的车辆开门密码：\n358216",
                AppHost.confirm(ShowDialog.class, R.id.dialog_content, R.id.confirm_button));
        // After renting, the 60004 list holds the rented car, the 60001 list is empty and the
        // booking list has finished.
        assertEquals("鲁Q163", AppHost.mine(60004).getJSONObject(0).getString("numberPlate"));
        assertEquals(0, AppHost.mine(60001).size());
        assertTrue(booking.isFinishing());

        // open a booked pile: it starts charging
        booking = bookPile(main, "人民广场充电站");
        ListView piles = list(booking);
        View pile = UserJobs.row(piles, 0).findViewById(R.id.car_pile);
        // The first tap is cancelled in a StandardDialog. The button must stay clickable so the
        // second tap can go through.
        pile.performClick();
        AppHost.confirm(StandardDialog.class, R.id.tv_standard_content, R.id.standard_cancle_btn);
        assertTrue(pile.isClickable());
        pile.performClick();
        assertEquals("您确定直接打开充电桩吗？", AppHost.confirm());
        assertTrue(AppHost.waitFor(() -> rows(piles) == 0));
        // A pileState of "1" shows that opening the booking started the pile rather than just
        // removing the row.
        assertEquals("1", AppHost.ask("{\"cmd\":40011,\"stationId\":\"101\"}").getJSONArray("list").getJSONObject(0).getString("pileState"));

        // a booking runs out: the server ends it (a late cancel is refused once), the countdown then ends it on screen
        booking = bookPile(main, "人民广场充电站");
        ListView late = list(booking);
        assertEquals("2号", AppHost.text(UserJobs.row(late, 0), R.id.electric_num));
        // Only the server's clock moves here. The screen still shows the booking, so the cancel
        // reaches a booking the server has already ended.
        AppHost.server.advanceTime(31);
        // The toast count is taken before the cancel, so exactly one new toast can be checked
        // after it.
        int toasts = ShadowToast.shownToastCount();
        UserJobs.row(late, 0).findViewById(R.id.cancal).performClick();
        AppHost.confirm();
        assertTrue(AppHost.waitFor(() -> ShadowToast.shownToastCount() > toasts));
        // Settling before the second check catches any extra toast, so the refusal must be
        // reported once only.
        AppHost.settle(300);
        assertEquals("预约不存在或已结束", AppHost.lastToast());
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        // 31 × 60000 ms is 1,860,000 ms of app time, enough for the on-screen countdown to reach
        // zero and remove the row.
        AppHost.later(31 * 60000);
        assertEquals("预约时间到了！", AppHost.lastToast());
        assertEquals(0, rows(late));
        assertEquals(0, AppHost.mine(60001).size());
        // The 70001 list's first entry must carry the expiry notice.
        assertTrue(AppHost.mine(70001).getJSONObject(0).getString("content").contains("已超过保留时间"));
    }
}

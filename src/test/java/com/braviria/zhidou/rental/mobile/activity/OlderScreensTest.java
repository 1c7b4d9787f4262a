/*
 * Drives older activities under Robolectric with native graphics, each after the @Before step has
 * started AppHost's server and logged the seed member in through LoginAct. A screen is built with
 * Robolectric.buildActivity where the test needs its controller to pause and restart it, and
 * otherwise through AppHost.start, which records the controller so AppHost.settle destroys the
 * screen once it finishes. Server replies arrive asynchronously, so the checks wait through
 * AppHost.waitFor, which runs the main looper until the condition holds. Two tests save PNGs under
 * target/screens.
 */
package com.braviria.zhidou.rental.mobile.activity;

import static com.braviria.zhidou.rental.mobile.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;

import com.baidu.mapapi.map.MapView;
import com.braviria.zhidou.rental.mobile.AppHost;
import com.braviria.zhidou.rental.mobile.R;
import com.braviria.zhidou.rental.mobile.modules.user.userinfo.ActUserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/** The older versions' screens built beside version C, each from its intent, logged in as the seed member. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OlderScreensTest {

    /**
     * Passed as the "vin" extra to ActTestList, the vehicle whose check rows are filled in below.
     */
    private static final String VIN = "LZDEV2016A0000163";

    /**
     * Logging in leaves intents in Robolectric's started-activity queue; clearing them means
     * AppHost.next in a test returns only what the screen under test starts.
     */
    @Before
    public void logIn() {
        AppHost.server();
        AppHost.logIn("13800000000", "123456");
        shadowOf(AppHost.app()).clearNextStartedActivities();
    }

    @Test
    public void vehicleCheck() throws Exception {
        // Built here rather than with AppHost.start so the test keeps the controller: it pauses
        // and stops the list while ActGps is open and restarts it afterwards, as the system does
        // when the user comes back.
        ActivityController<ActTestList> controller = Robolectric.buildActivity(ActTestList.class,
                new Intent(AppHost.app(), ActTestList.class).putExtra("vin", VIN)).setup();
        ActTestList list = controller.get();
        AppHost.settle(500);
        int[] rows = { R.id.che_ji1, R.id.che_app2, R.id.net_work3, R.id.zh_duan4, R.id.gps5, R.id.blac_li6, R.id.chu_chang7 };
        for (int row : rows) {
            assertNotNull(list.findViewById(row));
        }
        // No check has been submitted yet, so the GPS row's name field starts out empty.
        assertEquals("", text(list, R.id.tv_name5));

        list.findViewById(R.id.gps5).performClick();
        // Stopping the list puts it in the background the way opening another screen would, and
        // the restart and resume below bring it back before the test waits for the filled-in name.
        controller.pause().stop();
        Activity item = AppHost.next();
        assertTrue(item instanceof ActGps);
        ((RadioButton) item.findViewById(R.id.rb_fail)).setChecked(true);
        ((EditText) item.findViewById(R.id.reason)).setText("GPS无信号");
        item.findViewById(R.id.grade_submit).performClick();
        // ActGps finishes only after the submission has been handled, and the toast it leaves is
        // then checked.
        assertTrue(AppHost.waitFor(item::isFinishing));
        assertEquals("成功~", AppHost.lastToast());

        controller.restart().resume();
        assertTrue(AppHost.waitFor(() -> "王明".equals(text(list, R.id.tv_name5))));
        assertTrue(text(list, R.id.tv_trim5).length() > 0);
        AppHost.screenshot(list, "older-ActTestList");

        // Opening the GPS row again must show the fail choice and the reason submitted above.
        list.findViewById(R.id.gps5).performClick();
        Activity again = AppHost.next();
        assertTrue(((RadioButton) again.findViewById(R.id.rb_fail)).isChecked());
        assertEquals("GPS无信号", text(again, R.id.reason));
    }

    @Test
    public void nickname() {
        // Saving from the title bar's right text starts ActUserInfo, and the test then waits for
        // that screen to show the new nickname.
        Nickname screen = AppHost.start(Nickname.class);
        ((EditText) screen.findViewById(R.id.nickname)).setText("阿杰");
        screen.findViewById(R.id.titlebar_right_tv).performClick();
        Activity info = AppHost.waitNext();
        assertTrue(info instanceof ActUserInfo);
        assertTrue(AppHost.waitFor(() -> "阿杰".equals(text(info, R.id.nick_name_tv))));
    }

    @Test
    public void longAccountAsFlatList() {
        // getAdapter().getCount() also counts any header and footer views, and the expected total
        // for this payment list is 4.
        ActLongAccount222 screen = AppHost.start(ActLongAccount222.class);
        assertTrue(AppHost.waitFor(() -> text(screen, R.id.money).length() > 0));
        assertEquals("￥ 1580.00", text(screen, R.id.money));
        ListView rows = (ListView) screen.findViewById(R.id.list_payment);
        assertEquals(4, rows.getAdapter().getCount());
    }

    @Test
    public void walkingRoute() throws Exception {
        // The coordinates go in as string extras, and the map must end up with two marker images.
        ActLocation screen = AppHost.start(ActLocation.class, new Intent(AppHost.app(), ActLocation.class)
                .putExtra("lat", "35.1101").putExtra("lng", "118.3602"));
        MapView map = (MapView) screen.findViewById(R.id.bmapView);
        assertTrue(AppHost.waitFor(() -> markers(map) == 2));
        AppHost.screenshot(screen, "older-ActLocation");
    }

    /**
     * Counts only the map's direct ImageView children and skips children of any other type, so a
     * map with one other view and two images gives 2.
     */
    private static int markers(MapView map) {
        int n = 0;
        for (int i = 0; i < map.getChildCount(); i++) {
            View child = map.getChildAt(i);
            if (child instanceof ImageView) {
                n++;
            }
        }
        return n;
    }
}

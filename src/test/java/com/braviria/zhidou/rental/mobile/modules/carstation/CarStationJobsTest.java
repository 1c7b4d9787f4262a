/*
 * Runs the find-a-car flows end to end under Robolectric with native graphics. Every test logs a
 * seed member in through LoginAct, waits until MainTabAct's map shows 13 markers, and then drives
 * the map and list modes, search, car and station details, bookings, the fee calculator and the
 * route screens by clicking views and checking texts, toasts and dialogs. The seedData rule resets
 * the server before and after each test, so bookings made in one test do not carry into the next.
 * started() reads each activity the app starts back as an intent, whose serializable extras are
 * inspected or which is launched with AppHost.start. Helpers at the end find shown views, markers
 * and list rows and simulate a pull-to-refresh.
 */
package com.braviria.zhidou.rental.mobile.modules.carstation;

import static com.braviria.zhidou.rental.mobile.AppHost.confirm;
import static com.braviria.zhidou.rental.mobile.AppHost.footer;
import static com.braviria.zhidou.rental.mobile.AppHost.lastDialog;
import static com.braviria.zhidou.rental.mobile.AppHost.rows;
import static com.braviria.zhidou.rental.mobile.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import com.baidu.mapapi.map.MapView;
import com.braviria.zhidou.rental.mobile.AppHost;
import com.braviria.zhidou.rental.mobile.R;
import com.braviria.zhidou.rental.mobile.modules.MainTabAct;
import com.braviria.zhidou.rental.mobile.modules.carstation.model.ChargingStation;
import com.braviria.zhidou.rental.mobile.modules.carstation.model.Vehicle;
import com.braviria.zhidou.rental.mobile.modules.user.book.ActMyBooking;
import com.braviria.zhidou.rental.mobile.widgets.ChangeNickNameDialog;
import com.braviria.zhidou.rental.mobile.widgets.ShowDialog;
import com.braviria.zhidou.rental.mobile.widgets.StandardDialog;
import com.braviria.zhidou.rental.mobile.widgets.XListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/**
 * The find-a-car jobs from the app's start (LoginAct → MainTabAct, seed member 13800000000), against the stand-in
 * server and the Baidu stand-ins (location 35.1041,118.3564: 12 free cars and 3 stations within 3 km).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CarStationJobsTest {

    /**
     * Both members log in with the password 123456 through logIn below.
     */
    static final String SEED_MEMBER = "13800000000";
    /** A seed member whose papers are still being checked (handle state 2). */
    static final String NEW_MEMBER = "13900000002";

    /**
     * Resets the server's data and grants the permissions before each test, and resets the data
     * again after it.
     */
    @Rule
    public final TestRule seed = AppHost.seedData();

    @Test
    public void mapTab() throws Exception {
        MainTabAct main = logIn(SEED_MEMBER);
        // Read once, so later clicks go to these same marker views, and the list itself does not
        // change if the map replaces its children.
        List<View> markers = markers(main);
        // 10 cars (one page) then 3 stations; the nearest car is 鲁Q163, the nearest station 人民广场充电站
        assertEquals(13, markers.size());
        // A car marker's click starts ActCarDetail with the vehicle as an extra, which is read
        // from the intent without launching the screen.
        markers.get(0).performClick();
        assertEquals("鲁Q163", vehicle(started(ActCarDetail.class)).getNumberPlate());
        // Laying the window out at 480x800 gives the views real positions, and after the click the
        // car's marker sits at the map's horizontal centre.
        AppHost.layout(main);
        assertEquals(0, offsetFromCentre(main, markers.get(0))[0]);
        markers.get(10).performClick();
        assertEquals("人民广场充电站", station(started(ActStationDetail.class)).getName());

        // After the my-location button, the marker's offset from the map's centre is its distance
        // in degrees times a pixel scale.
        shown(main, R.id.iv_my_location).performClick();
        AppHost.layout(main);
        // The expected scale is 6000 px per degree times the density. At density 1, 118.3578 -
        // 118.3564 = 0.0014 degrees gives round(8.4) = 8 px to the right, and 0.0019 degrees of
        // latitude gives -11 px, that is, upwards.
        float scale = 6000f * main.getResources().getDisplayMetrics().density;
        int[] offset = offsetFromCentre(main, markers.get(0));
        assertEquals(Math.round((float) (118.3578 - 118.3564) * scale), offset[0]);
        assertEquals(-Math.round((float) (35.1060 - 35.1041) * scale), offset[1]);
        AppHost.screenshot(main, "carstation-1-map");

        // The title bar's left button switches between map and list mode, and shown() is needed
        // because both modes have a title bar with the same ids.
        shown(main, R.id.titlebar_left_btn).performClick();
        XListView cars = carList(main);
        assertTrue(cars.isShown());
        // The car list shows one page of 10 rows.
        assertTrue(AppHost.waitFor(() -> rows(cars) == 10));
        // Visits the station list and returns to the map, where the markers must still be shown
        // and still number 13.
        shown(main, R.id.ll_top_tab_right).performClick();
        AppHost.settle(500);
        shown(main, R.id.titlebar_left_btn).performClick();
        AppHost.settle(100);
        assertTrue(markers(main).get(0).isShown());
        assertEquals(13, markers(main).size());

        // refreshing asks for both lists again, in place of the ones the list mode left
        View before = markers(main).get(0);
        // The first condition proves the markers were replaced rather than kept, and the later
        // settle checks that the count stays at 13 after more looper runs.
        shown(main, R.id.iv_refresh_map).performClick();
        assertTrue(AppHost.waitFor(() -> !markers(main).contains(before) && markers(main).size() == 13));
        AppHost.settle(500);
        assertEquals(13, markers(main).size());
    }

    @Test
    public void listMode() throws Exception {
        MainTabAct main = logIn(SEED_MEMBER);
        shown(main, R.id.titlebar_left_btn).performClick();
        XListView cars = carList(main);
        assertTrue(AppHost.waitFor(() -> rows(cars) == 10));
        // Tapping the footer loads the next page, 10 + 2 = 12 rows, and with nothing more to load
        // the footer hides.
        footer(cars).performClick();
        assertTrue(AppHost.waitFor(() -> rows(cars) == 12));
        assertEquals(View.GONE, footer(cars).getVisibility());
        // A pull reloads page one, which brings back 10 rows and a visible footer.
        pull(cars);
        assertTrue(AppHost.waitFor(() -> rows(cars) == 10 && footer(cars).getVisibility() == View.VISIBLE));
        AppHost.screenshot(main, "carstation-2-list");
        // The click at position 1 opens 鲁Q163, the same car as the map's first marker.
        cars.performItemClick(cars.getAdapter().getView(1, null, cars), 1, 1);
        assertEquals("鲁Q163", vehicle(started(ActCarDetail.class)).getNumberPlate());

        shown(main, R.id.ll_top_tab_right).performClick();
        AppHost.layout(main);
        // Both lists use the id forumDisplayListView, so each is found under the parent of its own
        // empty-tip view.
        XListView stations = (XListView) ((View) main.findViewById(R.id.tv_tip_no_station).getParent())
                .findViewById(R.id.forumDisplayListView);
        // All 3 stations fit on one page, so the footer is hidden and a pull leaves the count at
        // 3.
        assertTrue(AppHost.waitFor(() -> rows(stations) == 3));
        assertEquals(View.GONE, footer(stations).getVisibility());
        pull(stations);
        AppHost.settle(500);
        assertEquals(3, rows(stations));
        // Position 3 opens 北城新区充电站.
        stations.performItemClick(stations.getAdapter().getView(3, null, stations), 3, 3);
        assertEquals("北城新区充电站", station(started(ActStationDetail.class)).getName());
    }

    @Test
    public void search() throws Exception {
        MainTabAct main = logIn(SEED_MEMBER);
        // The second right button opens a popup, whose search item starts ActCarSearch.
        shown(main, R.id.titlebar_right_btn2).performClick();
        popup().getContentView().findViewById(R.id.search).performClick();
        ActCarSearch search = (ActCarSearch) AppHost.waitNext();

        // An empty query must show no toast, so the toast count is taken before the query and
        // compared after it, and the search tip stays shown.
        int toasts = ShadowToast.shownToastCount();
        ask(search, "");
        AppHost.settle(500);
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertTrue(search.findViewById(R.id.search_tip_tv).isShown());

        ListView cars = (ListView) search.findViewById(R.id.listview);
        ListView stations = (ListView) search.findViewById(R.id.lv_station);
        // The title bar's right button opens the query dialog again for the next search.
        search.findViewById(R.id.titlebar_right_btn2).performClick();
        // "q163" matches one car and no station, so the station section is hidden and the toast
        // names the missing stations.
        ask(search, "q163");
        assertTrue(AppHost.waitFor(() -> cars.getCount() == 1 && "未找到符合结果的充电站".equals(AppHost.lastToast())));
        assertEquals(View.GONE, search.findViewById(R.id.search_station).getVisibility());
        cars.performItemClick(cars.getAdapter().getView(0, null, cars), 0, 0);
        assertEquals("LZDEV2016A0000163", vehicle(started(ActCarDetail.class)).getVin());

        search.findViewById(R.id.titlebar_right_btn2).performClick();
        // A station query leaves the car list empty and toasts that no car matched.
        ask(search, "人民广场");
        assertTrue(AppHost.waitFor(() -> stations.getCount() == 1 && cars.getCount() == 0));
        assertEquals("未找到符合结果的车辆", AppHost.lastToast());
        AppHost.screenshot(search, "carstation-3-search");
        stations.performItemClick(stations.getAdapter().getView(0, null, stations), 0, 0);
        assertEquals("101", station(started(ActStationDetail.class)).getId());
    }

    @Test
    public void carDetail() throws Exception {
        MainTabAct main = logIn(SEED_MEMBER);
        markers(main).get(0).performClick();
        // The intent from the marker click is reused to launch the detail screen, as the system
        // would launch it.
        Intent car = started(ActCarDetail.class);
        Activity detail = AppHost.start(ActCarDetail.class, car);
        ListView reviews = (ListView) detail.findViewById(R.id.lv_act_cardetail);
        // Waits for both the reviews adapter and the car_left text, since these arrive from
        // separate replies.
        assertTrue(AppHost.waitFor(() -> reviews.getAdapter() != null && "30".equals(text(detail, R.id.car_left))));
        assertEquals("鲁Q163", text(detail, R.id.tv_car_plate));
        assertEquals("86%", text(detail, R.id.tv_car_electric));
        assertEquals("137km", text(detail, R.id.tv_car_detail_melige));
        assertEquals("人民广场充电站", text(detail, R.id.tv_car_address));
        // five of the seven reviews and a sixth row that opens them all
        assertEquals(6, reviews.getAdapter().getCount());
        AppHost.screenshot(detail, "carstation-4-car-detail");
        // Row 5 is the extra row, and clicking it opens ActMoreReview, which lists all seven
        // reviews.
        reviews.performItemClick(reviews.getAdapter().getView(5, null, reviews), 5, 5);
        Activity more = AppHost.waitNext();
        assertTrue(more instanceof ActMoreReview);
        XListView all = (XListView) more.findViewById(R.id.mlistview);
        assertTrue(AppHost.waitFor(() -> rows(all) == 7));
        // Asking for more when all 7 are shown hides the footer, shows the no_data toast and
        // leaves the row count unchanged.
        footer(all).performClick();
        assertTrue(AppHost.waitFor(() -> footer(all).getVisibility() == View.GONE));
        assertEquals(more.getString(R.string.no_data), AppHost.lastToast());
        assertEquals(7, rows(all));

        // Booking goes through a StandardDialog, after which the screen finishes and ActMyBooking
        // is started.
        detail.findViewById(R.id.act_booking_car).performClick();
        confirm();
        assertTrue(AppHost.waitFor(detail::isFinishing));
        started(ActMyBooking.class);
        assertEquals("预约成功,正在为您跳转我的预约,请稍后~", AppHost.lastToast());
        AppHost.settle(200);

        Activity again = AppHost.start(ActCarDetail.class, car);
        again.findViewById(R.id.act_direct_rental).performClick();
        confirm();
        assertTrue(confirm(ShowDialog.class, R.id.dialog_content, R.id.confirm_button).endsWith("\n358216"));
        assertTrue(again.isFinishing());

        // NEW_MEMBER's papers are still being checked, so on a different car both booking and
        // renting show a StandardDialog with to_be_certified and go no further.
        MainTabAct other = logIn(NEW_MEMBER);
        markers(other).get(1).performClick();
        Activity refused = AppHost.start(ActCarDetail.class, started(ActCarDetail.class));
        // Counting the dialogs before the clicks isolates the two new ones at the end of the shown
        // list.
        int dialogs = ShadowDialog.getShownDialogs().size();
        refused.findViewById(R.id.act_booking_car).performClick();
        refused.findViewById(R.id.act_direct_rental).performClick();
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        assertEquals(dialogs + 2, shown.size());
        for (Dialog d : shown.subList(dialogs, dialogs + 2)) {
            assertEquals(refused.getString(R.string.to_be_certified), text(d, R.id.tv_standard_content));
        }
    }

    @Test
    public void stationDetail() throws Exception {
        MainTabAct main = logIn(SEED_MEMBER);
        // Index 10 is the first station, because the 10 car markers come first.
        markers(main).get(10).performClick();
        Intent intent = started(ActStationDetail.class);
        assertEquals("3", station(intent).getIdleNum());
        // Pauses MainTabAct as leaving it would, paired with callActivityOnResume below.
        new Instrumentation().callActivityOnPause(main);
        Activity detail = AppHost.start(ActStationDetail.class, intent);
        ListView cars = (ListView) detail.findViewById(R.id.station_lv_car);
        assertTrue(AppHost.waitFor(() -> cars.getAdapter() != null));
        assertEquals("1辆", text(detail, R.id.station_car));
        assertEquals("3", text(detail, R.id.station_pile_num));
        AppHost.screenshot(detail, "carstation-5-station-detail");
        AppHost.settle(300);
        // Booking a pile finishes the screen with a success toast and starts ActMyBooking.
        detail.findViewById(R.id.station_booking_pile).performClick();
        confirm();
        assertTrue(AppHost.waitFor(detail::isFinishing));
        assertEquals("预约充电桩成功", AppHost.lastToast());
        started(ActMyBooking.class);

        // back on the map, the stations are asked for again: the one booked has a free pile less
        new Instrumentation().callActivityOnResume(main);
        AppHost.settle(1000);
        markers(main).get(10).performClick();
        // After the booking, the same station reports 2 free piles instead of 3.
        assertEquals("2", station(started(ActStationDetail.class)).getIdleNum());

        // when the hold has run out, a pile picked in the grid is booked
        AppHost.server.advanceTime(31);
        // A fresh detail screen from the same intent, now that the server's clock has moved on.
        Activity again = AppHost.start(ActStationDetail.class, intent);
        AppHost.settle(500);
        // Choosing a pile shows a grid of the station's 3 piles, and position 1 is pile 2.
        again.findViewById(R.id.station_choice_pile).performClick();
        GridView grid = (GridView) again.findViewById(R.id.gv_pile_book);
        assertEquals(3, grid.getAdapter().getCount());
        View second = grid.getAdapter().getView(1, null, grid);
        assertEquals("2号桩", text(second, R.id.tv_pile_number));
        AppHost.screenshot(again, "carstation-5-pile-grid");
        grid.performItemClick(second, 1, 1);
        confirm();
        assertTrue(AppHost.waitFor(again::isFinishing));
        assertEquals("预约充电桩成功", AppHost.lastToast());
        started(ActMyBooking.class);
    }

    @Test
    public void feeCalculator() throws Exception {
        MainTabAct main = logIn(SEED_MEMBER);
        markers(main).get(0).performClick();
        Activity detail = AppHost.start(ActCarDetail.class, started(ActCarDetail.class));
        // The rental fee link opens ActCalculateMoney, whose pager fills once its data arrives.
        detail.findViewById(R.id.rental_money).performClick();
        Activity calc = AppHost.waitNext();
        assertTrue(calc instanceof ActCalculateMoney);
        ViewPager pager = (ViewPager) calc.findViewById(R.id.vp_calculate);
        assertTrue(AppHost.waitFor(() -> pager.getAdapter() != null && calc.findViewById(R.id.tv_areas) != null));
        assertEquals("临沂兰山区", text(calc, R.id.tv_areas));
        ((EditText) calc.findViewById(R.id.et_rental_time1)).setText("45");
        // Entering 45 in the first page's time field and calculating shows ￥ 20.00.
        calc.findViewById(R.id.bt_calculate1).performClick();
        assertTrue(AppHost.waitFor(() -> "￥ 20.00".equals(text(calc, R.id.tv_calculate))));

        // The abnormal-return item moves the pager to page 3, and AppHost.later advances the
        // looper's clock 300 ms each round so delayed work, such as the page change, can complete.
        calc.findViewById(R.id.ll_abnormal_return).performClick();
        assertTrue(AppHost.waitFor(() -> {
            AppHost.later(300);
            return pager.getCurrentItem() == 3 && calc.findViewById(R.id.tv_areas4) != null;
        }));
        // The address row opens a popup NumberPicker, and changeValueByOne(true), a private
        // NumberPicker method called by reflection, steps it forward one value per call, so two
        // calls end at 临沂罗庄区.
        calc.findViewById(R.id.rl_address4).performClick();
        NumberPicker picker = (NumberPicker) popup().getContentView().findViewById(R.id.np_select_money);
        ReflectionHelpers.callInstanceMethod(picker, "changeValueByOne",
                ReflectionHelpers.ClassParameter.from(boolean.class, true));
        ReflectionHelpers.callInstanceMethod(picker, "changeValueByOne",
                ReflectionHelpers.ClassParameter.from(boolean.class, true));
        assertEquals("临沂罗庄区", text(calc, R.id.tv_areas4));
        ((EditText) calc.findViewById(R.id.et_bookpile_time4)).setText("90");
        calc.findViewById(R.id.bt_calculate4).performClick();
        // abnormal return in 罗庄: 40 + 2 hours at 15
        assertTrue(AppHost.waitFor(() -> "￥ 70.00".equals(text(calc, R.id.tv_calculate))));
        AppHost.screenshot(calc, "carstation-6-fee");
    }

    @Test
    public void route() throws Exception {
        MainTabAct main = logIn(SEED_MEMBER);
        // Both intents are taken from marker clicks on the map, and the screens are launched from
        // them later.
        markers(main).get(0).performClick();
        Intent car = started(ActCarDetail.class);
        markers(main).get(10).performClick();
        Intent station = started(ActStationDetail.class);

        Activity carDetail = AppHost.start(ActCarDetail.class, car);
        // Tapping the car's address opens ActRoutePlan, where the booking record row stays
        // invisible because nothing is booked yet.
        carDetail.findViewById(R.id.tv_car_address).performClick();
        Activity toCar = AppHost.waitNext();
        assertTrue(toCar instanceof ActRoutePlan);
        assertEquals(View.INVISIBLE, toCar.findViewById(R.id.rl_book_record).getVisibility());
        // the walk from here to the car: a start and an end marker
        assertTrue(AppHost.waitFor(() -> markers(toCar).size() == 2));
        AppHost.screenshot(toCar, "carstation-7-route-car");
        Activity stationDetail = AppHost.start(ActStationDetail.class, station);
        stationDetail.findViewById(R.id.station_car_address).performClick();
        Activity toStation = AppHost.waitNext();
        assertTrue(AppHost.waitFor(() -> markers(toStation).size() == 2));

        // a booked car and a booked pile, each opened from ActMyBooking
        carDetail.findViewById(R.id.act_booking_car).performClick();
        // Books the car, then the pile, so ActMyBooking lists two bookings, the car first.
        confirm();
        started(ActMyBooking.class);
        stationDetail.findViewById(R.id.station_booking_pile).performClick();
        confirm();
        AppHost.waitFor(stationDetail::isFinishing);
        Activity bookings = AppHost.start(ActMyBooking.class);
        ListView list = (ListView) bookings.findViewById(R.id.listview);
        assertTrue(AppHost.waitFor(() -> rows(list) == 2));

        // The navigation button of the car row opens the route screen for the booked car.
        row(list, 0).findViewById(R.id.nvgation).performClick();
        Activity bookedCar = AppHost.waitNext();
        assertEquals("鲁Q163", text(bookedCar, R.id.map_license_plate));
        assertEquals("86%", text(bookedCar, R.id.map_electric_num));
        assertEquals("可续航 137 KM", text(bookedCar, R.id.map_mileage));
        // Moving the looper's clock on 2 s lets the countdown tick, so it reads 29 or 30 minutes,
        // and after 3 s more it must read differently.
        AppHost.later(2000);
        String left = text(bookedCar, R.id.map_tv_time);
        assertTrue(left, left.matches("00:(29|30):\\d\\d"));
        AppHost.later(3000);
        assertNotEquals(left, text(bookedCar, R.id.map_tv_time));
        AppHost.screenshot(bookedCar, "carstation-7-route-booking");
        // Opening the car's lock asks for confirmation, then shows a dialog ending in 358216, and
        // confirming that dialog finishes the screen.
        bookedCar.findViewById(R.id.bt_open_clock).performClick();
        confirm();
        assertTrue(AppHost.waitFor(() -> lastDialog(StandardDialog.class) != null
                && text(lastDialog(StandardDialog.class), R.id.tv_standard_content).endsWith("358216")));
        confirm();
        assertTrue(bookedCar.isFinishing());

        row(list, 1).findViewById(R.id.nvgation).performClick();
        Activity bookedPile = AppHost.waitNext();
        // For a pile, the same screen relabels its lock button and shows the pile number in the
        // electric field.
        assertEquals("开启\n桩锁", text(bookedPile, R.id.bt_open_clock));
        assertEquals("1号", text(bookedPile, R.id.map_electric_num));
        bookedPile.findViewById(R.id.bt_cancel_book).performClick();
        confirm();
        assertTrue(AppHost.waitFor(bookedPile::isFinishing));
        assertEquals("取消预约桩成功！", AppHost.lastToast());
        started(ActMyBooking.class);

        // After the cancel, booking the pile again leaves exactly one booking, and opening its
        // lock shows the success toast.
        Activity stationAgain = AppHost.start(ActStationDetail.class, station);
        AppHost.settle(500);
        stationAgain.findViewById(R.id.station_booking_pile).performClick();
        confirm();
        assertTrue(AppHost.waitFor(stationAgain::isFinishing));
        Activity bookings2 = AppHost.start(ActMyBooking.class);
        ListView list2 = (ListView) bookings2.findViewById(R.id.listview);
        assertTrue(AppHost.waitFor(() -> rows(list2) == 1));
        row(list2, 0).findViewById(R.id.nvgation).performClick();
        Activity pileAgain = AppHost.waitNext();
        pileAgain.findViewById(R.id.bt_open_clock).performClick();
        confirm();
        assertTrue(AppHost.waitFor(() -> "充电桩开锁成功！".equals(AppHost.lastToast())));
    }

    // ------------------------------------------------------------------ helpers

    /** Logs in through LoginAct and returns the MainTabAct it opens, once its map shows cars and stations. */
    public static MainTabAct logIn(String mobile) {
        // Logs in, waits for all 13 markers and settles, then clears the started activities so
        // started() sees only what the test starts.
        MainTabAct main = AppHost.logIn(mobile, "123456");
        assertTrue(AppHost.waitFor(() -> markers(main).size() == 13));
        AppHost.settle(300);
        shadowOf(AppHost.app()).clearNextStartedActivities();
        return main;
    }

    /** The markers on the screen's map (the map stand-in shows them as its children after the ground). */
    static List<View> markers(Activity activity) {
        // The list is a snapshot of the map's children at this moment.
        ViewGroup map = (MapView) activity.findViewById(R.id.bmapView);
        List<View> list = new ArrayList<View>();
        for (int i = 1; i < map.getChildCount(); i++) {
            list.add(map.getChildAt(i));
        }
        return list;
    }

    /** How far the bottom centre of a marker is from the map's centre, in pixels (x right, y down). */
    private static int[] offsetFromCentre(Activity activity, View marker) {
        View map = activity.findViewById(R.id.bmapView);
        return new int[] { (marker.getLeft() + marker.getRight()) / 2 - map.getWidth() / 2,
                marker.getBottom() - map.getHeight() / 2 };
    }

    /** The view with this id that is on the screen (both find-car modes have a title bar). */
    public static View shown(Activity activity, int id) {
        // Searches the whole decor view, because findViewById returns the first match, which may
        // be the hidden mode's title bar. If no match is shown, it throws an AssertionError naming
        // the id.
        List<View> found = new ArrayList<View>();
        collect(activity.getWindow().getDecorView(), id, found);
        for (View v : found) {
            if (v.isShown()) {
                return v;
            }
        }
        throw new AssertionError("no shown view " + activity.getResources().getResourceEntryName(id));
    }

    /**
     * Depth-first and pre-order, so a parent is added before its children.
     */
    private static void collect(View view, int id, List<View> found) {
        if (view.getId() == id) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, found);
            }
        }
    }

    /**
     * Settling before and after the layout lets posted work on either side of it run, and the car
     * list is the forumDisplayListView beside tv_tip_no_car.
     */
    private static XListView carList(Activity main) {
        AppHost.settle(100);
        AppHost.layout(main);
        AppHost.settle(100);
        return (XListView) ((View) main.findViewById(R.id.tv_tip_no_car).getParent())
                .findViewById(R.id.forumDisplayListView);
    }

    /**
     * Adapter positions count the header views first, so row 0 is at position
     * getHeaderViewsCount(), and a fresh view is built because no view is passed in for reuse.
     */
    static View row(ListView list, int i) {
        return list.getAdapter().getView(list.getHeaderViewsCount() + i, null, list);
    }

    /** Pulls the list down far enough and lets go. */
    static void pull(XListView list) {
        // Presses at y 100, then sends 7 moves at y 140, 180 … 380 with rising event times, and
        // lets go at y 400, a 300 px drag.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int y = 140; y <= 400; y += 40) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 100, 400, 0));
    }

    /**
     * The popup window the app showed last, taken from Robolectric's record of it.
     */
    static PopupWindow popup() {
        return shadowOf(AppHost.app()).getLatestPopupWindow();
    }

    /** Types into the search dialog ActCarSearch shows and presses its button. */
    private static void ask(Activity search, String query) {
        // The search screen asks for its query in a ChangeNickNameDialog, and the dialog must
        // close on OK.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ChangeNickNameDialog && dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.change_nickname_et)).setText(query);
        dialog.findViewById(R.id.change_nickname_ok_bt).performClick();
        assertFalse(dialog.isShowing());
    }

    /** The intent of the activity the app started last, which must be of this class. */
    static Intent started(Class<? extends Activity> cls) {
        // Polls up to 600 times with a 15 ms settle between polls, and each poll takes the next
        // intent off Robolectric's queue, so each intent is returned only once.
        Intent intent = null;
        for (int i = 0; i < 600 && intent == null; i++) {
            intent = shadowOf(AppHost.app()).getNextStartedActivity();
            if (intent == null) {
                AppHost.settle(15);
            }
        }
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * The vehicle travels as a serializable extra under "key_vehicle".
     */
    static Vehicle vehicle(Intent intent) {
        return (Vehicle) intent.getSerializableExtra("key_vehicle");
    }

    /**
     * The station travels as a serializable extra under "key_station".
     */
    static ChargingStation station(Intent intent) {
        return (ChargingStation) intent.getSerializableExtra("key_station");
    }
}

package com.braviria.zhidou.rental.mobile.modules.user;

import static com.braviria.zhidou.rental.mobile.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.braviria.zhidou.rental.mobile.AppHost;
import com.braviria.zhidou.rental.mobile.R;
import com.braviria.zhidou.rental.mobile.XdyApplication;
import com.braviria.zhidou.rental.mobile.helper.config.NetConst;
import com.braviria.zhidou.rental.mobile.helper.network.AbsAction;
import com.braviria.zhidou.rental.mobile.helper.network.Action;
import com.braviria.zhidou.rental.mobile.helper.network.model.RequestParams;
import com.braviria.zhidou.rental.mobile.modules.MainTabAct;
import com.braviria.zhidou.rental.mobile.modules.user.book.model.CmdRentalCar;
import com.braviria.zhidou.rental.mobile.modules.user.rental.model.RemoteAlsoCar;
import com.braviria.zhidou.rental.mobile.utils.VersionUtils;

import org.robolectric.shadows.ShadowActivity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/** Shared steps of the tests of the my tab and the screens it opens; not a test itself. */
public class UserJobs {

    /** The seed member. */
    public static final String MOBILE = "13800000000";
    public static final String PWD = "123456";

    /** The seed member logs in through LoginAct; the my tab is shown once its counts have come. */
    public static MainTabAct start() {
        MainTabAct main = AppHost.logIn(MOBILE, PWD);
        myTab(main);
        return main;
    }

    /** Opens the "my" tab; returns its view once the counts have come back. */
    public static View myTab(MainTabAct main) {
        main.findViewById(R.id.bottomtab_my_rl).performClick();
        AppHost.settle(100);
        View tab = main.findViewById(R.id.me_phone).getRootView();
        assertTrue(AppHost.waitFor(() -> text(main, R.id.my_msg).length() > 0 && text(main, R.id.my_app).length() > 0
                && text(main, R.id.my_vehicle_ge).length() > 0));
        return tab;
    }

    /** Shows the my tab, taps a row of it and starts the screen it opens. */
    public static Activity open(MainTabAct main, int row) {
        main.findViewById(R.id.bottomtab_my_rl).performClick();
        AppHost.settle(100);
        main.findViewById(row).performClick();
        return AppHost.waitNext();
    }

    /** Taps the map's markers until one opens a screen whose extra has this text; starts that screen. */
    public static Activity tapMarker(MainTabAct main, String key, String text) {
        main.findViewById(R.id.bottomtab_car_ll).performClick();
        AppHost.settle(200);
        ViewGroup map = (ViewGroup) main.findViewById(R.id.bmapView);
        assertTrue(AppHost.waitFor(() -> map.getChildCount() > 3));
        for (int i = 1; i < map.getChildCount(); i++) {
            map.getChildAt(i).performClick();
            Intent intent = shadowOf(AppHost.app()).getNextStartedActivity();
            Serializable extra = intent == null ? null : intent.getSerializableExtra(key);
            if (extra != null && JSON.toJSONString(extra).contains(text)) {
                try {
                    return AppHost.start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        throw new AssertionError("no marker for " + text);
    }

    /** The list's row of a data position (rows of these lists come after one header). */
    public static View row(ListView list, int position) {
        return list.getChildAt(list.getHeaderViewsCount() + position - list.getFirstVisiblePosition());
    }

    /** As the system does: hands a finished screen's result to the screen that started it for a result. */
    public static void deliverResult(Activity from, Activity to) {
        ShadowActivity shadow = shadowOf(from);
        shadowOf(to).receiveResult(from.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
    }

    public static Intent nextStarted() {
        return shadowOf(AppHost.app()).getNextStartedActivity();
    }

    /**
     * Rents a car and returns it at once with the program's own command beans (CmdRentalCar 50003, RemoteAlsoCar
     * 50007), sent from a screen of the program as its adapters send them; returns the rental number.
     */
    public static String rentAndReturn(Activity screen, String vin) {
        String memberId = ((XdyApplication) screen.getApplication()).getMemberId();
        JSONObject rented = JSON.parseObject(send(screen, 50003, JSON.toJSONString(new CmdRentalCar(50003, memberId, vin))));
        String rentNum = rented.getString("rentNum");
        send(screen, 50007, JSON.toJSONString(new RemoteAlsoCar(50007, memberId, rentNum)));
        return rentNum;
    }

    private static String send(Activity screen, int flag, String data) {
        final String[] reply = new String[2];
        Map<String, String> map = new HashMap<String, String>();
        map.put("pkCode", ((XdyApplication) screen.getApplication()).getPkCode());
        map.put("version", VersionUtils.VERSION);
        map.put("data", data);
        Action action = new Action(screen, true, flag);
        action.setOnActionListener(new AbsAction.OnActionListener() {
            @Override
            public void onActionSuccess(int id, String result, Bundle extras) {
                reply[0] = result;
            }

            @Override
            public void onActionFailed(int id, String result, Bundle extras) {
                reply[1] = "failed: " + result;
            }

            @Override
            public void onNetWorkFailed(int id, Bundle extras) {
                reply[1] = "no network";
            }
        });
        action.trade(new RequestParams(NetConst.SERVICEURL, map));
        assertTrue(AppHost.waitFor(() -> reply[0] != null || reply[1] != null));
        assertEquals(null, reply[1]);
        return reply[0];
    }
}

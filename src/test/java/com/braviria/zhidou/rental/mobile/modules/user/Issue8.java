package com.braviria.zhidou.rental.mobile.modules.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.RequestQueue;
import com.braviria.zhidou.rental.mobile.AppHost;
import com.braviria.zhidou.rental.mobile.R;
import com.braviria.zhidou.rental.mobile.XdyApplication;
import com.braviria.zhidou.rental.mobile.helper.config.NetConst;
import com.braviria.zhidou.rental.mobile.helper.network.AbsAction;
import com.braviria.zhidou.rental.mobile.helper.network.Action;
import com.braviria.zhidou.rental.mobile.helper.network.model.RequestParams;
import com.braviria.zhidou.rental.mobile.helper.network.utils.CommonRequest;
import com.braviria.zhidou.rental.mobile.modules.MainTabAct;
import com.braviria.zhidou.rental.mobile.modules.login.LoginAct;
import com.braviria.zhidou.rental.mobile.modules.user.book.model.CmdRentalCar;
import com.braviria.zhidou.rental.mobile.modules.user.rental.model.RemoteAlsoCar;
import com.braviria.zhidou.rental.mobile.utils.VersionUtils;

import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/** Shared steps of the issue-8 tests (bookings, rentals, records, complaints, messages, long lease); not a test. */
public class Issue8 {

    /** Fresh server data, then the seed member logs in through LoginAct and the "my" tab is shown. */
    public static MainTabAct start() {
        AppHost.server().reset();
        AppHost.grantPermissions();
        LoginAct login = AppHost.start(LoginAct.class);
        ((EditText) login.findViewById(R.id.login_name)).setText("13800000000");
        ((EditText) login.findViewById(R.id.login_pwd)).setText("123456");
        login.findViewById(R.id.login_act).performClick();
        Activity main = AppHost.waitNext();
        assertTrue("login: " + AppHost.lastToast(), main instanceof MainTabAct);
        main.findViewById(R.id.bottomtab_my_rl).performClick();
        AppHost.settle(100);
        assertTrue(AppHost.waitFor(() -> text(main, R.id.my_msg).length() > 0 && text(main, R.id.my_app).length() > 0
                && text(main, R.id.my_vehicle_ge).length() > 0));
        return (MainTabAct) main;
    }

    /** Taps a row of the my tab and starts the screen it opens. */
    public static Activity open(MainTabAct main, int row) {
        main.findViewById(R.id.bottomtab_my_rl).performClick();
        AppHost.settle(100);
        main.findViewById(row).performClick();
        return AppHost.waitNext();
    }

    /**
     * Runs the looper until every request of the app has been answered. Volley holds a request while another one to
     * the same URL is open, and a reply still queued on the looper when a test ends is dropped with it; so each test
     * ends here, or the next test's requests would wait for ever.
     */
    public static void quiet() throws Exception {
        Field queue = CommonRequest.class.getDeclaredField("mRequestQueue");
        queue.setAccessible(true);
        if (queue.get(null) == null) {
            return;
        }
        Field current = RequestQueue.class.getDeclaredField("mCurrentRequests");
        current.setAccessible(true);
        Set<?> open = (Set<?>) current.get(queue.get(null));
        assertTrue("requests still open: " + open, AppHost.waitFor(() -> {
            synchronized (open) {
                return open.isEmpty();
            }
        }));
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

    /** Waits for a dialog to show, presses its confirm button, returns its text. */
    public static String confirm(int textId, int buttonId) {
        assertTrue(AppHost.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(buttonId) != null));
        Dialog dialog = ShadowDialog.getLatestDialog();
        String text = ((TextView) dialog.findViewById(textId)).getText().toString();
        dialog.findViewById(buttonId).performClick();
        AppHost.settle(200);
        return text;
    }

    /** Confirms the next StandardDialog. */
    public static String confirm() {
        return confirm(R.id.tv_standard_content, R.id.standard_comfrim_btn);
    }

    /** The list's row of a data position (rows of these lists come after one header). */
    public static View row(ListView list, int position) {
        return list.getChildAt(list.getHeaderViewsCount() + position - list.getFirstVisiblePosition());
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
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

    /** The server's state, asked the way the app asks, with the session the app holds (for checks only). */
    public static JSONObject ask(String data) throws Exception {
        String pkCode = ((XdyApplication) AppHost.app()).getPkCode();
        HttpURLConnection c = (HttpURLConnection) new URL(NetConst.SERVICEURL).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        try (OutputStream out = c.getOutputStream()) {
            out.write(("pkCode=" + URLEncoder.encode(pkCode, "UTF-8") + "&version=1.0.0&data=" + URLEncoder.encode(data, "UTF-8"))
                    .getBytes("UTF-8"));
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0;) {
                body.write(buf, 0, n);
            }
        }
        JSONObject reply = JSON.parseObject(body.toString("UTF-8"));
        assertEquals(reply.toJSONString(), 1, reply.getIntValue("state"));
        return reply.getJSONObject("data");
    }

    /** The member's list of a list command (60001 bookings, 60004 rented cars, 70001 messages, ...). */
    public static JSONArray mine(int cmd) throws Exception {
        return ask("{\"cmd\":" + cmd + ",\"memberId\":\"10001\"}").getJSONArray("list");
    }
}

package com.braviria.zhidou.rental.mobile.modules.user;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.braviria.zhidou.rental.mobile.AppHost;
import com.braviria.zhidou.rental.mobile.R;
import com.braviria.zhidou.rental.mobile.modules.MainTabAct;
import com.braviria.zhidou.rental.mobile.modules.login.LoginAct;

import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;
import org.robolectric.shadows.ShadowActivity;

import java.security.Permission;

/** Shared steps of the issue-7 tests (my tab and the screens it opens); not a test itself. */
public class UserJobs {

    public static final String MOBILE = "13800000000";
    public static final String PWD = "123456";

    /** Each test starts with the seed's data and leaves it so (its payments, bookings, password changes go). */
    public static TestRule seedData() {
        return new ExternalResource() {
            @Override
            protected void before() {
                AppHost.server().reset();
                AppHost.grantPermissions();
            }

            @Override
            protected void after() {
                AppHost.server.reset();
            }
        };
    }

    /** Logs in through LoginAct as the program does; returns MainTabAct. */
    public static MainTabAct logIn(String mobile, String pwd) {
        LoginAct login = AppHost.start(LoginAct.class);
        ((EditText) login.findViewById(R.id.login_name)).setText(mobile);
        ((EditText) login.findViewById(R.id.login_pwd)).setText(pwd);
        login.findViewById(R.id.login_act).performClick();
        Activity main = AppHost.waitNext();
        assertTrue("login: " + AppHost.lastToast(), main instanceof MainTabAct);
        return (MainTabAct) main;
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

    /** Taps a row of the my tab and starts the screen it opens. */
    public static Activity open(MainTabAct main, int row) {
        main.findViewById(row).performClick();
        return AppHost.next();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** As the system does: hands a finished screen's result to the screen that started it for a result. */
    public static void deliverResult(Activity from, Activity to) {
        ShadowActivity shadow = shadowOf(from);
        shadowOf(to).receiveResult(from.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
    }

    /** System.exit, which the app calls after handing an APK to the installer, ends the process; here it throws. */
    public static class Exit extends SecurityException {
        public Exit() {
            super("System.exit");
        }
    }

    /** Runs the looper while the app may call System.exit; true when it did. */
    public static boolean settleUntilExit(long millis) {
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkPermission(Permission perm, Object context) {
            }

            @Override
            public void checkExit(int status) {
                throw new Exit();
            }
        });
        try {
            AppHost.settle(millis);
            return false;
        } catch (Throwable t) {
            for (Throwable c = t; c != null; c = c.getCause()) {
                if (c instanceof Exit) {
                    return true;
                }
            }
            throw t;
        } finally {
            System.setSecurityManager(before);
        }
    }

    /** Another client of the same member (e.g. the web site) sends a command to the server with this session. */
    public static String otherClient(String data) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(
                System.getProperty("rental.server") + "app/service.json").openConnection();
        c.setDoOutput(true);
        String pkCode = android.support.base.sharedpreferences.ShareUtils.getStringTemp("pkCode");
        c.getOutputStream().write(("pkCode=" + pkCode + "&version=1.2&data="
                + java.net.URLEncoder.encode(data, "UTF-8")).getBytes("UTF-8"));
        return new String(c.getInputStream().readAllBytes(), "UTF-8");
    }

    public static Intent nextStarted() {
        return shadowOf(AppHost.app()).getNextStartedActivity();
    }
}

package com.braviria.zhidou.rental.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.RequestQueue;
import com.braviria.zhidou.rental.mobile.helper.network.utils.CommonRequest;
import com.braviria.zhidou.rental.mobile.modules.MainTabAct;
import com.braviria.zhidou.rental.mobile.modules.login.LoginAct;
import com.braviria.zhidou.rental.mobile.widgets.StandardDialog;

import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.Permission;
import java.time.Duration;

import rentalserver.RentalServer;

/**
 * The host's part for tests and the start command: the stand-in server on 127.0.0.1, the permissions a user
 * grants, the main looper run while replies arrive, the activities the app starts, and PNGs of the screens;
 * and the steps tests share: the login, texts and dialogs on screen, the server's state asked as another client.
 */
public class AppHost {

    /**
     * One server per sandbox copy of this class, created by server() on first use; tests reset it
     * through seedData and StartApp stops it.
     */
    public static RentalServer server;

    /** The device id of the phone the app runs on. */
    public static final String IMEI = "866000000000001";

    /**
     * Controllers started through start(), so settle() can end the ones whose activity finishes;
     * cleared when a new test's app begins.
     */
    private static final java.util.List<org.robolectric.android.controller.ActivityController<?>> running =
            new java.util.ArrayList<>();
    /**
     * The Application newApp() last reset the static state for; another instance means another
     * test has begun.
     */
    private static Application runningApp;

    /** Starts the stand-in server once and points the app at it (before NetConst is loaded). */
    public static RentalServer server() {
        if (server == null) {
            // Port 0 lets the system pick a free port, so url() always reads the actual port back
            // from the server.
            server = RentalServer.start(0);
        }
        // each Robolectric sandbox (graphics mode) has its own copy of this class, so its own server: the setting
        // names the server of the test that runs now
        System.setProperty("rental.server", url());
        // Called here too, so a test that calls server() before any activity already has a fresh
        // queue and bus.
        newApp();
        return server;
    }

    /** The address of this sandbox's stand-in server. */
    public static String url() {
        return "http://127.0.0.1:" + server.getPort() + "/v2/";
    }

    /** Each test starts with the seed's data and leaves it so (its payments, bookings, password changes go). */
    public static TestRule seedData() {
        return new ExternalResource() {
            @Override
            protected void before() {
                // server() rather than the field: it starts the server on the first test and
                // points this test's app at it.
                server().reset();
                grantPermissions();
            }

            @Override
            protected void after() {
                // The field is set here, since before() always ran server().
                server.reset();
            }
        };
    }

    /**
     * A new test's app starts as a fresh process would: without the previous test's screens and with fresh static
     * state: no Volley queue in CommonRequest (the old one waits for replies dropped with the old looper, and later
     * requests would wait behind them) and no default EventBus (the old screens, never destroyed, would answer its
     * events with their old session).
     */
    private static void newApp() {
        // The same Application means the same test, whose queue and bus must be kept.
        if (runningApp == app()) {
            return;
        }
        running.clear();
        runningApp = app();
        try {
            // The private static fields are reached by name; renaming them in CommonRequest or
            // EventBus turns into an IllegalStateException here.
            Field field = CommonRequest.class.getDeclaredField("mRequestQueue");
            field.setAccessible(true);
            RequestQueue queue = (RequestQueue) field.get(null);
            if (queue != null) {
                // Cancel every pending request, stop the queue's threads, then clear the field so
                // the next request finds no queue.
                queue.cancelAll(request -> true);
                queue.stop();
                field.set(null, null);
            }
            Field bus = de.greenrobot.event.EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            // With defaultInstance null, EventBus.getDefault() builds a new bus on its next call.
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public static void grantPermissions() {
        // Granted on the current Application, so each test's app needs them again; seedData and
        // logIn both call this.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // the phone's IMEI, which the app reads once READ_PHONE_STATE is granted (Robolectric's phone has none)
        shadowOf((android.telephony.TelephonyManager) app().getSystemService(android.content.Context.TELEPHONY_SERVICE))
                .setDeviceId(IMEI);
    }

    /** Runs the main looper for a while, so that replies from the server and posted work are handled. */
    public static void settle(long millis) {
        // Real time must pass, because the server's replies come back on other threads; idle()
        // only runs what is already on the looper.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            // Each round ends the activities that called finish, so their pause, stop and destroy
            // run as on a device.
            destroyFinished();
            try {
                Thread.sleep(15);
            } catch (InterruptedException e) {
                // An interrupt ends the wait early, without the last idle.
                return;
            }
        }
        // Handles a reply that arrived during the last sleep.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (or a timeout). */
    public static boolean waitFor(java.util.function.BooleanSupplier condition) {
        // 2000 rounds of at least 15 ms each give up after 30 s or more; the caller gets the
        // condition's last value and decides whether to fail.
        for (int i = 0; i < 2000 && !condition.getAsBoolean(); i++) {
            settle(15);
        }
        return condition.getAsBoolean();
    }

    /** Moves the looper's clock on, for delayed work such as timers. */
    public static void later(long millis) {
        // Moves only the looper's clock, running the delayed work due in that span; no real time
        // passes and the server's clock stays where it is.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    public static <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent(app(), cls));
    }

    public static <T extends Activity> T start(Class<T> cls, Intent intent) {
        org.robolectric.android.controller.ActivityController<T> controller = Robolectric.buildActivity(cls, intent);
        // Runs before setup(), so requests sent by onCreate use the fresh queue and bus.
        newApp();
        // Kept so destroyFinished can end the activity once it finishes.
        running.add(controller);
        T activity = controller.setup().get();
        // 100 ms lets the replies to the screen's first requests arrive.
        settle(100);
        return activity;
    }

    /** Ends the activities that finished, as the system does. */
    private static void destroyFinished() {
        for (java.util.Iterator<org.robolectric.android.controller.ActivityController<?>> i = running.iterator(); i.hasNext();) {
            org.robolectric.android.controller.ActivityController<?> controller = i.next();
            if (controller.get().isFinishing()) {
                // Removed through the iterator, before destroy(), so the list is not changed under
                // the loop.
                i.remove();
                controller.pause().stop().destroy();
            }
        }
    }

    /** The activity the app started last, created as the system would, or null. */
    @SuppressWarnings("unchecked")
    public static Activity next() {
        // Each call takes one started intent off the queue, so every started activity is returned
        // once, in the order started.
        Intent intent = shadowOf(app()).getNextStartedActivity();
        // An intent without a component is taken off the queue all the same, and gives null.
        if (intent == null || intent.getComponent() == null) {
            return null;
        }
        try {
            // The started intent is passed on, so its extras reach the new activity.
            return start((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Waits for the app to start an activity and starts it. */
    public static Activity waitNext() {
        final Activity[] found = new Activity[1];
        // The array keeps the activity across rounds; once one is found the || stops next() from
        // starting another.
        waitFor(() -> found[0] != null || (found[0] = next()) != null);
        return found[0];
    }

    public static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Grants the permissions, starts LoginAct and logs in; returns the MainTabAct it opens. */
    public static MainTabAct logIn(String mobile, String pwd) {
        grantPermissions();
        return logIn(start(LoginAct.class), mobile, pwd);
    }

    /** Types the mobile and password into this login screen and logs in; returns the MainTabAct it opens. */
    public static MainTabAct logIn(LoginAct login, String mobile, String pwd) {
        ((EditText) login.findViewById(R.id.login_name)).setText(mobile);
        ((EditText) login.findViewById(R.id.login_pwd)).setText(pwd);
        login.findViewById(R.id.login_act).performClick();
        Activity main = waitNext();
        // The message carries the last toast, so a refused login shows what the app said.
        assertTrue("login: " + lastToast(), main instanceof MainTabAct);
        return (MainTabAct) main;
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    public static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** The dialog of this kind shown last (showing or not), or null: the progress dialogs of requests aside. */
    public static <T extends Dialog> T lastDialog(Class<T> kind) {
        java.util.List<Dialog> shown = ShadowDialog.getShownDialogs();
        // ShadowDialog keeps every dialog shown in this test, dismissed ones too, oldest first;
        // scanning from the end finds the newest.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (kind.isInstance(shown.get(i))) {
                return kind.cast(shown.get(i));
            }
        }
        return null;
    }

    /** Waits for a dialog of this kind to show, presses its button, returns its text. */
    public static String confirm(Class<? extends Dialog> kind, int textId, int buttonId) {
        // Both checks are needed: an older dialog of this kind that is already dismissed must not
        // count.
        assertTrue(waitFor(() -> lastDialog(kind) != null && lastDialog(kind).isShowing()));
        Dialog dialog = lastDialog(kind);
        // Read before the click, which may dismiss the dialog.
        String text = text(dialog, textId);
        dialog.findViewById(buttonId).performClick();
        // 300 ms lets the request sent by the button get its reply.
        settle(300);
        return text;
    }

    /** Confirms the next StandardDialog; returns its text. */
    public static String confirm() {
        return confirm(StandardDialog.class, R.id.tv_standard_content, R.id.standard_comfrim_btn);
    }

    /** Rows of a list, its headers and footers aside (-1 while it has no adapter). */
    public static int rows(ListView list) {
        // A list with 10 rows, one header and one footer has an adapter count of 12, which gives
        // 10.
        return list.getAdapter() == null ? -1
                : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** The "查看更多" text under a pull-to-refresh list. */
    public static TextView footer(ListView list) {
        // The footer is the adapter's last position; its text is the first child of that row's
        // view.
        return (TextView) ((ViewGroup) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list)).getChildAt(0);
    }

    /** A request of another client to the stand-in server (path under url()); the reply's text. */
    public static String post(String path, String form) throws Exception {
        // A plain HttpURLConnection, not the app's Volley queue: the reply needs no looper, and
        // the calling thread blocks until it comes.
        HttpURLConnection c = (HttpURLConnection) new URL(url() + path).openConnection();
        c.setDoOutput(true);
        // The caller must URL-encode the values inside form.
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes("UTF-8"));
        }
        try (InputStream in = c.getInputStream()) {
            // getInputStream throws an IOException on an HTTP error status, which fails the test.
            return new String(in.readAllBytes(), "UTF-8");
        }
    }

    /** A command sent as the app sends it, with the session the app holds (another client, e.g. the web site). */
    public static JSONObject ask(String data) throws Exception {
        // The session of the logged-in member, so ask() works only after a login.
        String pkCode = ((XdyApplication) app()).getPkCode();
        JSONObject reply = JSON.parseObject(post("app/service.json", "pkCode=" + URLEncoder.encode(pkCode, "UTF-8")
                + "&version=1.0.0&data=" + URLEncoder.encode(data, "UTF-8")));
        // Fails unless state is 1, showing the whole reply.
        assertEquals(reply.toJSONString(), 1, reply.getIntValue("state"));
        Object d = reply.get("data");
        // data arrives either as an object or as a JSON string; the string is parsed.
        return d instanceof JSONObject ? (JSONObject) d : JSON.parseObject(String.valueOf(d));
    }

    /** The seed member's list of a list command (60001 bookings, 60004 rented cars, 70001 messages, ...). */
    public static JSONArray mine(int cmd) throws Exception {
        return ask("{\"cmd\":" + cmd + ",\"memberId\":\"10001\"}").getJSONArray("list");
    }

    /** System.exit, which ends the app's process, throws this while settleUntilExit runs. */
    public static class Exit extends SecurityException {
        public Exit() {
            super("System.exit");
        }
    }

    /** Runs the looper while the app may call System.exit; true when it did. */
    public static boolean settleUntilExit(long millis) {
        SecurityManager before = System.getSecurityManager();
        // The empty permission checks let everything else through; only exit is refused.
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
            settle(millis);
            return false;
        } catch (Throwable t) {
            // The Exit may come wrapped in another exception by the time it leaves the looper, so
            // the whole cause chain is searched.
            for (Throwable c = t; c != null; c = c.getCause()) {
                if (c instanceof Exit) {
                    return true;
                }
            }
            throw t;
        } finally {
            // Restored in all cases, so the JVM can exit normally once the test is over.
            System.setSecurityManager(before);
        }
    }

    /** Lays the activity's window out on a 480x800 screen; returns it. */
    public static View layout(Activity activity) {
        View view = activity.getWindow().getDecorView();
        // EXACTLY fixes the window at 480x800 whatever its content wants; screenshot() draws at
        // the same size.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
        return view;
    }

    /** Saves the activity's window as target/screens/NAME.png (needs GraphicsMode NATIVE). */
    public static File screenshot(Activity activity, String name) throws Exception {
        View view = layout(activity);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // Relative to the working directory, which is the module root under Maven.
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file;
    }
}

package com.braviria.zhidou.rental.mobile;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import rentalserver.RentalServer;

/**
 * The host's part for tests and the start command: the stand-in server on 127.0.0.1, the permissions a user
 * grants, the main looper run while replies arrive, the activities the app starts, and PNGs of the screens.
 */
public class AppHost {

    public static RentalServer server;

    /** The device id of the phone the app runs on. */
    public static final String IMEI = "866000000000001";

    private static final java.util.List<org.robolectric.android.controller.ActivityController<?>> running =
            new java.util.ArrayList<>();
    private static Application runningApp;

    /** Starts the stand-in server once and points the app at it (before NetConst is loaded). */
    public static RentalServer server() {
        if (server == null) {
            server = RentalServer.start(0);
        }
        // each Robolectric sandbox (graphics mode) has its own copy of this class, so its own server: the setting
        // names the server of the test that runs now
        System.setProperty("rental.server", "http://127.0.0.1:" + server.getPort() + "/v2/");
        return server;
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public static void grantPermissions() {
        shadowOf(app()).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // the phone's IMEI, which the app reads once READ_PHONE_STATE is granted (Robolectric's phone has none)
        shadowOf((android.telephony.TelephonyManager) app().getSystemService(android.content.Context.TELEPHONY_SERVICE))
                .setDeviceId(IMEI);
    }

    /** Runs the main looper for a while, so that replies from the server and posted work are handled. */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            destroyFinished();
            try {
                Thread.sleep(15);
            } catch (InterruptedException e) {
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (or a timeout). */
    public static boolean waitFor(java.util.function.BooleanSupplier condition) {
        for (int i = 0; i < 2000 && !condition.getAsBoolean(); i++) {
            settle(15);
        }
        return condition.getAsBoolean();
    }

    /** Moves the looper's clock on, for delayed work such as timers. */
    public static void later(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    public static <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent(app(), cls));
    }

    public static <T extends Activity> T start(Class<T> cls, Intent intent) {
        org.robolectric.android.controller.ActivityController<T> controller = Robolectric.buildActivity(cls, intent);
        if (runningApp != app()) {
            running.clear();
            runningApp = app();
        }
        running.add(controller);
        T activity = controller.setup().get();
        settle(100);
        return activity;
    }

    /** Ends the activities that finished, as the system does. */
    private static void destroyFinished() {
        for (java.util.Iterator<org.robolectric.android.controller.ActivityController<?>> i = running.iterator(); i.hasNext();) {
            org.robolectric.android.controller.ActivityController<?> controller = i.next();
            if (controller.get().isFinishing()) {
                i.remove();
                controller.pause().stop().destroy();
            }
        }
    }

    /** The activity the app started last, created as the system would, or null. */
    @SuppressWarnings("unchecked")
    public static Activity next() {
        Intent intent = shadowOf(app()).getNextStartedActivity();
        if (intent == null || intent.getComponent() == null) {
            return null;
        }
        try {
            return start((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Waits for the app to start an activity and starts it. */
    public static Activity waitNext() {
        final Activity[] found = new Activity[1];
        waitFor(() -> found[0] != null || (found[0] = next()) != null);
        return found[0];
    }

    public static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Saves the activity's window as target/screens/NAME.png (needs GraphicsMode NATIVE). */
    public static File screenshot(Activity activity, String name) throws Exception {
        View view = activity.getWindow().getDecorView();
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file;
    }
}

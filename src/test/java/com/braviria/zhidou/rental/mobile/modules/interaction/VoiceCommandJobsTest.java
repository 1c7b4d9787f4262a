/*
 * Drives one voice-command scenario end to end for car 鲁Q163: it logs in the seed member, opens
 * the voice screen from the interaction tab, and then reserves, cancels, rents, closes and opens
 * the door, and returns the car. Each action is either spoken through speak or pressed as a screen
 * button. Each step answers the confirmation and then checks the toast and the server's records
 * through carState and AppHost.mine. Every step needs the car state the one before it left, so the
 * steps must run in this order.
 */
package com.braviria.zhidou.rental.mobile.modules.interaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.braviria.zhidou.rental.mobile.AppHost;
import com.braviria.zhidou.rental.mobile.R;
import com.braviria.zhidou.rental.mobile.modules.MainTabAct;
import com.braviria.zhidou.rental.mobile.widgets.StandardDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Voice commands: from the login through the interaction tab, phrases spoken (the recognizer stand-in's setting) or the test buttons. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VoiceCommandJobsTest {

    @Test
    public void commandsByPlate() throws Exception {
        // The server must be up before the login, since every later check reads its records.
        AppHost.server();
        MainTabAct tab = AppHost.logIn("13800000000", "123456");
        AppHost.settle(500);
        tab.findViewById(R.id.bottomtab_interaction_ll).performClick();
        AppHost.settle(200);
        tab.findViewById(R.id.interaction_voice_ll).performClick();
        Activity voice = AppHost.waitNext();
        assertTrue(voice instanceof ActSpeechRecognition);
        AppHost.settle(500);

        speak(voice, "约鲁Q163");
        assertEquals("您确定预约鲁Q163的车辆吗？", AppHost.confirm());
        assertTrue(AppHost.waitFor(() -> "预约成功请到我的预约中查看预约车辆".equals(AppHost.lastToast())));
        // The car state goes to "2" after a reservation, "0" after a cancel or a return, and "1"
        // once the car is rented.
        assertEquals("2", carState());
        assertEquals("鲁Q163", AppHost.mine(60001).getJSONObject(0).getString("numberPlate"));
        AppHost.screenshot(voice, "voice-ActSpeechRecognition");

        // The button carries the plate from the earlier phrase, so no new phrase is spoken.
        voice.findViewById(R.id.button4).performClick();
        assertEquals("您确定取消预约鲁Q163的车辆吗？", AppHost.confirm());
        assertTrue(AppHost.waitFor(() -> "解除约车成功".equals(AppHost.lastToast())));
        assertEquals("0", carState());
        assertEquals(0, AppHost.mine(60001).size());

        voice.findViewById(R.id.button1).performClick();
        assertEquals("您确定租用鲁Q163的车辆吗？", AppHost.confirm());
        // Renting needs two confirmations: the rent question, then the door-open message with its
        // code.
        assertEquals(voice.getString(R.string.open_door_ok) + "358216", AppHost.confirm());
        assertEquals("1", carState());

        speak(voice, "关门鲁Q163");
        assertEquals("您确定关闭车门鲁Q163的车辆吗？", AppHost.confirm());
        assertTrue(AppHost.waitFor(() -> "关闭车门成功 ！".equals(AppHost.lastToast())));
        assertEquals(1, AppHost.mine(60004).getJSONObject(0).getIntValue("isOpenDoor"));
        // a fresh voice screen shows the PIN stored at the rental
        voice.finish();
        tab.findViewById(R.id.interaction_voice_ll).performClick();
        voice = AppHost.waitNext();
        AppHost.settle(500);
        speak(voice, "开门鲁Q163");
        assertEquals("您确定打开车门鲁Q163的车辆吗？", AppHost.confirm());
        assertEquals(voice.getString(R.string.open_door_ok) + "358216", AppHost.confirm());
        assertEquals(0, AppHost.mine(60004).getJSONObject(0).getIntValue("isOpenDoor"));

        voice.findViewById(R.id.button3).performClick();
        assertEquals("您确定归还鲁Q163的车辆吗？", AppHost.confirm());
        assertTrue(AppHost.waitFor(() -> "还车成功！".equals(AppHost.lastToast())));
        assertEquals(0, AppHost.mine(60004).size());
        assertEquals("0", carState());

        // The newest dialog is kept so the last check can prove that neither failed phrase opens a
        // new one.
        Dialog last = AppHost.lastDialog(StandardDialog.class);
        // A plate with no match gives only a toast.
        speak(voice, "租鲁Q999");
        assertEquals("没有匹配结果.", AppHost.lastToast());
        // An empty phrase makes recognition fail, and its error code shows in the toast.
        speak(voice, "");
        assertEquals("onError Code：20005", AppHost.lastToast());
        assertTrue(AppHost.lastDialog(StandardDialog.class) == last);
        // Clears the phrase so later tests start without one.
        System.clearProperty("rental.speech");
    }

    /** Holds the talk button while the recognizer stand-in hears the phrase. */
    private static void speak(Activity voice, String phrase) {
        System.setProperty("rental.speech", phrase);
        View say = voice.findViewById(R.id.say_command);
        long t = SystemClock.uptimeMillis();
        // Down and up at the same point, 500 ms apart, act as holding the button; the up event
        // carries the later time.
        say.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        say.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 10, 10, 0));
        // Lets the result and its confirmation dialog appear before the caller answers it.
        AppHost.settle(200);
    }

    private static String carState() throws Exception {
        // Reads the state of the first entry in the list the server returns for this plate.
        return AppHost.ask("{\"cmd\":40007,\"numberPlate\":\"鲁Q163\"}").getJSONArray("list").getJSONObject(0).getString("state");
    }
}

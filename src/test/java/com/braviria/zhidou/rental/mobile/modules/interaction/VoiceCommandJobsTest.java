package com.braviria.zhidou.rental.mobile.modules.interaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.braviria.zhidou.rental.mobile.AppHost;
import com.braviria.zhidou.rental.mobile.R;
import com.braviria.zhidou.rental.mobile.XdyApplication;
import com.braviria.zhidou.rental.mobile.helper.config.NetConst;
import com.braviria.zhidou.rental.mobile.modules.MainTabAct;
import com.braviria.zhidou.rental.mobile.modules.login.LoginAct;
import com.braviria.zhidou.rental.mobile.widgets.StandardDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/** Voice commands: from the login through the interaction tab, phrases spoken (the recognizer stand-in's setting) or the test buttons. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VoiceCommandJobsTest {

    private Dialog lastDialog;

    @Test
    public void commandsByPlate() throws Exception {
        AppHost.server();
        AppHost.grantPermissions();
        shadowOf((TelephonyManager) AppHost.app().getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("866000000000001");
        LoginAct login = AppHost.start(LoginAct.class);
        ((EditText) login.findViewById(R.id.login_name)).setText("13800000000");
        ((EditText) login.findViewById(R.id.login_pwd)).setText("123456");
        login.findViewById(R.id.login_act).performClick();
        Activity tab = AppHost.waitNext();
        assertTrue(tab instanceof MainTabAct);
        AppHost.settle(500);
        tab.findViewById(R.id.bottomtab_interaction_ll).performClick();
        AppHost.settle(200);
        tab.findViewById(R.id.interaction_voice_ll).performClick();
        Activity voice = AppHost.waitNext();
        assertTrue(voice instanceof ActSpeechRecognition);
        AppHost.settle(500);

        speak(voice, "约鲁Q163");
        assertEquals("您确定预约鲁Q163的车辆吗？", confirm());
        assertTrue(AppHost.waitFor(() -> "预约成功请到我的预约中查看预约车辆".equals(AppHost.lastToast())));
        assertEquals("2", carState());
        assertEquals("鲁Q163", mine(60001).getJSONObject(0).getString("numberPlate"));
        AppHost.screenshot(voice, "voice-ActSpeechRecognition");

        voice.findViewById(R.id.button4).performClick();
        assertEquals("您确定取消预约鲁Q163的车辆吗？", confirm());
        assertTrue(AppHost.waitFor(() -> "解除约车成功".equals(AppHost.lastToast())));
        assertEquals("0", carState());
        assertEquals(0, mine(60001).size());

        voice.findViewById(R.id.button1).performClick();
        assertEquals("您确定租用鲁Q163的车辆吗？", confirm());
        assertEquals(voice.getString(R.string.open_door_ok) + "358216", confirm());
        assertEquals("1", carState());

        speak(voice, "关门鲁Q163");
        assertEquals("您确定关闭车门鲁Q163的车辆吗？", confirm());
        assertTrue(AppHost.waitFor(() -> "关闭车门成功 ！".equals(AppHost.lastToast())));
        assertEquals(1, mine(60004).getJSONObject(0).getIntValue("isOpenDoor"));
        speak(voice, "开门鲁Q163");
        assertEquals("您确定打开车门鲁Q163的车辆吗？", confirm());
        assertEquals(voice.getString(R.string.open_door_ok) + "358216", confirm());
        assertEquals(0, mine(60004).getJSONObject(0).getIntValue("isOpenDoor"));

        voice.findViewById(R.id.button3).performClick();
        assertEquals("您确定归还鲁Q163的车辆吗？", confirm());
        assertTrue(AppHost.waitFor(() -> "还车成功！".equals(AppHost.lastToast())));
        assertEquals(0, mine(60004).size());
        assertEquals("0", carState());

        speak(voice, "租鲁Q999");
        assertEquals("没有匹配结果.", AppHost.lastToast());
        speak(voice, "");
        assertEquals("onError Code：20005", AppHost.lastToast());
        assertTrue(standardDialog() == lastDialog);
        System.clearProperty("rental.speech");
    }

    /** Holds the talk button while the recognizer stand-in hears the phrase. */
    private static void speak(Activity voice, String phrase) {
        System.setProperty("rental.speech", phrase);
        View say = voice.findViewById(R.id.say_command);
        long t = SystemClock.uptimeMillis();
        say.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        say.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 10, 10, 0));
        AppHost.settle(200);
    }

    /** Waits for the next dialog, presses its confirm button and returns its text. */
    private String confirm() {
        assertTrue(AppHost.waitFor(() -> standardDialog() != lastDialog && standardDialog().isShowing()));
        lastDialog = standardDialog();
        String text = ((TextView) lastDialog.findViewById(R.id.tv_standard_content)).getText().toString();
        lastDialog.findViewById(R.id.standard_comfrim_btn).performClick();
        AppHost.settle(300);
        return text;
    }

    /** The confirm dialog shown last (the progress dialogs of the requests aside). */
    private static Dialog standardDialog() {
        for (int i = ShadowDialog.getShownDialogs().size() - 1; i >= 0; i--) {
            if (ShadowDialog.getShownDialogs().get(i) instanceof StandardDialog) {
                return ShadowDialog.getShownDialogs().get(i);
            }
        }
        return null;
    }

    private static String carState() throws Exception {
        return ask("{\"cmd\":40007,\"numberPlate\":\"鲁Q163\"}").getJSONArray("list").getJSONObject(0).getString("state");
    }

    private static JSONArray mine(int cmd) throws Exception {
        return ask("{\"cmd\":" + cmd + ",\"memberId\":\"10001\"}").getJSONArray("list");
    }

    /** The server's state, asked the way the app asks, with the session the app holds. */
    private static JSONObject ask(String data) throws Exception {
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
        Object d = reply.get("data");
        return d instanceof JSONObject ? (JSONObject) d : JSON.parseObject(String.valueOf(d));
    }
}

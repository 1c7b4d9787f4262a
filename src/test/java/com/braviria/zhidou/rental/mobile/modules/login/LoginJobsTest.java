package com.braviria.zhidou.rental.mobile.modules.login;

import static com.braviria.zhidou.rental.mobile.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.support.base.sharedpreferences.ShareUtils;
import android.support.base.sharedpreferences.SharedpConfig;
import android.telephony.TelephonyManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.braviria.zhidou.rental.mobile.AppHost;
import com.braviria.zhidou.rental.mobile.R;
import com.braviria.zhidou.rental.mobile.XdyApplication;
import com.braviria.zhidou.rental.mobile.modules.MainTabAct;
import com.braviria.zhidou.rental.mobile.modules.carstation.CarStaionMapFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.URLEncoder;

/**
 * The jobs of the start chain, each from the app's start against the stand-in server: log in, register, the
 * forgotten password, rebinding the account to this phone, the identity check and the session. Jobs that change
 * an account work on a member the test registers itself, so the seed member stays as it was.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoginJobsTest {

    private static final String MEMBER = "13800000000";
    /**
     * Used both for the toast the app shows and for the text serverKnows looks for in the
     * heartbeat reply.
     */
    private static final String SESSION_EXPIRED = "登录会话已过期或账号由其他设备登录";

    @Before
    public void setUp() {
        AppHost.server();
        // Runs before any activity starts, so the permission checks on the start screens already
        // pass.
        AppHost.grantPermissions();
    }

    @Test
    public void logIn() throws Exception {
        LoginAct login = start();
        // The order of checks matters: empty fields first, then a five-character password. Both
        // toasts are asserted right after the click with no waitFor, so they come from the app's
        // own checks.
        click(login, R.id.login_act);
        assertEquals(string(R.string.not_empty), AppHost.lastToast());
        type(login, R.id.login_name, MEMBER);
        type(login, R.id.login_pwd, "12345");
        click(login, R.id.login_act);
        assertEquals(string(R.string.pwd_error), AppHost.lastToast());
        // Six characters pass the app's own check, so this password reaches the server and its
        // refusal has to be waited for.
        type(login, R.id.login_pwd, "654321");
        click(login, R.id.login_act);
        waitToast("用户名或密码错误");

        click(login, R.id.regist_act);// 记住密码
        assertTrue(((CheckBox) login.findViewById(R.id.login_remeber)).isChecked());
        MainTabAct main = AppHost.logIn(login, MEMBER, "123456");
        String pkCode = ((XdyApplication) AppHost.app()).getPkCode();
        // Each session key is 32 characters long and is also kept in the temporary preferences.
        assertEquals(32, pkCode.length());
        assertEquals(pkCode, ShareUtils.getTempSharePreferences().getString("pkCode", ""));
        assertEquals("10001", ShareUtils.getTempSharePreferences().getString("memberId", ""));
        assertEquals("租车", text(main, R.id.bottomtab_car_tv));
        assertEquals("服务电话", text(main, R.id.bottomtab_phone_tv));
        assertEquals("互动", text(main, R.id.bottomtab_interaction_tv));
        assertEquals("我的", text(main, R.id.bottomtab_my_tv));
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fl_content) instanceof CarStaionMapFragment);

        // the next time the login screen opens, it offers the remembered mobile and password
        LoginAct again = AppHost.start(LoginAct.class);
        assertEquals(MEMBER, text(again, R.id.login_name));
        assertEquals("123456", text(again, R.id.login_pwd));
    }

    @Test
    public void register() throws Exception {
        LoginAct login = start();
        click(login, R.id.titlebar_right_tv);
        RegisteredActivity reg = (RegisteredActivity) AppHost.waitNext();
        // an account must start with a letter, even when it is all letters and digits, and hold nothing else
        type(reg, R.id.account_number, "1zhidou5");
        type(reg, R.id.regis_user_name, "13900000005");
        type(reg, R.id.info_pwd, "abc123");
        click(reg, R.id.graphic_verif);
        assertEquals("用户名必须以英文字符开头,必须是英文数字组成~", AppHost.lastToast());
        type(reg, R.id.account_number, "zhidou_5");
        click(reg, R.id.graphic_verif);
        assertEquals("用户名必须以英文字符开头,必须是英文数字组成~", AppHost.lastToast());
        // A valid account moves the failure on to the area, which has not been chosen yet.
        type(reg, R.id.account_number, "zhidou05");
        click(reg, R.id.graphic_verif);
        assertEquals(string(R.string.area_null), AppHost.lastToast());

        Dialog done = completeRegistration(reg, "zhidou05", "13900000005", "abc123");
        AppHost.screenshot(reg, "jobs5-RegisteredActivity");
        assertEquals(string(R.string.register_success), text(done, R.id.tv_standard_content));
        assertEquals("13900000005", ShareUtils.getStringParam("mobile"));
        assertEquals(32, ShareUtils.getTempSharePreferences().getString("pkCode", "").length());
        click(done, R.id.standard_cancle_btn);// 游客登录
        LoginAct guest = (LoginAct) AppHost.waitNext();
        assertEquals("13900000005", text(guest, R.id.login_name));
        assertEquals("abc123", text(guest, R.id.login_pwd));
        click(guest, R.id.login_act);
        assertTrue(AppHost.waitNext() instanceof MainTabAct);
    }

    @Test
    public void forgottenPassword() throws Exception {
        LoginAct login = registerAsGuest("zhidou06", "13900000006", "abc123");
        click(login, R.id.repwd_act);
        ForgetPassword forget = (ForgetPassword) AppHost.waitNext();
        type(forget, R.id.regis_user_name, "13900000006");
        click(forget, R.id.graphic_verif);
        // The captcha button hides once the captcha has arrived; only then does the server hold a
        // code to read.
        assertTrue(AppHost.waitFor(() -> !visible(forget, R.id.graphic_verif)));
        type(forget, R.id.picture_code, AppHost.server.getLastCaptchaCode("13900000006"));
        click(forget, R.id.verification_code);
        waitToast(string(R.string.ya_success));
        type(forget, R.id.regis_user_password, AppHost.server.getLastSmsCode("13900000006"));
        click(forget, R.id.registered_next1);

        SetNewPassword set = (SetNewPassword) AppHost.waitNext();
        type(set, R.id.et_newpwd1, "xyz789");
        // Differs from the first entry in its last digit only.
        type(set, R.id.et_newpwd2, "xyz788");
        click(set, R.id.registered_next);
        assertEquals(string(R.string.inconsistent_password), AppHost.lastToast());
        type(set, R.id.et_newpwd2, "xyz789");
        click(set, R.id.registered_next);
        LoginAct next = (LoginAct) AppHost.waitNext();
        assertEquals("密码修改成功", AppHost.lastToast());

        type(next, R.id.login_name, "13900000006");
        // After the change the old password must be refused.
        type(next, R.id.login_pwd, "abc123");
        click(next, R.id.login_act);
        waitToast("用户名或密码错误");
        AppHost.logIn(next, "13900000006", "xyz789");
    }

    @Test
    public void rebindToThisPhone() throws Exception {
        registerAsGuest("zhidou07", "13900000007", "abc123");
        // the member starts the app on another phone
        shadowOf((TelephonyManager) AppHost.app().getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("866000000000002");
        LoginAct login = start();
        type(login, R.id.login_name, "13900000007");
        type(login, R.id.login_pwd, "abc123");
        click(login, R.id.login_act);
        assertEquals(string(R.string.other_login), AppHost.confirm());

        UpdateDeviceAct update = (UpdateDeviceAct) AppHost.waitNext();
        assertEquals("13900000007", text(update, R.id.phone_edit));
        assertTrue(AppHost.waitFor(() -> !visible(update, R.id.graphic_verif)));// the captcha comes at once
        type(update, R.id.picture_code, AppHost.server.getLastCaptchaCode("13900000007"));
        click(update, R.id.find_password_code_button);
        waitToast(string(R.string.ya_success));
        type(update, R.id.find_password_code, AppHost.server.getLastSmsCode("13900000007"));
        click(update, R.id.registered_next1);
        LoginAct next = (LoginAct) AppHost.waitNext();
        assertEquals("更改绑定设备成功!", AppHost.lastToast());
        AppHost.logIn(next, "13900000007", "abc123");
    }

    /**
     * Legacy graphics: with native graphics on Java 17, BitmapFactory.decodeFile (the photo preview) needs
     * --add-opens java.base/java.io, which the build's test JVM does not have.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.LEGACY)
    public void identity() throws Exception {
        LoginAct login = start();
        click(login, R.id.titlebar_right_tv);
        Dialog done = completeRegistration((RegisteredActivity) AppHost.waitNext(), "zhidou08", "13900000008", "abc123");
        click(done, R.id.standard_comfrim_btn);// 开通服务

        ActAgreement agreement = (ActAgreement) AppHost.waitNext();
        WebView web = (WebView) agreement.findViewById(R.id.web_views);
        // The URL is compared only after a load has been recorded; before that it is null.
        assertTrue(AppHost.waitFor(() -> shadowOf(web).getLastLoadedUrl() != null));
        assertEquals(AppHost.url() + "app/agreement.html", shadowOf(web).getLastLoadedUrl());
        // Refused until the page has finished loading; is_agree shows only after onPageFinished.
        click(agreement, R.id.next_step);
        assertEquals("请您先仔细阅读电子协议，之后再进行下一步操作！", AppHost.lastToast());
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());// the page has loaded
        assertTrue(visible(agreement, R.id.is_agree));
        click(agreement, R.id.is_agree);
        click(agreement, R.id.next_step);

        InfoAuthenticationActivity card = (InfoAuthenticationActivity) AppHost.waitNext();
        // Each side gets its own colour, and the file name holds the view id, so the two photos
        // never overwrite each other.
        pickPhoto(card, R.id.iv_id_front, Color.rgb(200, 220, 240));
        pickPhoto(card, R.id.iv_id_back, Color.rgb(240, 220, 200));
        click(card, R.id.bt_id_upload);

        ActPersonalInformation info = (ActPersonalInformation) AppHost.waitNext();
        assertEquals("身份证", text(info, R.id.certificates));// the server's reading of the card
        type(info, R.id.name, "张伟");
        type(info, R.id.number_id, "11010519491231002X");
        click(info, R.id.next_step);
        // With no gender chosen, the form stops here before anything is sent.
        assertEquals("对不起，性别不能为空，请您选择性别！", AppHost.lastToast());
        click(info, R.id.gender);
        PopupWindow picker = shadowOf(AppHost.app()).getLatestPopupWindow();
        // Confirming without scrolling takes the picker's first entry.
        picker.getContentView().findViewById(R.id.confirm_button).performClick();
        assertEquals("男", text(info, R.id.gender));
        click(info, R.id.next_step);
        assertTrue(AppHost.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()));
        AppHost.later(200);
        LoginAct next = (LoginAct) AppHost.waitNext();
        // The ID-card screen must have finished on the way back to login.
        assertTrue(card.isFinishing());

        // the server has certified the member (handle state 4: certified, deposit not yet paid)
        AppHost.logIn(next, "13900000008", "abc123");
        // The handle state is stored some time after the login, so the test waits for it.
        assertTrue(AppHost.waitFor(() -> ShareUtils.getSharePreferences().getInt(SharedpConfig.HANDLE_STATE, 0) == 4));
    }

    @Test
    public void session() throws Exception {
        LoginAct login = registerAsGuest("zhidou09", "13900000009", "abc123");
        MainTabAct main = AppHost.logIn(login, "13900000009", "abc123");
        // the heartbeat: one unread message (the welcome) and the state of a member not yet certified
        assertTrue(AppHost.waitFor(() -> main.msgCount == 1));
        assertTrue(visible(main, R.id.iv_message_state));
        assertEquals(1, (int) ShareUtils.getIntParam("handleState"));

        // the member logs in from another client, which ends the app's session; the next request takes the user
        // back through the start, which logs in again
        ShareUtils.putValueObject("AutoLogin", true);// as the settings' checkbox leaves it
        String oldSession = ((XdyApplication) AppHost.app()).getPkCode();
        // Logs in again over HTTP with the app's own AppHost.IMEI, so the server only replaces the
        // session; no rebind is asked for.
        AppHost.post("auth/login.json", "data=" + URLEncoder.encode("{\"mobile\":\"13900000009\",\"pwd\":\"abc123\",\"imei\":\""
                + AppHost.IMEI + "\"}", "UTF-8"));
        assertFalse(serverKnows(oldSession));
        click(main, R.id.bottomtab_my_rl);
        // The tab's request gets the expired-session answer. With AutoLogin set, WelcomeAct then
        // goes straight on to MainTabAct, without the login screen.
        assertTrue(AppHost.waitNext() instanceof WelcomeAct);
        assertEquals(SESSION_EXPIRED, AppHost.lastToast());
        assertTrue(main.isFinishing());
        MainTabAct again = (MainTabAct) AppHost.waitNext();
        // the refused avatar download leaves no empty avatar behind
        assertFalse(new File(main.getFilesDir(), "user_photo.png").exists());
        String session = ((XdyApplication) AppHost.app()).getPkCode();
        assertNotEquals(oldSession, session);
        assertTrue(serverKnows(session));

        // log out: the app ends the session on the server, then exits
        click(again, R.id.bottomtab_my_rl);
        AppHost.settle(300);
        again.findViewById(R.id.btn_out).performClick();
        // The exit may take up to 6000 ms.
        assertTrue(AppHost.settleUntilExit(6000));
        assertFalse(serverKnows(session));
    }

    // ---------------------------------------------------------------- the user's steps

    /** The app's start: the launcher activity, the version check, the login screen. */
    private static LoginAct start() {
        AppHost.start(WelcomeAct.class);
        return (LoginAct) AppHost.waitNext();
    }

    /** Registers a member from the start and goes on as a guest: the login screen. */
    private static LoginAct registerAsGuest(String account, String mobile, String pwd) {
        LoginAct login = start();
        click(login, R.id.titlebar_right_tv);
        click(completeRegistration((RegisteredActivity) AppHost.waitNext(), account, mobile, pwd), R.id.standard_cancle_btn);
        return (LoginAct) AppHost.waitNext();
    }

    /**
     * Fills in the registration form (the first area of the picker), fetches the captcha and the SMS code, and
     * registers: the app logs the new member in and shows its dialog, which is returned.
     */
    private static Dialog completeRegistration(RegisteredActivity reg, String account, String mobile, String pwd) {
        type(reg, R.id.account_number, account);
        type(reg, R.id.regis_user_name, mobile);
        type(reg, R.id.info_pwd, pwd);
        // The area list arrives behind a loading dialog, and the picker is empty until it has
        // come.
        assertTrue(AppHost.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()));// the area list has come
        click(reg, R.id.region_choice);
        PopupWindow picker = shadowOf(AppHost.app()).getLatestPopupWindow();
        // The first area of the list, as the assertion below expects.
        picker.getContentView().findViewById(R.id.confirm_button).performClick();
        assertEquals("临沂兰山区", text(reg, R.id.region_choice));

        click(reg, R.id.graphic_verif);
        assertTrue(AppHost.waitFor(() -> !visible(reg, R.id.graphic_verif)));
        type(reg, R.id.picture_code, AppHost.server.getLastCaptchaCode(mobile));
        click(reg, R.id.verification_code);
        waitToast(string(R.string.ya_success));
        type(reg, R.id.regis_user_password, AppHost.server.getLastSmsCode(mobile));
        click(reg, R.id.registered_next);
        // Only the registration dialog has standard_comfrim_btn, so a loading dialog does not end
        // the wait.
        assertTrue(AppHost.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.standard_comfrim_btn) != null
                && ShadowDialog.getLatestDialog().isShowing()));
        return ShadowDialog.getLatestDialog();
    }

    /** Picks a photo for an ID-card side, as the gallery would hand it back. */
    private static void pickPhoto(Activity activity, int side, int color) throws Exception {
        click(activity, side);
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        Bitmap photo = Bitmap.createBitmap(640, 400, Bitmap.Config.ARGB_8888);
        new Canvas(photo).drawColor(color);
        File file = new File(AppHost.app().getFilesDir(), "photo-" + side + ".jpg");
        OutputStream out = new FileOutputStream(file);
        photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        // The stream is closed before the result is sent, so the screen reads a complete JPEG.
        out.close();
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    /** Whether the stand-in server still takes this session (asked as the heartbeat asks). */
    private static boolean serverKnows(String pkCode) throws Exception {
        // A reply carrying the expired-session text means the server no longer takes the key.
        return !AppHost.post("hb/heart.json", "version=1.2&pkCode=" + URLEncoder.encode(pkCode, "UTF-8")).contains(SESSION_EXPIRED);
    }

    // ---------------------------------------------------------------- views

    /** Taps the field (it takes the focus; Robolectric's activity reports it only when told) and types the text. */
    private static void type(Activity activity, int id, String text) {
        EditText field = (EditText) activity.findViewById(id);
        field.requestFocus();
        shadowOf(activity).setCurrentFocus(field);
        field.setText(text);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // A 50 ms settle after each click lets the click's own work run before the next check.
        AppHost.settle(50);
    }

    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        AppHost.settle(50);
    }

    private static boolean visible(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static void waitToast(String toast) {
        // The wait's result is ignored; if it times out, the assertion below reports the toast
        // actually shown.
        AppHost.waitFor(() -> toast.equals(AppHost.lastToast()));
        assertEquals(toast, AppHost.lastToast());
    }

    private static String string(int id) {
        return AppHost.app().getString(id);
    }
}

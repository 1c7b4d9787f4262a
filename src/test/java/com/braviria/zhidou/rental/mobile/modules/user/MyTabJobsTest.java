/*
 * Robolectric tests of the "my" tab of MainTabAct and of the user info screen it opens, each run
 * against the seed data and started through AppHost.logIn. Server state is changed behind the
 * app's back with AppHost.ask, as another client would change it, and the tests then wait for the
 * screens to show the new values. UserJobs.myTab and UserJobs.open reselect the tab before reading
 * or tapping it, so the calls can be made in any order after login. The third test logs in as a
 * different seeded member, resubmits the identity form and follows the app back to a reloaded
 * ActUserInfo.
 */
package com.braviria.zhidou.rental.mobile.modules.user;

import static com.braviria.zhidou.rental.mobile.AppHost.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.base.sharedpreferences.ShareUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import com.braviria.zhidou.rental.mobile.AppHost;
import com.braviria.zhidou.rental.mobile.R;
import com.braviria.zhidou.rental.mobile.modules.MainTabAct;
import com.braviria.zhidou.rental.mobile.modules.login.ActPersonalInformation;
import com.alibaba.fastjson.JSON;
import com.braviria.zhidou.rental.mobile.modules.user.about.ActAboutUs;
import com.braviria.zhidou.rental.mobile.modules.user.account.ActMyAccount;
import com.braviria.zhidou.rental.mobile.modules.user.account.model.MyAcount;
import com.braviria.zhidou.rental.mobile.modules.user.appeal.ActMyComplainRecord;
import com.braviria.zhidou.rental.mobile.modules.user.book.ActMyBooking;
import com.braviria.zhidou.rental.mobile.modules.user.companyinfo.ActInformation;
import com.braviria.zhidou.rental.mobile.modules.user.longcar.ActMyLongLease;
import com.braviria.zhidou.rental.mobile.modules.user.msg.ActMyNews;
import com.braviria.zhidou.rental.mobile.modules.user.record.ActMyRentalRecord;
import com.braviria.zhidou.rental.mobile.modules.user.rental.ActMyRental;
import com.braviria.zhidou.rental.mobile.modules.user.setting.ActSettings;
import com.braviria.zhidou.rental.mobile.modules.user.userinfo.ActUserInfo;
import com.braviria.zhidou.rental.mobile.modules.user.userinfo.model.UserName;
import com.braviria.zhidou.rental.mobile.modules.user.voucher.ActMyVoucher;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/** The "my" tab (MyFragment) and the user info screen (ActUserInfo), logged in as the seed member. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyTabJobsTest {

    /**
     * JUnit applies this rule around each test, and the names, counts and states asserted below
     * depend on the data it seeds.
     */
    @Rule
    public final TestRule seed = AppHost.seedData();

    /**
     * Checks the tab's header, avatar and counters, then taps each of the twelve rows and the
     * share row.
     */
    @Test
    public void myTabShowsTheMemberAndOpensEachRow() throws Exception {
        // logIn returns the main tab activity the session lands on, and every later step works
        // from that instance.
        MainTabAct main = AppHost.logIn(UserJobs.MOBILE, UserJobs.PWD);
        // The member has a pile booked and a car rented (from another client of the session).
        AppHost.ask("{\"cmd\":50005,\"pileId\":\"1011\",\"stationId\":\"101\",\"scheduleTime\":30}");
        // Both asks are sent before the tab is opened, so the counts the tab fetches already
        // include this booking and this rental.
        AppHost.ask("{\"cmd\":50003,\"vin\":\"LZDEV2016A0005188\"}");
        // myTab returns as soon as the three counters are non-empty, not once they hold their
        // final values, which is why the counts are waited for again below.
        View tab = UserJobs.myTab(main);
        assertEquals(UserJobs.MOBILE, text(tab, R.id.me_phone));
        assertEquals("小灵狗", text(tab, R.id.me_name));
        // The avatar is downloaded once and kept in the files dir.
        ImageView avatar = (ImageView) tab.findViewById(R.id.my_center_imageview);
        // The wait ends only when the image view holds a BitmapDrawable, meaning a decoded bitmap
        // has been set.
        assertTrue(AppHost.waitFor(() -> avatar.getDrawable() instanceof BitmapDrawable));
        // A non-zero length shows that the downloaded image was written to the app's files dir
        // under that name.
        assertTrue(new File(main.getFilesDir(), "user_photo.png").length() > 0);
        // One booking, one rented car, the seed's three messages of which two unread (the dot).
        // (the counts come from three replies, which may still be arriving)
        assertTrue(AppHost.waitFor(() -> "1".equals(text(tab, R.id.my_app)) && "1".equals(text(tab, R.id.my_vehicle_ge))
                && "3".equals(text(tab, R.id.my_msg))));
        // The dot is waited for separately because it can turn visible after the counter text has
        // already been set.
        assertTrue(AppHost.waitFor(() -> tab.findViewById(R.id.iv_message_state).getVisibility() == View.VISIBLE));
        AppHost.screenshot(main, "jobs7-my-tab");

        // rows and screens are parallel arrays of twelve entries each, and rows[i] must open
        // screens[i]. A row added to one array without a class at the same index in the other
        // breaks every later pairing.
        int[] rows = { R.id.fg_user_call, R.id.my_appointment, R.id.my_vehicle, R.id.my_the_news, R.id.my_lease_record,
                R.id.my_complaint, R.id.my_account, R.id.my_Information, R.id.my_long, R.id.my_set_up, R.id.my_about,
                R.id.my_voucher };
        Class<?>[] screens = { ActUserInfo.class, ActMyBooking.class, ActMyRental.class, ActMyNews.class,
                ActMyRentalRecord.class, ActMyComplainRecord.class, ActMyAccount.class, ActInformation.class,
                ActMyLongLease.class, ActSettings.class, ActAboutUs.class, ActMyVoucher.class };
        for (int i = 0; i < rows.length; i++) {
            // open selects the tab again before each tap, because the screen opened in the
            // previous pass may have covered it.
            Activity screen = UserJobs.open(main, rows[i]);
            assertNotNull(screen);
            assertEquals(screens[i], screen.getClass());
            // A non-empty title shows that the screen inflated its title bar and filled it, not
            // just that it was started.
            assertTrue(AppHost.text(screen, R.id.titlebar_title).length() > 0);
            screen.finish();
            // Finishing and then settling lets the main activity come back to the front before the
            // next row is tapped.
            AppHost.settle(50);
        }

        // Share is kept out of the loop because it starts a chooser, not one of the app's screens.
        // nextStarted reads the intent without starting anything.
        tab.findViewById(R.id.my_share).performClick();
        Intent share = UserJobs.nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // The chooser carries the real ACTION_SEND intent in its EXTRA_INTENT extra.
        Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).length() > 0);
    }

    /**
     * The server renames the member before ActUserInfo opens, and the test checks that the new
     * nickname reaches the my tab through the event chain.
     */
    @Test
    public void userInfoShowsTheServersDetailsAndReportsANewNickname() throws Exception {
        MainTabAct main = AppHost.logIn(UserJobs.MOBILE, UserJobs.PWD);
        View tab = UserJobs.myTab(main);
        // While the app runs, the member is renamed from another client (the web site).
        String nick = "阿飞";
        // The rename request is built from the app's own MyAcount and UserName beans and
        // serialized with fastjson, so its JSON has the same shape the app produces.
        MyAcount rename = new MyAcount();
        rename.setNickName(nick);
        // It is sent before the info screen opens, so that screen's fetch already sees the new
        // nickname.
        AppHost.ask(JSON.toJSONString(new UserName(10006, rename)));

        Activity info = UserJobs.open(main, R.id.fg_user_call);
        // Only the real name is waited for. The other fields are then read at once, which assumes
        // they are filled at the same time as the name.
        assertTrue(AppHost.waitFor(() -> "王明".equals(text(info, R.id.user_name_tv))));
        assertEquals(nick, text(info, R.id.nick_name_tv));
        assertEquals("ZD0010001", text(info, R.id.memeber_card_tv));
        assertEquals("临沂兰山区", text(info, R.id.local_area_tv));
        assertEquals("已开通", text(info, R.id.user_state_tv));
        AppHost.screenshot(info, "jobs7-user-info");
        // ActUserInfo reports the new nickname (MyEvent 2 → MainTabAct → MyFragment.onMsgChanged(2)).
        assertTrue(AppHost.waitFor(() -> nick.equals(text(tab, R.id.me_name))));
    }

    /**
     * Member 13900000004 starts with a refused verification. The test fixes the form and then
     * expects a fresh ActUserInfo showing the server's new state.
     */
    @Test
    public void refusedMemberSendsTheFormAgainAndUserInfoReloads() throws Exception {
        MainTabAct main = AppHost.logIn("13900000004", UserJobs.PWD);
        // Called only for its wait on the counters, and the returned view is not needed.
        UserJobs.myTab(main);
        Activity info = UserJobs.open(main, R.id.fg_user_call);
        assertTrue(AppHost.waitFor(() -> "认证未通过：身份证号码校验未通过".equals(text(info, R.id.user_state_tv))));
        info.findViewById(R.id.user_state_layout).performClick();
        // The form is the next activity the info screen started. The cast fails if anything else
        // was opened.
        ActPersonalInformation form = (ActPersonalInformation) AppHost.next();
        ((EditText) form.findViewById(R.id.name)).setText("周明");
        ((EditText) form.findViewById(R.id.number_id)).setText("371302199508223016");
        // Robolectric's Activity.getCurrentFocus() answers only what the test sets: the focused field, as on a phone.
        shadowOf(form).setCurrentFocus(form.findViewById(R.id.number_id));
        // a gender scrolled to and then dismissed is not what the next picker confirms
        form.findViewById(R.id.gender).performClick();
        // The newest popup belongs to the gender tap. onValueChange is called directly to imitate
        // scrolling from 0 to 1, and the popup is then dismissed without confirming.
        PopupWindow dismissed = shadowOf(AppHost.app()).getLatestPopupWindow();
        form.onValueChange((NumberPicker) dismissed.getContentView().findViewById(R.id.np_select_money), 0, 1);
        dismissed.dismiss();
        // Each tap opens a new popup, so getLatestPopupWindow always returns the one for the
        // current field. Confirming at the picker's default shows whether the dismissed scroll
        // leaked into the value.
        for (int field : new int[] { R.id.gender, R.id.certificates }) {
            form.findViewById(field).performClick();
            View picker = shadowOf(AppHost.app()).getLatestPopupWindow().getContentView();
            if (field == R.id.certificates) {
                // The certificate picker must list exactly these four values, in this order.
                assertArrayEquals(new String[] { "身份证", "驾驶证", "护照", "港澳通行证" },
                        ((NumberPicker) picker.findViewById(R.id.np_select_money)).getDisplayedValues());
            }
            picker.findViewById(R.id.confirm_button).performClick();
        }
        // The gender shown is what the untouched picker confirmed, not the value scrolled to
        // before the dismissal.
        assertEquals("男", text(form, R.id.gender));
        assertEquals("身份证", text(form, R.id.certificates));
        // next_step submits the form. Its reply comes later, and on success the form finishes.
        form.findViewById(R.id.next_step).performClick();
        assertTrue(AppHost.waitFor(() -> {
            // Each poll advances the app's clock by 50 ms, so the queued reply and the finish can
            // run between checks.
            AppHost.later(50);
            return form.isFinishing();
        }));
        // The form asks for the user info again (req_user_info_again): it shows the server's new state.
        Activity again = AppHost.next();
        // After the form finishes, the next started activity must be a new ActUserInfo.
        assertTrue(again instanceof ActUserInfo);
        assertTrue(AppHost.waitFor(() -> "已认证，待缴纳保证金".equals(text(again, R.id.user_state_tv))));
        assertEquals("周明", text(again, R.id.user_name_tv));
        // Reading the temporary flag back as false shows that the new info screen took it up after
        // reloading.
        assertFalse(ShareUtils.getBooleanTemp("req_user_info_again"));
    }
}

/*
 * Robolectric tests of the settings screen; each test starts from the seeded data and opens
 * settings from the main tabs. One checks that the auto-login box makes the welcome screen go
 * straight to the main tabs. Another drives the update check against an older and a newer server
 * version, through to the downloaded APK being handed to the installer. The last changes the
 * password and logs in with the new one.
 */
package com.braviria.zhidou.rental.mobile.modules.user.setting;

import static com.braviria.zhidou.rental.mobile.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.base.sharedpreferences.ShareUtils;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.braviria.zhidou.rental.mobile.AppHost;
import com.braviria.zhidou.rental.mobile.R;
import com.braviria.zhidou.rental.mobile.modules.MainTabAct;
import com.braviria.zhidou.rental.mobile.modules.login.WelcomeAct;
import com.braviria.zhidou.rental.mobile.modules.user.UserJobs;
import com.braviria.zhidou.rental.mobile.widgets.DialogDownload;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.zip.ZipFile;

/** Settings (ActSettings): auto-login, the update check and download, the password change. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsJobsTest {

    @Rule
    public final TestRule seed = AppHost.seedData();

    @Test
    public void autoLoginBoxMakesTheNextStartLogInByItself() throws Exception {
        ActSettings settings = openSettings();
        CheckBox box = (CheckBox) settings.findViewById(R.id.cb_box);
        assertFalse(box.isChecked());
        // The click itself must save AutoLogin in the shared preferences; the next start reads it.
        box.performClick();
        assertTrue(ShareUtils.getBooleanParam("AutoLogin"));
        AppHost.screenshot(settings, "jobs7-settings");

        // A new welcome screen must finish itself and start the main tabs without any login input.
        Activity welcome = AppHost.start(WelcomeAct.class);
        Activity next = AppHost.waitNext();
        assertTrue(welcome.isFinishing());
        assertTrue(next instanceof MainTabAct);
    }

    @Test
    public void updateIsOfferedOnlyForANewerVersionAndIsDownloaded() throws Exception {
        ActSettings settings = openSettings();
        assertEquals("当前版本：1.0.0", text(settings, R.id.me_config3));
        // With the server offering 0.9.9 against the installed 1.0.0, the check answers that the
        // app is current; that dialog is dismissed so the next check's dialog is the latest one.
        AppHost.server.setApkVersion("0.9.9");
        settings.findViewById(R.id.upgrade).performClick();
        assertTrue(AppHost.waitFor(() -> "当前已是最新版本".equals(dialogText())));
        ShadowDialog.getLatestDialog().dismiss();

        AppHost.server.setApkVersion("1.0.10");
        settings.findViewById(R.id.upgrade).performClick();
        assertTrue(AppHost.waitFor(() -> "发现新版本，是否立即更新？".equals(dialogText())));
        ShadowDialog.getLatestDialog().findViewById(R.id.standard_comfrim_btn).performClick();
        // The phone is on mobile data: the app asks first.
        assertEquals("当前使用移动网络，下载将消耗流量，是否继续？", dialogText());
        ShadowDialog.getLatestDialog().findViewById(R.id.standard_comfrim_btn).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof DialogDownload);

        // Downloaded: the APK goes to the installer and the app ends itself.
        assertTrue(AppHost.settleUntilExit(5000));
        Intent install = UserJobs.nextStarted();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The intent's data URI gives the APK's path; the file is opened as a zip, its
        // META-INF/VERSION entry must name the offered version, and the file is then removed.
        File apk = new File(Uri.parse(install.getDataString()).getPath());
        try (ZipFile zip = new ZipFile(apk)) {
            assertEquals("RentalMobile 1.0.10\n",
                    new String(zip.getInputStream(zip.getEntry("META-INF/VERSION")).readAllBytes(), "UTF-8"));
        }
        Files.delete(apk.toPath());
    }

    @Test
    public void passwordChangeReachesTheServer() throws Exception {
        ActSettings settings = openSettings();
        settings.findViewById(R.id.change_password).performClick();
        Activity change = AppHost.next();
        assertTrue(change instanceof ChangePasswordActivity);
        ((EditText) change.findViewById(R.id.oldPass)).setText(UserJobs.PWD);
        ((EditText) change.findViewById(R.id.newPass)).setText("654321");
        ((EditText) change.findViewById(R.id.newPre)).setText("654321");
        change.findViewById(R.id.regist_action).performClick();
        assertTrue(AppHost.waitFor(change::isFinishing));
        assertEquals("密码修改成功", AppHost.lastToast());
        assertTrue(AppHost.next() instanceof ActSettings);

        // Logging in with 654321 checks that the server now holds the new password, not only that
        // the app showed its toast.
        AppHost.logIn(UserJobs.MOBILE, "654321");
    }

    private static ActSettings openSettings() {
        MainTabAct main = UserJobs.start();
        return (ActSettings) UserJobs.open(main, R.id.my_set_up);
    }

    private static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns null while no dialog is showing or the dialog lacks the standard content view,
        // so the waitFor conditions above stay false until the wanted text appears.
        TextView content = dialog == null || !dialog.isShowing() ? null
                : (TextView) dialog.findViewById(R.id.tv_standard_content);
        return content == null ? null : content.getText().toString();
    }
}

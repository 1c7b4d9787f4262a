package com.braviria.zhidou.rental.mobile.modules.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Environment;
import android.support.base.sharedpreferences.ShareUtils;

import com.braviria.zhidou.rental.mobile.AppHost;
import com.braviria.zhidou.rental.mobile.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.zip.ZipFile;

/** The app's start from the launcher activity: the version check (30001), then the login screen or the upgrade. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() {
        AppHost.server();
        AppHost.grantPermissions();
    }

    @After
    public void tearDown() {
        // The upgrade test raises the server's APK version; putting it back to "1.0.0" keeps every
        // other test on the "app is current" path that leads straight to the login screen.
        AppHost.server.setApkVersion("1.0.0");
    }

    /** The launcher activity the manifest names asks for the version and, the app being current, opens the login screen. */
    @Test
    public void launcherChecksTheVersionAndOpensTheLoginScreen() {
        // The intent is taken from the manifest's launcher entry, so this test also fails if the
        // launcher activity is moved off WelcomeAct.
        Intent launch = AppHost.app().getPackageManager().getLaunchIntentForPackage(AppHost.app().getPackageName());
        assertEquals(WelcomeAct.class.getName(), launch.getComponent().getClassName());
        WelcomeAct welcome = AppHost.start(WelcomeAct.class, launch);
        // the looper's clock stays put, so the 16 s fallback cannot fire: the version reply leads on
        Activity next = AppHost.waitNext();
        assertTrue(next instanceof LoginAct);
        assertTrue(welcome.isFinishing());
        // The device id must already be stored under "imei" once the welcome screen hands over to
        // the login screen.
        assertEquals(AppHost.IMEI, ShareUtils.getStringParam("imei"));
        assertEquals("登录", AppHost.text(next, R.id.titlebar_title));
    }

    /** A newer version on the server: the offer, the mobile-data question, the download, the install. */
    @Test
    public void newerVersionIsDownloadedAndInstalled() throws Exception {
        AppHost.server.setApkVersion("1.0.1");
        File apk = new File(Environment.getExternalStorageDirectory().getPath() + "/RentalMobile.apk");
        // The host's part: the installed app is signed, and the package parser (which Robolectric cannot run)
        // reads the downloaded file as this app's package, signed with the same key.
        Signature key = new Signature("308201a2");
        PackageManager pm = AppHost.app().getPackageManager();
        // The installed package and the downloaded archive get the same Signature object, so the
        // two signatures compare equal.
        shadowOf(pm).getInternalMutablePackageInfo(AppHost.app().getPackageName()).signatures = new Signature[] { key };
        PackageInfo archive = new PackageInfo();
        archive.packageName = AppHost.app().getPackageName();
        archive.versionName = "1.0.1";
        archive.signatures = new Signature[] { key };
        // The archive info is keyed by path, so it only answers for the exact file the download
        // writes to.
        shadowOf(pm).setPackageArchiveInfo(apk.getPath(), archive);

        WelcomeAct welcome = AppHost.start(WelcomeAct.class);
        // The two dialogs come in this order, the upgrade offer and then the mobile-data question;
        // confirming them in another order fails.
        assertEquals(AppHost.app().getString(R.string.tip_upgrade_version), AppHost.confirm());
        // Robolectric's network is a mobile one: the app asks before it downloads
        assertEquals(AppHost.app().getString(R.string.network), AppHost.confirm());

        assertTrue(AppHost.waitFor(() -> shadowOf(AppHost.app()).peekNextStartedActivity() != null));
        Intent install = shadowOf(AppHost.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(apk.getPath(), install.getData().getPath());
        // This checks the bytes that were actually written, not just the install intent: the zip's
        // META-INF/VERSION must name 1.0.1.
        try (ZipFile zip = new ZipFile(apk)) {
            assertEquals("RentalMobile 1.0.1\n", new String(readEntry(zip, "META-INF/VERSION"), "UTF-8"));
        }
        assertTrue(welcome.isFinishing());
    }

    /**
     * The entry must exist. Its bytes are read in 256-byte chunks until read() returns -1 or 0.
     * The stream is closed only when no exception is thrown.
     */
    private static byte[] readEntry(ZipFile zip, String name) throws java.io.IOException {
        assertNotNull(zip.getEntry(name));
        java.io.InputStream in = zip.getInputStream(zip.getEntry(name));
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[256];
        for (int n; (n = in.read(buf)) > 0;) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }
}

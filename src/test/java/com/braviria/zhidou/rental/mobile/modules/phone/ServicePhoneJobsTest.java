/*
 * Logs the seed member in, switches to the service-phone tab, and waits for its list to hold four
 * service points. Each row's distance text is checked against Location.distanceBetween, measured
 * from the default phone position named in the comment below. Tapping the first row opens a
 * confirmation dialog, and confirming it starts an ACTION_CALL intent for that point's number.
 */
package com.braviria.zhidou.rental.mobile.modules.phone;

import static com.braviria.zhidou.rental.mobile.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.location.Location;
import android.view.View;
import android.widget.ListView;

import com.braviria.zhidou.rental.mobile.AppHost;
import com.braviria.zhidou.rental.mobile.R;
import com.braviria.zhidou.rental.mobile.modules.MainTabAct;
import com.braviria.zhidou.rental.mobile.modules.user.UserJobs;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The service phones tab (FragmentServicePhone, SosAdapter): points with distances, tap, confirm, dial. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ServicePhoneJobsTest {

    /**
     * The seeded data is what makes the list hold exactly four points, with the names and numbers
     * asserted below.
     */
    @Rule
    public final TestRule seed = AppHost.seedData();

    @Test
    public void servicePointsShowTheirDistanceAndATapDials() throws Exception {
        MainTabAct main = AppHost.logIn(UserJobs.MOBILE, UserJobs.PWD);
        main.findViewById(R.id.bottomtab_phone_ll).performClick();
        // The tab's content is looked up only after the click has been processed, so the test
        // settles before reading the list.
        AppHost.settle(100);
        ListView list = (ListView) main.findViewById(R.id.listview);
        // The points arrive with a server reply, so the count is polled rather than read at once.
        assertTrue(AppHost.waitFor(() -> list.getAdapter().getCount() == 4));

        // Distances from where the location stand-in puts the phone (rental.location, default 35.1041,118.3564).
        View centre = list.getAdapter().getView(0, null, list);
        assertEquals("1. 临沂兰山区", text(centre, R.id.sos_titile));
        float[] metres = new float[1];
        Location.distanceBetween(35.1058, 118.3590, 35.1041, 118.3564, metres);
        // Under a kilometre the adapter shows whole metres, and the int cast truncates the same
        // way the expected text does.
        assertEquals((int) metres[0] + "m", text(centre, R.id.distance));
        Location.distanceBetween(35.0890, 118.4010, 35.1041, 118.3564, metres);
        // Farther points are shown in kilometres with two decimals, so the metres are divided by
        // 1000 before formatting.
        assertEquals(String.format("%.2fkm", metres[0] / 1000), text(list.getAdapter().getView(2, null, list), R.id.distance));
        assertEquals("0m", text(list.getAdapter().getView(3, null, list), R.id.distance));
        AppHost.screenshot(main, "jobs7-service-phones");

        // Position 0 is the first point, whose number the dialog and the call intent both carry.
        list.performItemClick(centre, 0, 0);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定拨打服务电话 0539-8101001 吗？", text(confirm.findViewById(android.R.id.content), R.id.tv_standard_content));
        confirm.findViewById(R.id.standard_comfrim_btn).performClick();
        Intent call = UserJobs.nextStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:0539-8101001", call.getDataString());
    }
}

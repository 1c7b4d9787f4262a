package android.support.base.baidu;

import static com.braviria.zhidou.rental.mobile.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;

import com.braviria.zhidou.rental.mobile.AppHost;
import com.braviria.zhidou.rental.mobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

/**
 * Navigation: ActNavi, started by its intent with the target's lat/lng, plans from the location stand-in's
 * position through the navigation stand-in and opens the guide screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NaviJobsTest {

    @Test
    public void navigatesToTarget() throws Exception {
        AppHost.grantPermissions();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        AppHost.start(ActNavi.class, new Intent(AppHost.app(), ActNavi.class)
                .putExtra("lat", 35.1195).putExtra("lng", 118.3470));
        assertTrue(new File(Environment.getExternalStorageDirectory(), "ZDRental").isDirectory());
        Activity guide = AppHost.waitNext();
        assertTrue(guide instanceof BNDemoGuideActivity);
        // the route starts where the location stand-in puts the phone
        assertEquals("35.1041,118.3564", text(guide, R.id.bn_guide_name));
        assertEquals("坐标：35.104100, 118.356400", text(guide, R.id.bn_guide_coord));
        AppHost.screenshot(guide, "carstation-9-navi-guide");
    }
}

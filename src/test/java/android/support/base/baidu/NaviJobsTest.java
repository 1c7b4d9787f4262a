package android.support.base.baidu;

import static com.braviria.zhidou.rental.mobile.AppHost.text;
import static org.junit.Assert.assertNotEquals;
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
 * Navigation: ActNavi, started by its intent with the target's lat/lng, plans from the location fix to the
 * target and opens the guide screen with its start node.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NaviJobsTest {

    @Test
    public void navigatesToTarget() throws Exception {
        // Permissions must be granted before ActNavi starts.
        AppHost.grantPermissions();
        // Mounted storage lets ActNavi create its ZDRental folder, which is checked below.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        AppHost.start(ActNavi.class, new Intent(AppHost.app(), ActNavi.class)
                .putExtra("lat", 35.1195).putExtra("lng", 118.3470));
        assertTrue(new File(Environment.getExternalStorageDirectory(), "ZDRental").isDirectory());
        // waitNext returns the next activity started, which here must be the guide screen.
        Activity guide = AppHost.waitNext();
        assertTrue(guide instanceof BNDemoGuideActivity);
        // ActNavi hands the start node it built from the location fix to the guide screen
        assertNotEquals(guide.getString(R.string.bn_guide_start_unknown), text(guide, R.id.bn_guide_name));
        AppHost.screenshot(guide, "carstation-9-navi-guide");
    }
}

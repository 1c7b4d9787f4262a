/*
 * Drives the scan screen end to end under Robolectric. It logs in, opens the scanner from the map
 * popup, fakes the preview surface so the camera starts, and checks the drawn viewfinder. It then
 * feeds the shadow camera NV21 frames built here. A blank frame must keep the preview running, and
 * frames carrying QR codes must finish the activity with the toast for a rented car and then for
 * an opened pile. The camera manager and the camera are reached through private fields by
 * reflection.
 */
package android.support.base.zxing.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.hardware.Camera;
import android.support.base.zxing.camera.CameraManager;
import android.support.base.zxing.view.ViewfinderView;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.braviria.zhidou.rental.mobile.AppHost;
import com.braviria.zhidou.rental.mobile.R;
import com.braviria.zhidou.rental.mobile.modules.MainTabAct;
import com.braviria.zhidou.rental.mobile.modules.carstation.CarStationJobsTest;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Scan (扫一扫租车，开桩门) from the map's "+" popup, logged in as the seed member: camera frames holding a QR code
 * made here rent that car or open that pile.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CaptureJobsTest {

    /**
     * A rule from AppHost that seeds the data that the login and the scan results rely on.
     */
    @Rule
    public final TestRule seed = AppHost.seedData();

    @Test
    public void scanRentsCarAndOpensPile() throws Exception {
        MainTabAct main = CarStationJobsTest.logIn("13800000000");

        CaptureActivity scan = openScanner(main);
        ShadowCamera camera = shadowOf(camera(scan));
        assertTrue(camera.isPreviewing());
        // The scan screen is expected to rotate the camera display by 90 degrees for portrait.
        assertEquals(90, camera.getDisplayOrientation());

        // the scan frame: dimmed around it, green corners on it
        CameraManager manager = ReflectionHelpers.getField(scan, "mCameraManager");
        Rect frame = manager.getFramingRect();
        ViewfinderView finder = (ViewfinderView) scan.findViewById(R.id.capture_viewfinder);
        AppHost.screenshot(scan, "carstation-8-scan");
        Bitmap drawn = Bitmap.createBitmap(finder.getWidth(), finder.getHeight(), Bitmap.Config.ARGB_8888);
        finder.draw(new Canvas(drawn));
        // Three pixels inside the frame's top-left corner lies on the corner mark, which must be
        // this opaque color. A point halfway between the view's origin and the frame corner lies
        // in the dimmed mask, whose alpha must be 0x90.
        assertEquals(0xFF1AAE63, drawn.getPixel(frame.left + 3, frame.top + 3));
        assertEquals(0x90, Color.alpha(drawn.getPixel(frame.left / 2, frame.top / 2)));

        // a frame without a code asks for the next one; a frame with a car's code rents it
        camera.invokePreviewCallback(frame(manager, null));
        // With no code found, the activity keeps previewing so that the next frame can be decoded.
        assertTrue(camera.isPreviewing());
        camera.invokePreviewCallback(frame(manager, "vin:LZDEV2016A0002679"));
        assertTrue(AppHost.waitFor(scan::isFinishing));
        // The toast must be the open_door_ok string followed by the expected suffix.
        assertEquals(scan.getString(R.string.open_door_ok) + "358216", AppHost.lastToast());

        CaptureActivity scan2 = openScanner(main);
        shadowOf(camera(scan2)).invokePreviewCallback(frame(manager, "pile:1014:101"));
        assertTrue(AppHost.waitFor(scan2::isFinishing));
        assertEquals("充电桩开锁成功！", AppHost.lastToast());
    }

    /** Presses "扫一扫" in the map's "+" popup and lets the preview surface come up. */
    private static CaptureActivity openScanner(MainTabAct main) {
        CarStationJobsTest.shown(main, R.id.titlebar_right_btn2).performClick();
        shadowOf(AppHost.app()).getLatestPopupWindow().getContentView().findViewById(R.id.scanning).performClick();
        CaptureActivity scan = (CaptureActivity) AppHost.waitNext();
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) scan.findViewById(R.id.capture_preview))
                .getFakeSurfaceHolder();
        // The callbacks are copied first so that any callback registering or unregistering while
        // it runs does not disturb the loop. surfaceChanged reports a 480 by 800 portrait surface.
        for (SurfaceHolder.Callback callback : new ArrayList<SurfaceHolder.Callback>(holder.getCallbacks())) {
            callback.surfaceCreated(holder);
            callback.surfaceChanged(holder, 0, 480, 800);
        }
        return scan;
    }

    private static Camera camera(CaptureActivity scan) {
        // Reads the private mCamera inside the activity's private mCameraManager, which is the
        // camera that receives the preview frames.
        return ReflectionHelpers.getField(ReflectionHelpers.getField(scan, "mCameraManager"), "mCamera");
    }

    /**
     * An NV21 preview frame of the camera's size: grey, with the QR code of the text (if any) in the middle of
     * the scan frame.
     */
    private static byte[] frame(CameraManager manager, String text) throws Exception {
        int width = manager.getCameraResolution().x;
        int height = manager.getCameraResolution().y;
        // NV21 holds a full luminance plane followed by interleaved chroma at a quarter of the
        // pixels, two bytes each, hence width*height*3/2; 800 by 480 gives 576000 bytes.
        byte[] nv21 = new byte[width * height * 3 / 2];
        // A value of 128 everywhere gives mid-grey luminance and neutral chroma.
        Arrays.fill(nv21, (byte) 128);
        if (text != null) {
            Rect scan = manager.getFramingRectInPreview();
            // The code is 4/5 of the scan rectangle's shorter side, so a side of 250 gives a 200
            // px code, which leaves a margin inside the rectangle.
            int side = Math.min(scan.width(), scan.height()) * 4 / 5;
            BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
            int left = (width - side) / 2;
            int top = (height - side) / 2;
            for (int y = 0; y < side; y++) {
                for (int x = 0; x < side; x++) {
                    // Only the luminance plane is written, one byte per pixel in row order, with
                    // dark modules set to 0 and light ones to 255.
                    nv21[(top + y) * width + left + x] = (byte) (code.get(x, y) ? 0 : 255);
                }
            }
        }
        return nv21;
    }
}

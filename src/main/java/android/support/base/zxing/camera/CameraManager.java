package android.support.base.zxing.camera;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * 相机管理: opens the back camera, shows its preview on a SurfaceHolder, hands single preview
 * frames to a callback, and gives the scan frame both on the screen (for ViewfinderView) and in
 * the preview image (for decoding).
 * <p>
 * On a portrait screen the preview is turned by 90 degrees; the preview image is then read as
 * cameraResolution.y wide and cameraResolution.x high (the caller turns the frame data the same
 * way before decoding).
 */
public final class CameraManager {

	/** Side of the square scan frame, as a share of the screen's shorter side. */
	private static final float FRAME_SHARE = 0.7f;
	/** Size of the hint text that ViewfinderView draws above and below the scan frame. */
	private static final int TEXT_SIZE_SP = 14;

	private final Point mScreenResolution;
	private final int mTextSize;
	private Camera mCamera;
	private Point mCameraResolution;
	private Rect mFramingRect;
	private Rect mFramingRectInPreview;
	private boolean mPreviewing;

	public CameraManager(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		mScreenResolution = new Point(metrics.widthPixels, metrics.heightPixels);
		// SP is scaled by the user's font-size setting. The cast drops the fraction.
		mTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE_SP, metrics);
	}

	/**
	 * Opens the camera and sends its preview to the holder.
	 *
	 * @throws IOException when the camera cannot be opened or cannot use the surface
	 */
	public void openDriver(SurfaceHolder holder) throws IOException {
		// A camera that is already open is kept. A second call only sets the surface, the
		// orientation and the size again.
		if (mCamera == null) {
			Camera camera;
			try {
				// Camera.open() gives the first back-facing camera. It returns null when there is
				// none and throws when the camera is busy or not allowed.
				camera = Camera.open();
			} catch (RuntimeException e) {
				throw new IOException("camera not available", e);
			}
			if (camera == null) {
				throw new IOException("no back camera");
			}
			mCamera = camera;
		}
		mCamera.setPreviewDisplay(holder);
		if (isPortrait()) {
			// The display is turned only on a portrait screen; landscape keeps the camera's own
			// orientation.
			mCamera.setDisplayOrientation(90);
		}
		Camera.Size size = mCamera.getParameters().getPreviewSize();
		mCameraResolution = new Point(size.width, size.height);
		// Cleared so the preview rectangle is worked out again for this preview size.
		mFramingRectInPreview = null;
	}

	public void closeDriver() {
		if (mCamera != null) {
			// Releasing the camera ends its preview as well. The flag is reset so that
			// startPreview works after the next openDriver.
			mCamera.release();
			mCamera = null;
			mPreviewing = false;
		}
	}

	public void startPreview() {
		if (mCamera != null && !mPreviewing) {
			mCamera.startPreview();
			mPreviewing = true;
		}
	}

	public void stopPreview() {
		if (mCamera != null && mPreviewing) {
			// Clearing the one-shot callback first means no frame is delivered after the preview
			// stops.
			mCamera.setOneShotPreviewCallback(null);
			mCamera.stopPreview();
			mPreviewing = false;
		}
	}

	/**
	 * Asks for the next preview frame; it comes once to the callback as NV21 data of
	 * getCameraResolution() size.
	 */
	public void requestPreviewFrame(Camera.PreviewCallback callback) {
		// While the camera is closed or not previewing, the request is dropped and no frame comes.
		if (mCamera != null && mPreviewing) {
			mCamera.setOneShotPreviewCallback(callback);
		}
	}

	/** Size of the frames as the camera delivers them (x wide, y high), or null before openDriver. */
	public Point getCameraResolution() {
		return mCameraResolution;
	}

	/** Whether the preview is shown (and its frames are to be read) turned by 90 degrees. */
	public boolean isPortrait() {
		// A square screen counts as landscape.
		return mScreenResolution.x < mScreenResolution.y;
	}

	/**
	 * The square scan frame in screen pixels, centred on the screen.
	 */
	public Rect getFramingRect() {
		if (mFramingRect == null) {
			// Example: on a 1080x1920 screen the side is 756, left is 162 and top is 582.
			int side = (int) (Math.min(mScreenResolution.x, mScreenResolution.y) * FRAME_SHARE);
			int left = (mScreenResolution.x - side) / 2;
			int top = (mScreenResolution.y - side) / 2;
			mFramingRect = new Rect(left, top, left + side, top + side);
		}
		return mFramingRect;
	}

	/**
	 * The scan frame in the pixels of the preview image as it is shown (turned on a portrait
	 * screen), or null before the camera is open.
	 */
	public Rect getFramingRectInPreview() {
		if (mFramingRectInPreview == null) {
			if (mCameraResolution == null) {
				return null;
			}
			Rect rect = new Rect(getFramingRect());
			// Example: a 1280x720 preview in portrait is 720 wide and 1280 high. The screen rect
			// (162,582,918,1338) then becomes (108,388,612,892).
			int previewWidth = isPortrait() ? mCameraResolution.y : mCameraResolution.x;
			int previewHeight = isPortrait() ? mCameraResolution.x : mCameraResolution.y;
			// Multiplying before dividing means integer division loses only the last fraction.
			rect.left = rect.left * previewWidth / mScreenResolution.x;
			rect.right = rect.right * previewWidth / mScreenResolution.x;
			rect.top = rect.top * previewHeight / mScreenResolution.y;
			rect.bottom = rect.bottom * previewHeight / mScreenResolution.y;
			mFramingRectInPreview = rect;
		}
		return mFramingRectInPreview;
	}

	/** Text size, in pixels, of the hints drawn around the scan frame. */
	public int getTextSize() {
		return mTextSize;
	}
}

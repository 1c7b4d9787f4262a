package android.support.base.zxing.util;

import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.base.sharedpreferences.ShareUtils;
import android.support.base.zxing.camera.CameraManager;
import android.support.base.zxing.view.ViewfinderView;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.braviria.zhidou.rental.mobile.R;
import com.braviria.zhidou.rental.mobile.helper.base.BaseActivity;
import com.braviria.zhidou.rental.mobile.helper.bean.MyEvent;
import com.braviria.zhidou.rental.mobile.helper.bean.SendBase;
import com.braviria.zhidou.rental.mobile.modules.user.book.model.CmdOpenPile;
import com.braviria.zhidou.rental.mobile.modules.user.book.model.CmdRentalCar;
import com.braviria.zhidou.rental.mobile.modules.user.userinfo.model.LoginPassword;
import com.braviria.zhidou.rental.mobile.utils.ToastUtil;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.ypy.eventbus.EventBus;

import java.io.IOException;

/**
 * 扫一扫租车，开桩门: reads a QR code through the camera and acts on it.
 * <ul>
 * <li>{@code vin:<VIN>}: rents that car (50003), then shows the door PIN (pref "pin", else 20009);</li>
 * <li>{@code pile:<pileId>:<stationId>}: opens that charging pile (50008).</li>
 * </ul>
 * The result is told in a toast and the screen closes; nothing is handed back to the caller.
 */
public class CaptureActivity extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

	public static final String CODE_VIN = "vin:";
	public static final String CODE_PILE = "pile:";

	private CameraManager mCameraManager;
	private ViewfinderView mViewfinderView;
	private SurfaceView mSurfaceView;
	private boolean mHasSurface;
	/** Set once a code has been read; no more frames are asked for after it. */
	private boolean mDecoded;
	private final QRCodeReader mReader = new QRCodeReader();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_capture);
		initTitleBar();
		mSurfaceView = (SurfaceView) findViewById(R.id.capture_preview);
		mViewfinderView = (ViewfinderView) findViewById(R.id.capture_viewfinder);
		mCameraManager = new CameraManager(getApplication());
		mViewfinderView.setCameraManager(mCameraManager);
	}

	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		mCenterTitle.setVisibility(View.VISIBLE);
		mCenterTitle.setText(R.string.capture_title);
		mLeftButton1.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		SurfaceHolder holder = mSurfaceView.getHolder();
		if (mHasSurface) {
			// The surface survives a pause; surfaceCreated will not come again.
			initCamera(holder);
		} else {
			// The camera is opened in surfaceCreated once the surface exists.
			holder.addCallback(this);
		}
	}

	@Override
	protected void onPause() {
		// The camera is released on every pause and opened again on resume.
		mCameraManager.stopPreview();
		mCameraManager.closeDriver();
		// With a live surface the callback stays registered, so surfaceDestroyed can still clear
		// mHasSurface.
		if (!mHasSurface) {
			mSurfaceView.getHolder().removeCallback(this);
		}
		super.onPause();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// This guard keeps a repeated surfaceCreated from opening the camera twice.
		if (!mHasSurface) {
			mHasSurface = true;
			initCamera(holder);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// The next onResume registers the callback again and waits for a new surface.
		mHasSurface = false;
	}

	private void initCamera(SurfaceHolder holder) {
		// Once a code has been read, the camera stays closed while the server reply is awaited.
		if (mDecoded) {
			return;
		}
		try {
			mCameraManager.openDriver(holder);
		} catch (IOException e) {
			ToastUtil.showToast(getString(R.string.capture_camera_failed));
			finish();
			return;
		}
		mCameraManager.startPreview();
		mViewfinderView.drawViewfinder();
		// This first request starts the loop; every frame without a code asks for the next one.
		mCameraManager.requestPreviewFrame(this);
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		// Frames that come after a code has been read are dropped.
		if (mDecoded || data == null) {
			return;
		}
		Result result = decode(data);
		if (result == null) {
			// 未找到二维码，取下一帧
			mCameraManager.requestPreviewFrame(this);
			return;
		}
		// The flag is set before anything else, so any frame still on its way is ignored.
		mDecoded = true;
		mCameraManager.stopPreview();
		handleDecode(result.getText());
	}

	/**
	 * Looks for a QR code inside the scan frame of one NV21 preview frame.
	 *
	 * @return the code found, or null
	 */
	private Result decode(byte[] data) {
		Point resolution = mCameraManager.getCameraResolution();
		Rect rect = mCameraManager.getFramingRectInPreview();
		if (resolution == null || rect == null) {
			return null;
		}
		int width = resolution.x;
		int height = resolution.y;
		// Only the luminance plane, width*height bytes at the start of NV21, is read. A shorter
		// buffer cannot hold it.
		if (data.length < width * height) {
			return null;
		}
		byte[] frame = data;
		if (mCameraManager.isPortrait()) {
			// 竖屏: turn the luminance plane by 90 degrees clockwise, as the preview is shown
			frame = new byte[width * height];
			for (int y = 0; y < height; y++) {
				for (int x = 0; x < width; x++) {
					// Pixel (x,y) moves to row x, column height-1-y. Example with width 4 and
					// height 2: (0,0) goes to index 1 and (0,1) goes to index 0.
					frame[x * height + height - y - 1] = data[x + y * width];
				}
			}
			int tmp = width;
			width = height;
			height = tmp;
		}
		Rect crop = new Rect(rect);
		// The crop is clipped to the image, because PlanarYUVLuminanceSource throws when the crop
		// reaches past the image. If there is no overlap, nothing is decoded.
		if (!crop.intersect(0, 0, width, height)) {
			return null;
		}
		// false means the image is not mirrored horizontally.
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(frame, width, height, crop.left, crop.top,
				crop.width(), crop.height(), false);
		BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
		try {
			return mReader.decode(bitmap);
		} catch (ReaderException e) {
			return null;
		} finally {
			// The reader is reused for every frame, so its state is reset after each attempt.
			mReader.reset();
		}
	}

	/**
	 * Acts on the text of a QR code: {@code vin:<VIN>} rents the car, {@code pile:<pileId>:<stationId>}
	 * opens the pile; anything else is refused.
	 */
	public void handleDecode(String text) {
		// The flag is also set here because handleDecode is public and can be called without a
		// preview frame.
		mDecoded = true;
		// A null text becomes "", which matches no prefix and is refused.
		String code = text == null ? "" : text.trim();
		if (code.startsWith(CODE_VIN)) {
			// "vin:ABC" gives "ABC". "vin:" alone gives an empty VIN and falls through to the
			// refusal.
			String vin = code.substring(CODE_VIN.length()).trim();
			if (!TextUtils.isEmpty(vin)) {
				CmdRentalCar rentalCar = new CmdRentalCar(50003, memberId, vin);
				reqParams(50003, JSON.toJSONString(rentalCar));
				return;
			}
		} else if (code.startsWith(CODE_PILE)) {
			// split drops trailing empty parts. "pile:12:7" gives two ids; "pile:12:" gives one
			// and "pile:1:2:3" gives three, and both of those are refused.
			String[] ids = code.substring(CODE_PILE.length()).split(":");
			if (ids.length == 2 && !TextUtils.isEmpty(ids[0].trim()) && !TextUtils.isEmpty(ids[1].trim())) {
				CmdOpenPile openPile = new CmdOpenPile(50008, ids[0].trim(), 2, ids[1].trim());
				reqParams(50008, JSON.toJSONString(openPile));
				return;
			}
		}
		// This is also reached for a vin or pile prefix that has missing or wrong ids.
		ToastUtil.showToast(getString(R.string.capture_unknown_code));
		finish();
	}

	private void reqLoginPassword() {
		SendBase sendBase = new SendBase(20009, memberId);
		reqParams(20009, JSON.toJSONString(sendBase));
	}

	/**
	 * Tells the door PIN after a rental (the text without a PIN when it is not known) and closes.
	 */
	private void showPin(String pin) {
		if (!TextUtils.isEmpty(pin)) {
			ToastUtil.showToast(getString(R.string.open_door_ok) + pin);
		} else {
			ToastUtil.showToast(getString(R.string.open_door_ok2));
		}
		finish();
	}

	@Override
	public void onActionSuccess(int flag, String result, Bundle bundle) {
		super.onActionSuccess(flag, result, bundle);
		switch (flag) {
			case 50003:
				// The event is posted before the PIN is known, so it goes out even if the PIN
				// lookup later fails.
				EventBus.getDefault().post(new MyEvent(0));
				// A cached PIN is shown at once. Otherwise it is fetched with 20009 and cached
				// when that succeeds.
				String pin = ShareUtils.getStringParam("pin");
				if (TextUtils.isEmpty(pin)) {
					reqLoginPassword();
				} else {
					showPin(pin);
				}
				break;
			case 20009:
				// A missing result or a missing PIN still reports the rental, only without a PIN.
				LoginPassword loginPassword = result == null ? null : JSON.parseObject(result, LoginPassword.class);
				if (loginPassword != null && loginPassword.getPin() != null) {
					ShareUtils.putValueObject("pin", loginPassword.getPin());
					showPin(loginPassword.getPin());
				} else {
					showPin(null);
				}
				break;
			case 50008:
				EventBus.getDefault().post(new MyEvent(1));
				ToastUtil.showToast(getString(R.string.capture_pile_open_ok));
				finish();
				break;
			default:
				break;
		}
	}

	@Override
	public void onActionFailed(int flag, String result, Bundle data) {
		if (result != null) {
			// A session-expired reply goes to the base handling. Other messages are shown as
			// toasts, except for 20009, which only ends in showPin.
			if (result.contains("登录会话已过期或账号由其他设备登录")) {
				super.onActionFailed(flag, result, data);
			} else if (flag != 20009) {
				ToastUtil.showToast(result);
			}
		}
		if (flag == 20009) {
			// The car is rented already; only the PIN could not be fetched.
			showPin(null);
		} else {
			finish();
		}
	}

	@Override
	public void onNetWorkFailed(int id, Bundle extras) {
		super.onNetWorkFailed(id, extras);
		// A network failure on the PIN lookup still reports the rental; any other failure closes
		// the screen.
		if (id == 20009) {
			showPin(null);
		} else {
			finish();
		}
	}
}

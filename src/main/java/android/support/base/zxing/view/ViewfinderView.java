/*
 * Draws a scanning overlay above a camera preview, using the framing rectangle from the
 * CameraManager. Around that rectangle it paints a mask, green corner marks, a scan-line bitmap
 * that moves down the frame, three centred lines of text, and circles for candidate points. onDraw
 * does nothing until setCameraManager has been called and the manager returns both rectangles.
 * While no result bitmap is set, each frame schedules a redraw of the frame area 20 ms later, so
 * the animation keeps running. drawResultBitmap stops it by showing a still image, and
 * drawViewfinder starts it again.
 */
package android.support.base.zxing.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.support.base.zxing.camera.CameraManager;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.ResultPoint;
import com.braviria.zhidou.rental.mobile.R;

import java.util.Collection;
import java.util.HashSet;

/**
 * 自定义的二维码扫描界面
 *
 */
public final class ViewfinderView extends View {

	/**
	 * Milliseconds between the scheduled redraws of the frame area.
	 */
	private static final long ANIMATION_DELAY = 20L;
	private static final int OPAQUE = 0xFF;
	/**
	 * Pixels the scan line moves down on each frame.
	 */
	private static final int SPEEN_DISTANCE = 5;
	/**
	 * Static, so every constructor call overwrites it for all instances.
	 */
	private static float mDensity;
	private static final int MIDDLE_LINE_WIDTH = 6;// 中间滑动线的最终宽度
	private static final int TEXT_PADDING_TOP = 30;
	private static final int CORNER_WIDTH = 10;// 扫描边角的宽度
	/**
	 * Length in pixels of each corner arm, 15 dp; at density 2.0 it is 30 px.
	 */
	private int mScreenRate;

	private Paint mPaint;
	private Bitmap mResultBitmap;
	private final int maskColor;
	private final int mResultColor;
	private final int mResultPointColor;
	private CameraManager mCameraManager;
	/**
	 * Points added since the last frame; onDraw swaps this set out every time it is non-empty.
	 */
	private Collection<ResultPoint> mPossibleResultPoints;
	/**
	 * Points drawn on the previous frame, drawn again smaller on the next frame, then dropped.
	 */
	private Collection<ResultPoint> mLastPossibleResultPoints;
	/**
	 * Current y of the scan line, kept between frames.
	 */
	private int mSlideTop;
	/**
	 * Set once the scan line has been placed at the top of the first frame that was drawn.
	 */
	private boolean mIsFirst;
	private int mTextSize;
	private Bitmap mScanBitmap;

	public void setCameraManager(CameraManager cameraManager) {
		this.mCameraManager = cameraManager;
	}

	// This constructor is used when the class is built from an XML resource.
	public ViewfinderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mDensity = context.getResources().getDisplayMetrics().density;
		// 将dp转换成像素
		mScreenRate = (int) (15 * mDensity);

		mPaint = new Paint();

		maskColor = Color.parseColor("#904C4950");
		mResultColor = Color.parseColor("#b0000000");
		mResultPointColor = Color.parseColor("#ff1AAF64");
		// Starts empty with room for 5; onDraw replaces it rather than clearing it.
		mPossibleResultPoints = new HashSet<ResultPoint>(5);

		// 加载扫描线资源
		mScanBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.a3s);
	}

	@SuppressLint("DrawAllocation")
	@Override
	public void onDraw(Canvas canvas) {

		if (mCameraManager == null) {
			return;
		}
		Rect frame = mCameraManager.getFramingRect();
		Rect previewFrame = mCameraManager.getFramingRectInPreview();
		if (frame == null || previewFrame == null) {
			return;
		}
		// Seeded only on the first successful draw, so a later change to the frame does not reset
		// the line until it wraps.
		if (!mIsFirst) {
			mIsFirst = true;
			mSlideTop = frame.top;
		}

		// Text size is read from the manager on every frame, not cached.
		mTextSize = mCameraManager.getTextSize();

		int width = canvas.getWidth();
		int height = canvas.getHeight();

		// 画取景框外的暗灰色的表面，分四部分画
		mPaint.setColor(mResultBitmap != null ? mResultColor : maskColor);
		// The four strips cover everything outside the frame: a full-width top band, left and
		// right bands beside it, and a full-width bottom band. The colour is the darker result
		// colour while a result bitmap is shown.
		canvas.drawRect(0, 0, width, frame.top, mPaint);
		canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, mPaint);
		canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1,
				mPaint);
		canvas.drawRect(0, frame.bottom + 1, width, height, mPaint);

		if (mResultBitmap != null) {
			// Draw the opaque result bitmap over the scanning rectangle
			mPaint.setAlpha(OPAQUE);
			// The result bitmap is drawn unscaled from the frame's top-left corner, and no further
			// redraw is scheduled.
			canvas.drawBitmap(mResultBitmap, frame.left, frame.top, mPaint);
		} else {

			// 画扫描框
			mPaint.setColor(Color.GRAY);
			mPaint.setStyle(Paint.Style.STROKE);
			canvas.drawRect(frame, mPaint);
			// 画扫描框的四个角
			mPaint.setColor(Color.parseColor("#1aae63"));
			mPaint.setStyle(Paint.Style.FILL);
			// 左上角
			canvas.drawRect(frame.left, frame.top, frame.left + mScreenRate,
					frame.top + CORNER_WIDTH, mPaint);
			canvas.drawRect(frame.left, frame.top, frame.left + CORNER_WIDTH,
					frame.top + mScreenRate, mPaint);
			// 右上角
			canvas.drawRect(frame.right - mScreenRate, frame.top, frame.right,
					frame.top + CORNER_WIDTH, mPaint);
			canvas.drawRect(frame.right - CORNER_WIDTH, frame.top, frame.right,
					frame.top + mScreenRate, mPaint);
			// 左下角
			canvas.drawRect(frame.left, frame.bottom - CORNER_WIDTH,
					frame.left + mScreenRate, frame.bottom, mPaint);
			canvas.drawRect(frame.left, frame.bottom - mScreenRate,
					frame.left + CORNER_WIDTH, frame.bottom, mPaint);
			// 右下角
			canvas.drawRect(frame.right - mScreenRate, frame.bottom
					- CORNER_WIDTH, frame.right, frame.bottom, mPaint);
			canvas.drawRect(frame.right - CORNER_WIDTH, frame.bottom
					- mScreenRate, frame.right, frame.bottom, mPaint);

			// With top 100 and bottom 400 the line goes 105, 110 … 400 and then snaps back to 100.
			mSlideTop += SPEEN_DISTANCE;
			if (mSlideTop >= frame.bottom) {
				mSlideTop = frame.top;
			}

			// 画扫描线，按扫描框宽度缩放扫描线图片
			Matrix matrix = new Matrix();

			// One factor, frame width divided by bitmap width, scales both axes, so the aspect
			// ratio holds. A 600 px frame and a 300 px image give 2.0, which also doubles the
			// height. The scaled copy is rebuilt on every frame.
			int w1 = frame.width();
			int w2 = mScanBitmap.getWidth();
			float result = (float) w1 / (float) w2;

			matrix.postScale(result, result);
			Bitmap dstbmp = Bitmap.createBitmap(mScanBitmap, 0, 0,
					mScanBitmap.getWidth(), mScanBitmap.getHeight(), matrix,
					true);

			// The line is drawn MIDDLE_LINE_WIDTH (6 px) above mSlideTop.
			canvas.drawBitmap(dstbmp, (float) (frame.left),
					(float) mSlideTop - MIDDLE_LINE_WIDTH, mPaint);

			// 画扫描框上下的字
			mPaint.setColor(Color.WHITE);
			mPaint.setTextSize(mTextSize);
			mPaint.setTypeface(Typeface.create("System", Typeface.NORMAL));
			mPaint.setAntiAlias(true);
			// 设置对齐方式
			mPaint.setTextAlign(Paint.Align.CENTER);
			// The title sits 30 dp plus 20 px above the frame; at density 2.0 that is 80 px above
			// the top edge.
			canvas.drawText("扫一扫租车，开桩门", frame.centerX(), (float) (frame.top
					- TEXT_PADDING_TOP * mDensity - 20), mPaint);
			// The second line sits 30 dp below the frame, and the third a further 60 px down.
			canvas.drawText(mDrawContent, frame.centerX(), (float) (frame.bottom
					+ TEXT_PADDING_TOP * mDensity), mPaint);
			canvas.drawText(mDrawNotifyContent, frame.centerX(), frame.bottom
					+ 60 + TEXT_PADDING_TOP * mDensity, mPaint);

			// New points are drawn with radius 6 and then become last frame's points, which are
			// drawn with radius 3. A fresh set takes their place. When no new points arrived, the
			// last set is still drawn this time through the local copy, then forgotten.
			Collection<ResultPoint> currentPossible = mPossibleResultPoints;
			Collection<ResultPoint> currentLast = mLastPossibleResultPoints;
			if (currentPossible.isEmpty()) {
				mLastPossibleResultPoints = null;
			} else {
				mPossibleResultPoints = new HashSet<ResultPoint>(5);
				mLastPossibleResultPoints = currentPossible;
				mPaint.setAlpha(OPAQUE);
				mPaint.setColor(mResultPointColor);
				for (ResultPoint point : currentPossible) {
					canvas.drawCircle(frame.left + point.getX(), frame.top
							+ point.getY(), 6.0f, mPaint);
				}
			}
			if (currentLast != null) {
				mPaint.setAlpha(OPAQUE / 2);
				mPaint.setColor(mResultPointColor);
				for (ResultPoint point : currentLast) {
					canvas.drawCircle(frame.left + point.getX(), frame.top
							+ point.getY(), 3.0f, mPaint);
				}
			}
			// 只刷新扫描框的内容，其他地方不刷新
			postInvalidateDelayed(ANIMATION_DELAY, frame.left, frame.top,
					frame.right, frame.bottom);
		}
	}

	/**
	 * Clearing the result bitmap lets onDraw take the animated branch again, which restarts the
	 * redraw loop.
	 */
	public void drawViewfinder() {
		mResultBitmap = null;
		invalidate();
	}

	/**
	 * Draw a bitmap with the result points highlighted instead of the live
	 * scanning display.
	 *
	 * @param barcode
	 *            An image of the decoded barcode.
	 */
	public void drawResultBitmap(Bitmap barcode) {
		// The bitmap is kept by reference, and the next onDraw shows it in place of the animation.
		mResultBitmap = barcode;
		invalidate();
	}

	public void addPossibleResultPoint(ResultPoint point) {
		// Being a HashSet, equal points added before the next frame collapse into one.
		mPossibleResultPoints.add(point);
	}

	/**
	 * Drawn 30 dp below the frame.
	 */
	public static final String mDrawContent = "对准二维码即可自动扫描";
	/**
	 * Drawn 60 px below the line above.
	 */
	public static final String mDrawNotifyContent = "扫码维持在50公分左右的距离";

}

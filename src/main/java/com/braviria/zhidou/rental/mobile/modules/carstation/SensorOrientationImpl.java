/*
 * Turns accelerometer and magnetometer readings into a compass heading in whole degrees and passes
 * it to an OnOrientationListener. startOrientationListen registers this object for both sensors at
 * the UI rate and computes once right away. Each event stores the newest reading of its own sensor
 * and recomputes the heading from the pair through a rotation matrix, reporting only moves of more
 * than 2 degrees. mListener is called without a null check, so set it before starting;
 * stopOrientationListen unregisters both sensors at once.
 */
package com.braviria.zhidou.rental.mobile.modules.carstation;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class SensorOrientationImpl implements SensorEventListener {

	private Activity mContext;

	private SensorManager mSensorManager;

	/**
	 * Latest accelerometer and magnetometer readings; the rotation matrix needs one of each, so an
	 * event replaces only its own sensor's array.
	 */
	private float[] aValues = new float[3];
	private float[] mValues = new float[3];

	private float[] values = new float[3];

	private float[] radian = new float[9];

	private OnOrientationListener mListener;

	private int lastX;

	public SensorOrientationImpl(Activity context) {
		this.mContext = context;
	}

	public void startOrientationListen() {
		mSensorManager = (SensorManager) mContext
				.getSystemService(Context.SENSOR_SERVICE);
		if (mSensorManager != null) {
			Sensor aSensor = mSensorManager
					.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

			Sensor mSensor = mSensorManager
					.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);

			mSensorManager.registerListener(this, aSensor,
					SensorManager.SENSOR_DELAY_UI);
			mSensorManager.registerListener(this, mSensor,
					SensorManager.SENSOR_DELAY_UI);
		}
		caculateOrientation();
	}

	public void stopOrientationListen() {
		if (mSensorManager != null) {
			mSensorManager.unregisterListener(this);
		}
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
			aValues = event.values;
		}
		if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
			mValues = event.values;
		}
		caculateOrientation();
	}

	private void caculateOrientation() {
		SensorManager.getRotationMatrix(radian, null, aValues, mValues);
		SensorManager.getOrientation(radian, values);

		// getOrientation puts the azimuth in values[0] in radians between -π and π; the cast
		// truncates, so -1.5708 becomes -90, which is then wrapped to 270, giving headings from 0
		// to 359.
		int currentX = (int) Math.toDegrees(values[0]);
		// With lastX at 10, a heading of 12 is dropped and 13 is reported and stored as the new
		// lastX.
		if (Math.abs(currentX - lastX) > 2) {
			if (currentX < 0) {
				currentX = 360 + currentX;
			}
			mListener.onOrientationChanged(currentX);
			lastX = currentX;
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	public void setOnOrientationListener(OnOrientationListener listener) {
		this.mListener = listener;
	}

	public interface OnOrientationListener {
		public void onOrientationChanged(int angle);
	}
}

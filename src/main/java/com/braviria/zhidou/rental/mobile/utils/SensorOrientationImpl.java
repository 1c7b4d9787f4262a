/*
 * Tracks the device's compass heading by combining accelerometer and magnetic-field readings, and
 * reports it in whole degrees to one callback. startOrientationListen registers this object for
 * both sensors at UI rate. Each sensor event stores the latest readings for its sensor type and
 * recomputes the heading from the pair. The heading is reported only after it moves more than 2
 * degrees from the last reported value. stopOrientationListen unregisters both sensors in one
 * call.
 */
package com.braviria.zhidou.rental.mobile.utils;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**用来监听手机自身的朝向**/
public class SensorOrientationImpl implements SensorEventListener{

	private Activity mContext;
	private SensorManager mSensorManager;
	/**
	 * These hold the latest accelerometer and magnetometer readings; both start as zero arrays and
	 * are then replaced by the event's own values array rather than copied into.
	 */
	private float[] aValues = new float[3];
    private float[] mValues = new float[3];
    
    /**
     * values receives azimuth, pitch and roll in radians from getOrientation; radian is the 3x3
     * rotation matrix they are derived from.
     */
    private float[] values = new float[3];
    private float[] radian = new float[9];
    /**
     * Last heading sent to the callback, in the range 0 to 359 degrees; it starts at 0.
     */
    private int lastX;

    public interface OnOrientationListener{
    	public void onOrientationChanged(int x);
    }
	private OnOrientationListener mListener;
    
	public SensorOrientationImpl(Activity context){
		this.mContext = context;
	}
	
	/**
	 * The callback must be set before this call, because the heading is computed once right away
	 * from the stored readings, which are all zeros before any event.
	 */
	public void startOrientationListen(){

        //获取传感器管理服务  
        mSensorManager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);  
        if (mSensorManager != null) {  
            // 获取加速度传感器  
            Sensor aSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);  
            //获取磁场传感器  
            Sensor mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);  
            //注册listener，第三个参数是采样频率  
            mSensorManager.registerListener(this, aSensor, SensorManager.SENSOR_DELAY_UI);  
            mSensorManager.registerListener(this, mSensor, SensorManager.SENSOR_DELAY_UI);  
        }  
        caculateOrientation();
	}
	
	public void stopOrientationListen(){
		//解除监听
		if(mSensorManager != null){
			// Without a sensor argument, this removes the listener from both registered sensors.
			mSensorManager.unregisterListener(this);  
		}
	}
	
	@Override
	public void onSensorChanged(SensorEvent event) {
		//判断是哪个传感器发出的消息
        if(event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {  
            // 处理加速度传感器发送过来的值  
            aValues = event.values;  
        }   
        // Both checks run on every event, so each event updates only the array for its own sensor
        // type.
        if(event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {  
            // 处理磁场传感器发送过来的值   
            mValues = event.values;  
        }
        
        caculateOrientation();
	}
	
	private void caculateOrientation() {  
        // The inclination matrix is passed as null because only the rotation matrix is needed for
        // the heading.
        SensorManager.getRotationMatrix(radian, null, aValues, mValues);  
        SensorManager.getOrientation(radian, values);  
        //values[0] 为方位角，转换为0~360度，变化超过2度才回调
        int x = (int) Math.toDegrees(values[0]);  
        // For example, with lastX at 10 a heading of 12 is ignored while 13 is reported; a raw -90
        // becomes 270 before it is reported and stored.
        if(Math.abs(x-lastX)>2){
        	if(x<0){
        		x+=360;
        	}
        	mListener.onOrientationChanged(x); 
        	lastX = x;
        }
    }  


	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		// 当传感器精度改变时回调该方法，Do nothing.  
	}

	public void setOnOrientationListener(OnOrientationListener listener){
		this.mListener = listener;
	}
}

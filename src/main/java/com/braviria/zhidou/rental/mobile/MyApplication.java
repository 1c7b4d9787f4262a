/*
 * Process-wide holder: a static instance set in onCreate, plus in-memory station and vehicle
 * lists, the current station and vehicle, and the user info, all shared through getters and
 * setters. Nothing here is persisted; each value is null until a setter stores one and holds
 * whatever the last caller stored. getInstance and getContext return null until onCreate has run.
 */
package com.braviria.zhidou.rental.mobile;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.mapapi.SDKInitializer;
import com.braviria.zhidou.rental.element.ChargingStation;
import com.braviria.zhidou.rental.element.UserInfo;
import com.braviria.zhidou.rental.element.Vehicle;
import com.braviria.zhidou.rental.util.LogManager;

import java.util.ArrayList;

public class MyApplication extends Application
{
	/**
	 * Assigned in onCreate, so static access from code that runs before the application is created
	 * gets null.
	 */
	private static MyApplication instance;
	private ArrayList<ChargingStation> mStations;
	private ArrayList<Vehicle> mVehicles;
	private ChargingStation mCurStation;
	private Vehicle mCurVehicle;
	private UserInfo mUserInfo;

	private SharedPreferences mAccountPrefer = null;

	public static MyApplication getInstance()
	{
		return instance;
	}

	public static Context getContext()
	{
		if(instance != null)
		{
			return instance.getApplicationContext();
		}else{
			return null;
		}
		
	}

	@Override
	public void onCreate()
	{
		super.onCreate();
		instance = this;
		// Runs here, once the base context is attached, so the map SDK and log are ready before
		// any component starts.
		SDKInitializer.initialize(this);
		// Log output goes to the named file, set up once per process here.
		LogManager.init(this, "car_rental_log.txt");

	}

	/**
	 * Returns the stored list reference itself, so changes made through it are seen by every other
	 * caller.
	 */
	public final ArrayList<ChargingStation> getStations()
	{
		return mStations;
	}

	public final void setStations(ArrayList<ChargingStation> stations)
	{
		mStations = stations;
	}

	public ArrayList<Vehicle> getVehicles()
	{
		return mVehicles;
	}

	public void setVehicles(ArrayList<Vehicle> vehicles)
	{
		mVehicles = vehicles;
	}

	public final ChargingStation getCurStation()
	{
		return mCurStation;
	}

	public final void setCurStation(ChargingStation curStation)
	{
		mCurStation = curStation;
	}

	public final UserInfo getUserInfo()
	{
		return mUserInfo;
	}

	public final void setUserInfo(UserInfo userInfo)
	{
		mUserInfo = userInfo;
	}

	public final Vehicle getCurVehicle()
	{
		return mCurVehicle;
	}

	public final void setCurVehicle(Vehicle vehicle)
	{
		mCurVehicle = vehicle;
	}
}

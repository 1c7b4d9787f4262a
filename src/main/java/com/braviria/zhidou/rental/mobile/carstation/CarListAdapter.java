/*
 * Renders Vehicle items as list rows showing charge, plate, mileage, address and distance. In
 * station mode, when a ChargingStation is passed to the constructor, every row shows the station's
 * address and one shared distance. That distance runs from the current location in
 * CarStationFragment.sBdlocation to the station and is cached in mDis. Without a station, each row
 * measures the distance to its own vehicle. A vehicle with no stored address triggers a Baidu
 * reverse geocode on a background thread, and the callback fills the row and saves the address on
 * the vehicle. Points are converted from GPS to Baidu coordinates before measuring.
 */
package com.braviria.zhidou.rental.mobile.carstation;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.baidu.mapapi.utils.DistanceUtil;
import com.braviria.zhidou.rental.element.ChargingStation;
import com.braviria.zhidou.rental.element.Vehicle;
import com.braviria.zhidou.rental.mobile.AbsAdapter;
import com.braviria.zhidou.rental.mobile.R;

import java.util.ArrayList;

public class CarListAdapter extends AbsAdapter {
	/**
	 * One converter instance is reused for every conversion.
	 */
	private CoordinateConverter mCc = new CoordinateConverter();
	/**
	 * Holds the cached distance text for station mode; it is computed for the first row and never
	 * recomputed for this adapter.
	 */
	private String mDis;
	private ChargingStation mStation;
	
	public CarListAdapter(Context c, ArrayList<Object> objects, ChargingStation station) {
		super(c, objects);
		mStation = station;
	}

	public CarListAdapter(Context c, ArrayList<Object> objects) {
		this(c, objects, null);
	}

	/**
	 * Parses the vehicle's string coordinates, which throws NumberFormatException if they are not
	 * numeric, and converts the GPS point to Baidu coordinates. A null vehicle gives null.
	 */
	private LatLng getBDLocation(Vehicle vehicle) {
		if (vehicle == null)
			return null;
		double lat = Double.valueOf(vehicle.getLat());
		double lnt = Double.valueOf(vehicle.getLng());
		LatLng llA = new LatLng(lat, lnt);
		LatLng llB = mCc.from(CoordinateConverter.CoordType.GPS).coord(llA).convert();
		return llB;
	}
	
	private LatLng getBDLocation(ChargingStation station) {
		if (station == null)
			return null;
		double lat = Double.valueOf(station.getLat());
		double lnt = Double.valueOf(station.getLng());
		LatLng llA = new LatLng(lat, lnt);
		LatLng llB = mCc.from(CoordinateConverter.CoordType.GPS).coord(llA).convert();
		return llB;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.car_list_item, null);
			holder.mSummary = (TextView) convertView.findViewById(R.id.map_fragment_electricity_tv);
			holder.mDetail = (TextView) convertView.findViewById(R.id.map_fragment_carnumber_tv_canlife);
			holder.mAdd = (TextView) convertView.findViewById(R.id.map_fragment_address_tv);
			holder.mDis = (TextView) convertView.findViewById(R.id.distance_tv);
			holder.mAdviceIcon = (ImageView) convertView.findViewById(R.id.advice_icon);
			// Station mode hides the advice icon. This is done only at inflation, because the
			// station is fixed per adapter and a recycled row already carries the setting.
			if(mStation != null){
				holder.mAdviceIcon.setVisibility(View.INVISIBLE);
			}
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Vehicle vehicle = (Vehicle) mObjects.get(position);
		holder.mSummary.setText(String.format(mContext.getResources().getString(R.string.car_summary_describe),
				vehicle.getElectricity()));
		holder.mDetail.setText(new StringBuilder(String.valueOf(vehicle.getNumberPlate())).append(
				"  ").append(String.format(mContext.getResources().getString(R.string.car_battery_work), vehicle.getMileage())).toString());
		
		if(mStation != null){
			if(mDis == null){
				
				BDLocation location = CarStationFragment.sBdlocation;
		        LatLng curll = new LatLng(location.getLatitude(), location.getLongitude());
		        LatLng vll = getBDLocation(mStation);
		        if(vll != null){
		        	// Distances over 1000 m are shown in kilometres with one decimal, and anything
		        	// else in whole metres. For example, 2500 m gives 2500 / 1000f = 2.5 and shows
		        	// "2.5Km", 850 m shows "850m", and exactly 1000 m shows "1000m".
		        	if(DistanceUtil.getDistance(curll, vll) > 1000)
		        		mDis = new StringBuilder(String.format("%.1f", (int) DistanceUtil.getDistance(curll, vll) / 1000f)).append("Km").toString();
		        	else
		        		mDis = new StringBuilder(String.valueOf((int)DistanceUtil.getDistance(curll, vll))).append("m").toString();
		        }
			}
			holder.mDis.setText(mDis);
			holder.mAdd.setText(mStation.getAddress());
		}else{
        	// These placeholder texts stay in place when the vehicle's point cannot be converted
        	// or its address is not yet known.
        	String dis = mContext.getResources().getString(R.string.tip_unkown_distance);
        	String add = mContext.getResources().getString(R.string.tip_unkown_postion);
        	BDLocation location = CarStationFragment.sBdlocation;
        	holder.mAdd.setText(add);
        	
            LatLng curll = new LatLng(location.getLatitude(), location.getLongitude());
            LatLng vll = getBDLocation(vehicle);
            if(vll != null){
            	if(DistanceUtil.getDistance(curll, vll) > 1000)
            		dis = new StringBuilder(String.format("%.1f", (int) DistanceUtil.getDistance(curll, vll) / 1000f)).append("Km").toString();
            	else
            		dis = new StringBuilder(String.valueOf((int)DistanceUtil.getDistance(curll, vll))).append("m").toString();
            }
        	
            holder.mDis.setText(dis);
        	// A stored address is shown directly. Otherwise the geocoder looks it up, and the
        	// callback writes the result to both the row and the vehicle.
        	if(vehicle.getAdd() == null){
        		final GeoCoder search = GeoCoder.newInstance();  
        		search.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
        			  
        		    @Override  
        		    public void onGetGeoCodeResult(GeoCodeResult result) {  
        		        //Do nothing  
        		    }

        			@Override
        			public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        				Log.d("CarListAdapter", "postion  " + result.getAddress());
        				holder.mAdd.setText(result.getAddress());
        				vehicle.setAdd(result.getAddress());
        			}  
        		});

        		// The reverse geocode request is issued off the UI thread.
        		new Thread(new Runnable() {
        		    public void run() {
        		        search.reverseGeoCode(new ReverseGeoCodeOption().location(vll));
        		    }
        		}).start();
        	}else
        	holder.mAdd.setText(vehicle.getAdd());
		}
		return convertView;
	}

	class ViewHolder {
		TextView mSummary;
		TextView mDetail;
		TextView mAdd;
		TextView mDis;
		ImageView mCarPic;
		ImageView mAdviceIcon;
	}
}

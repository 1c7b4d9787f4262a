/*
 * Lists the vehicles of the charging station passed in the intent and opens the detail screen for
 * a tapped vehicle. onCreate prepares the list and an empty-state tip, then sends the vehicle-list
 * request if a station is present. The response fills the adapter and shows the tip when no
 * vehicles come back. The request sets no action flag, so its response is recognised by its state
 * and command strings.
 */
package com.braviria.zhidou.rental.mobile.carstation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.braviria.zhidou.rental.element.ChargingStation;
import com.braviria.zhidou.rental.element.Vehicle;
import com.braviria.zhidou.rental.frame.action.Action;
import com.braviria.zhidou.rental.mobile.R;
import com.braviria.zhidou.rental.mobile.common.BaseActivity;
import com.braviria.zhidou.rental.net.command.CmdReqVehicleList;
import com.braviria.zhidou.rental.net.command.NetBaseResult;

import java.util.ArrayList;

/**
 * 站点下的所有车
 */
public class ActCarsInStation extends BaseActivity implements AdapterView.OnItemClickListener {

	private ListView mListView;
	private CarListAdapter mAdapter;
	/**
	 * Station from the "key_station" extra, also given to the adapter; without it no request is
	 * sent and the list stays empty.
	 */
	private ChargingStation mChargingStation;
	
	private View mCommonTipView;
	private ImageView mCommonIv;
	private TextView mCommonTip;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_common_list_title);
		mChargingStation = (ChargingStation) getIntent().getSerializableExtra("key_station");	
		mCommonTipView = findViewById(R.id.common_tip_view);
		mCommonTip = (TextView) findViewById(R.id.common_tip_tv);
		mCommonIv = (ImageView) findViewById(R.id.common_tip_iv);
		mListView = (ListView)findViewById(R.id.listview);
		mAdapter = new CarListAdapter(this, null,mChargingStation);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);
		
		mCommonTip.setText(R.string.no_data_of_car_in_station);
		mCommonIv.setImageResource(R.drawable.nocar_station);
		initTitleBar();
		if(mChargingStation != null){
			doReqVehicleList();
		}
	}
	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		mCenterTitle.setText(R.string.titile_can_rental_cars);
		mLeftButton1.setVisibility(View.VISIBLE);
	}
	
	/**
	 * 将车辆列表复制为适配器使用的Object列表
	 */
	private ArrayList<Object> copyArrayListCars(ArrayList<Vehicle> mList){
		// Returns null for null input, so the adapter receives null rather than an empty list when
		// the response carries no vehicles.
		ArrayList<Object> mTmpList = null;
		if(mList == null){
			mTmpList = null;
		}else{
			 mTmpList = new ArrayList<Object>();
			 for(Vehicle mVehicle: mList){
				 mTmpList.add(mVehicle);
			 }
		}
		return mTmpList;
	}
	
	@Override
	public void onActionCompleted(Action action, NetBaseResult result,
			int resCode, Bundle bundle) {
		super.onActionCompleted(action, result, resCode, bundle);
		if (action == null) {
			return;
		}
		if (resCode == 0 && result != null) {
			// Only state "1" together with command "10009" is handled; any other response leaves
			// the list as it was.
			if ("1".equals(result.getState()) && "10009".equals(result.getCmd())) {
				CmdReqVehicleList.Result mResult = (CmdReqVehicleList.Result)result;
				mAdapter.updateItems(copyArrayListCars(mResult.getVehicles()));
				// The tip shows for a null list as well as an empty one.
				if(mResult.getVehicles() != null && mResult.getVehicles().size() != 0){
					mCommonTipView.setVisibility(View.INVISIBLE);
				}else{
					mCommonTipView.setVisibility(View.VISIBLE);
				}
			}
		}
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
	}
	

	/**
	 * Builds the request with state "0" and the station id; the builder's constructor arguments
	 * are passed as given.
	 */
	private void doReqVehicleList(){
		Action action = new Action(this, mShortTcp);
		action.setOnActionListener(this);
		CmdReqVehicleList.Builder builder = new CmdReqVehicleList.Builder(false,0,0);
		builder.setState("0");
		builder.setStationID(mChargingStation.getID());
		action.trade(builder.getCmd());
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Subtracts one from the list position before reading the adapter, so list row 1 maps to
		// adapter item 0.
		Vehicle vehicle = (Vehicle)mAdapter.getItem(position - 1);
		Intent intent = new Intent();
		intent.putExtra("key_vehicle", vehicle);
		intent.setClass(this, ActCarDetail.class);
		startActivity(intent);
	}
	


}

/*
 * Shows one charging station passed in as the "key_station" extra, with its address, idle pile
 * count and rentable vehicles, and lets the user book a pile there. onCreate asks for the vehicle
 * list (40007) and the pile list (40011) only when the station's counts are not "0".
 * onActionSuccess stores the replies in vehicles and piles: setView fills the car list, and the
 * pile grid reads piles only when the user opens it. Booking goes through a StandardDialog whose
 * listener calls bookPile, and a 50005 success opens ActMyBooking, posts MyEvent(1) and closes
 * this screen.
 */
package com.braviria.zhidou.rental.mobile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.baidu.mapapi.model.LatLng;
import com.braviria.zhidou.rental.mobile.R;
import com.braviria.zhidou.rental.mobile.adapter.CarListAdapter;
import com.braviria.zhidou.rental.mobile.adapter.PileGridAdapter;
import com.braviria.zhidou.rental.mobile.base.BaseActivity;
import com.braviria.zhidou.rental.mobile.bean.MyEvent;
import com.braviria.zhidou.rental.mobile.utils.DialogUtil;
import com.braviria.zhidou.rental.mobile.utils.ToastUtil;
import com.braviria.zhidou.rental.mobile.view.StandardDialog;
import com.pritalio.netframe.bean.BasePiles;
import com.pritalio.netframe.bean.BaseVehicleList;
import com.pritalio.netframe.bean.ChargingStation;
import com.pritalio.netframe.bean.Pile;
import com.pritalio.netframe.bean.Vehicle;
import com.pritalio.netframe.requstbean.CmdBookPile;
import com.pritalio.netframe.requstbean.CmdPiles;
import com.pritalio.netframe.requstbean.CmdVehicleList;
import com.ypy.eventbus.EventBus;

import java.util.List;

public class ActStationDetail extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener {
	private TextView pileNum,stationName;
	private Button bookPile,choicePile;
	private TextView stationAddress;
	private ListView idleCar;
	private TextView onIdleCar,station_car;
	private ImageButton imageButton;
	private List<Vehicle> vehicles;
	private List<Pile> piles;
	private ChargingStation chargingStation;
	private GridView gv_pileChoice;
	private PileGridAdapter mAdapter;
	private RelativeLayout rl_choice_Pile,rl_station_Info;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_station_details);
		setStatusBar(this, R.color.transparent);
		chargingStation = (ChargingStation) getIntent().getSerializableExtra("key_station");
		// A count of exactly "0" skips the vehicle request, so vehicles stays null and the header
		// keeps the count from the extra; any other value, including null, sends it.
		if(!"0".equals(chargingStation.getRentVehicleNum())){
		reqCars(chargingStation.getId());
		}
		// The pile list is fetched only when the idle count is not "0"; without it piles stays
		// null, which also blocks both dialog booking paths.
		if(!"0".equals(chargingStation.getIdleNum()))
		reqPiles(chargingStation.getId());
		initView(chargingStation);
	}
	/**
	 * The command number 40011 is also the flag that onActionSuccess switches on, which is how
	 * this reply is routed back.
	 */
	private void reqPiles(String stationID) {
		CmdPiles cmdPiles = new CmdPiles(40011, 2, stationID, "0");
		reqParams(40011, JSON.toJSONString(cmdPiles));
	}
	/**
	 * Asks for this station's vehicles with state "0" and isInStation "1". The user's location
	 * from mApp.getLlBd() is attached only when one is known; otherwise lat and lng are left
	 * unset.
	 */
	private void reqCars(String stationID) {
		CmdVehicleList cmdVehicle = new CmdVehicleList(1, 1, 10);
		cmdVehicle.setCmd(40007);
		cmdVehicle.setState("0");
		cmdVehicle.setStationId(stationID);
		cmdVehicle.setIsInStation("1");
		LatLng llbd = mApp.getLlBd();
		if (llbd != null) {
			cmdVehicle.setLat(String.valueOf(llbd.latitude));
			cmdVehicle.setLng(String.valueOf(llbd.longitude));
		}
		reqParams(40007, JSON.toJSONString(cmdVehicle));
	}
	/**
	 * Fills the views from the station extra alone; the vehicle list that arrives later updates
	 * the car count through setView.
	 */
	private void initView(ChargingStation station) {
		imageButton = (ImageButton) findViewById(R.id.titlebar_left_btn);
		imageButton.setOnClickListener(this);
		pileNum = (TextView) findViewById(R.id.station_pile_num);
		bookPile = (Button) findViewById(R.id.station_booking_pile);
		choicePile = (Button) findViewById(R.id.station_choice_pile);
		rl_station_Info = (RelativeLayout) findViewById(R.id.rl_station_info);
		gv_pileChoice = (GridView) findViewById(R.id.gv_pile_book);
		rl_choice_Pile = (RelativeLayout) findViewById(R.id.rl_pile_book);
		stationName = (TextView) findViewById(R.id.tv_station_name);
		bookPile.setOnClickListener(this);
		choicePile.setOnClickListener(this);
		
		// A null or "0" idle count hides both booking buttons and shows 0, so the pile-choice and
		// booking branches of onClick can only be reached when the station reports idle piles.
		if("0".equals(station.getIdleNum()) || station.getIdleNum() == null){
			pileNum.setText("0");
			bookPile.setVisibility(View.GONE);
			choicePile.setVisibility(View.GONE);
		}else{
			bookPile.setVisibility(View.VISIBLE);
			choicePile.setVisibility(View.VISIBLE);
			pileNum.setText(station.getIdleNum());
		}
		//点击跳转导航
		stationAddress = (TextView) findViewById(R.id.station_car_address);
		stationAddress.setOnClickListener(this);
		stationAddress.setText(station.getAddress());
		idleCar = (ListView) findViewById(R.id.station_lv_car);
		idleCar.setOnItemClickListener(this);
		station_car = (TextView) findViewById(R.id.station_car);
		onIdleCar = (TextView)findViewById(R.id.tv_no_idle_car);
		// This first count comes from the station record; setView replaces it with the fetched
		// list size, e.g. 3 vehicles give "3辆".
		station_car.setText(station.getRentVehicleNum()+"辆");
	}
	/**
	 * There are three cases. A non-empty list sets the count to its size, hides the empty label
	 * and attaches a new CarListAdapter. An empty list shows 0 and the empty label. A null list
	 * changes nothing.
	 */
	private void setView() {
		if(vehicles!=null && vehicles.size()!=0){
			station_car.setText(vehicles.size()+"辆");
			onIdleCar.setVisibility(View.INVISIBLE);
			CarListAdapter adapter = new CarListAdapter(this, vehicles);
			idleCar.setAdapter(adapter);
		}else if(vehicles!=null){
			station_car.setText(vehicles.size()+"辆");
			onIdleCar.setVisibility(View.VISIBLE);
		}
	}
	@Override
	public void onActionSuccess(int flag, String result, Bundle bundle) {
		super.onActionSuccess(flag, result, bundle);
		switch (flag) {
		case 40007:
			if (result != null) {
				BaseVehicleList vehicleList = JSON.parseObject(result, BaseVehicleList.class);
				// vehicles backs both setView and onItemClick, which indexes into it by the tapped
				// row.
				vehicles = vehicleList.getList();	
				setView();
			}
			break;
		case 40011:
			if (result != null) {
				BasePiles pileList = JSON.parseObject(result, BasePiles.class);
				// The piles are only stored here; the grid is built from them when the choice
				// button is pressed.
				piles = pileList.getList();
				
			}
			break;
		// After a booking succeeds, the booking list opens, subscribers get MyEvent(1), and finish
		// removes this screen from the back stack.
		case 50005:
			ToastUtil.showToast("预约充电桩成功");
			startActivity(new Intent(this, ActMyBooking.class));
			EventBus.getDefault().post(new MyEvent(1));
			finish();
		}
	}
	
	@Override
	public void onActionFailed(int flag, String result, Bundle data) {
		// Failures are reported only while mApp.isFirstTime() is true. A message containing the
		// fixed session text goes to the base class, any other text is toasted, and a null result
		// is ignored.
		if (mApp.isFirstTime()) {
			if (result != null) {
				if(result.contains("登录会话已过期或账号由其他设备登录")){
					super.onActionFailed(flag, result, data);
				}else{
					ToastUtil.showToast(""+result);
				}
			}
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_left_btn:
			onBackPressed();
			break;
		case R.id.station_choice_pile:  //选择桩
			// The button toggles the grid. With the grid showing, it hides the grid and restores
			// the station info. Otherwise, once piles has loaded, it swaps in a fresh
			// PileGridAdapter, and a tap on a cell calls choiceBook with that position; before
			// piles arrives, the press does nothing.
			if(gv_pileChoice.isShown()){
				gv_pileChoice.setVisibility(View.GONE);
				rl_choice_Pile.setVisibility(View.GONE);
				rl_station_Info.setVisibility(View.VISIBLE);
			}else {
			if(piles!=null){
				rl_station_Info.setVisibility(View.GONE);
				mAdapter = new PileGridAdapter(this, piles);
				rl_choice_Pile.setVisibility(View.VISIBLE);
				gv_pileChoice.setVisibility(View.VISIBLE);
				stationName.setText(chargingStation.getName());
				gv_pileChoice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent,View view, int position, long id) {
						choiceBook(position);
					}
				});
				gv_pileChoice.setAdapter(mAdapter);
			}
			}
			break;
		case R.id.station_booking_pile:  //预约
			// While the grid is open, this button only closes it, and the break skips the booking.
			if(gv_pileChoice.isShown()){
				gv_pileChoice.setVisibility(View.GONE);
				rl_choice_Pile.setVisibility(View.GONE);
				rl_station_Info.setVisibility(View.VISIBLE);
				break;
			}
			// Only handleState 6 shows the confirmation, with flag 1, which books the first pile
			// in the list; any other state is handed to DialogUtil together with handleRemark.
			if(handleState == 6){
			StandardDialog dialog = new StandardDialog(this,1,getResources().getString(R.string.tip_booking_pile),mDialogListener);
			dialog.show();
			}else{
				DialogUtil dialogUtil = new DialogUtil(this);
				dialogUtil.handleStateDialog(handleState, handleRemark);
			}
			break;
		case R.id.station_car_address:  //跳转路线规划
			Intent intent = new Intent(this,ActRoutePlan.class);
			// Missing coordinates become 0 before they are passed to ActRoutePlan along with type
			// 3.
			double lat = chargingStation.getLat() == null ? 0 : Double.valueOf(chargingStation.getLat());
			double lng = chargingStation.getLng() == null ? 0 : Double.valueOf(chargingStation.getLng());
			intent.putExtra("lat", lat);
			intent.putExtra("lng", lng);
			intent.putExtra("type", 3);
			startActivity(intent);
			break;
		}
	}
	/**
	 * Holds the grid position chosen in choiceBook so that the flag-2 dialog callback knows which
	 * pile to book.
	 */
	private int position;

	private StandardDialog.OnStandardDialogClickListener mDialogListener = 
			new StandardDialog.OnStandardDialogClickListener() {
				
				@Override
				public void onStandardDialogClick(int flag, boolean btn) {
					switch (flag) {
					case 1: // 点击预约
						if (btn && piles != null && !piles.isEmpty()) {
							bookPile(piles.get(0).getId());
						}
						break;
					case 2: // 点击预约
						if (btn && piles != null && piles.size() > position) {
							bookPile(piles.get(position).getId());
						}
						break;
					}
				}
			};
	/**
	 * Sends the 50005 booking for the given pile with memberId and the station id; the reply
	 * returns through onActionSuccess. Without a station, it only shows a toast.
	 */
	private void bookPile(String pileId) {
		if(chargingStation!=null){
			CmdBookPile cmdBookPile = new CmdBookPile(50005, memberId, 
					pileId , 30 , chargingStation.getId());
			reqParams(50005, JSON.toJSONString(cmdBookPile));
		}else{
			ToastUtil.showToast("站点信息错误");
		}
		
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent();
		intent.putExtra("key_vehicle", vehicles.get(position));
		intent.setClass(this, ActCarDetail.class);
		startActivity(intent);
	}
	/**
	 * Uses the same gate as the booking button. In handleState 6 it records position and opens the
	 * confirmation with flag 2; otherwise DialogUtil reports the state.
	 */
	public void choiceBook(int position) {
		if(handleState == 6){
			this.position = position;
			StandardDialog dialog = new StandardDialog(this,2,getResources().getString(R.string.tip_booking_pile),mDialogListener);
			dialog.show();
			}else{
				DialogUtil dialogUtil = new DialogUtil(this);
				dialogUtil.handleStateDialog(handleState, handleRemark);
			}
	}
}

/*
 * Shows one charging station received in the intent under "key_station": its address, its count of
 * rentable vehicles and idle piles, a list of vehicles and a grid of piles to book. onCreate sends
 * request 40007 for vehicles and request 40011 for piles, each only when the matching count is not
 * "0", and then binds the views. Replies come back through onActionSuccess under the same flag
 * numbers: vehicles fill the list at once, while piles are only stored until the user opens the
 * grid. Booking is offered only when the inherited handleState is 6, and it goes through a
 * StandardDialog whose flag selects either the first pile or the tapped one. A successful 50005
 * reply opens ActMyBooking, posts MyEvent(1) and closes this screen.
 */
package com.braviria.zhidou.rental.mobile.modules.carstation;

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
import com.braviria.zhidou.rental.mobile.helper.base.BaseActivity;
import com.braviria.zhidou.rental.mobile.helper.bean.MyEvent;
import com.braviria.zhidou.rental.mobile.modules.carstation.model.BasePiles;
import com.braviria.zhidou.rental.mobile.modules.carstation.model.BaseVehicleList;
import com.braviria.zhidou.rental.mobile.modules.carstation.model.ChargingStation;
import com.braviria.zhidou.rental.mobile.modules.carstation.model.CmdBookPile;
import com.braviria.zhidou.rental.mobile.modules.carstation.model.CmdPiles;
import com.braviria.zhidou.rental.mobile.modules.carstation.model.CmdVehicleList;
import com.braviria.zhidou.rental.mobile.modules.carstation.model.Pile;
import com.braviria.zhidou.rental.mobile.modules.carstation.model.Vehicle;
import com.braviria.zhidou.rental.mobile.modules.user.book.ActMyBooking;
import com.braviria.zhidou.rental.mobile.utils.DialogUtil;
import com.braviria.zhidou.rental.mobile.utils.ToastUtil;
import com.braviria.zhidou.rental.mobile.widgets.StandardDialog;
import com.ypy.eventbus.EventBus;

import java.util.List;

public class ActStationDetail extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener {
	
	private ChargingStation chargingStation;
	private List<Vehicle> vehicles;
	private ImageButton imageButton;
    private TextView station_car;
    private TextView stationName;
	private TextView stationAddress;
	private TextView pileNum;
	private ListView idleCar;
	private TextView onIdleCar;
	
	private Button bookPile;
	private Button choicePile;
	private RelativeLayout rl_station_Info;
	private RelativeLayout rl_choice_Pile;
	
	private GridView gv_pileChoice;
	private PileGridAdapter mAdapter;
	private List<Pile> piles;
	
	/**
	 * Grid position of the pile tapped last; choiceBook sets it before showing the flag-2 dialog,
	 * and the dialog listener reads it once the user confirms.
	 */
	private int position;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_station_details);
		setStatusBar(this, R.color.transparent);
		// The station extra must be present, because the next lines dereference it at once.
		chargingStation = (ChargingStation) getIntent().getSerializableExtra("key_station");
		// A null count still sends the request, because "0".equals(null) is false; only the
		// literal "0" skips it.
		if(!"0".equals(chargingStation.getRentVehicleNum())){
			reqCars(chargingStation.getId());
		}
		if(!"0".equals(chargingStation.getIdleNum())){
			reqPiles(chargingStation.getId());
		}
		initView(chargingStation);
	}
	private void reqPiles(String stationID){
		// The command number 40011 is also the flag passed to reqParams, so the reply reaches the
		// 40011 case of onActionSuccess.
		CmdPiles cmdPiles=new CmdPiles(40011, 2, stationID, "0");
		reqParams(40011, JSON.toJSONString(cmdPiles));
	}
	
	private void reqCars(String stationID) {
		CmdVehicleList cmdVehicle=new CmdVehicleList(1, 1, 10);
		cmdVehicle.setCmd(40007);
		// The vehicle query is narrowed to this station, with state "0" and isInStation "1"; the
		// user's location is added only when the app holds a Baidu LatLng.
		cmdVehicle.setState("0");
		cmdVehicle.setStationId(stationID);
		cmdVehicle.setIsInStation("1");
		LatLng llbd = mApp.getLlBd();
		if(llbd != null) {
			cmdVehicle.setLat(String.valueOf(llbd.latitude));
			cmdVehicle.setLng(String.valueOf(llbd.longitude));
		}
		reqParams(40007, JSON.toJSONString(cmdVehicle));
	}
	private void initView(ChargingStation station) {
		imageButton = (ImageButton)findViewById(R.id.titlebar_left_btn);
		imageButton.setVisibility(View.VISIBLE);
		imageButton.setOnClickListener(this);
		pileNum=(TextView)findViewById(R.id.station_pile_num);
		bookPile=(Button)findViewById(R.id.station_booking_pile);
		choicePile=(Button) findViewById(R.id.station_choice_pile);
		rl_station_Info=(RelativeLayout) findViewById(R.id.rl_station_info);
		gv_pileChoice=(GridView) findViewById(R.id.gv_pile_book);
		rl_choice_Pile=(RelativeLayout) findViewById(R.id.rl_pile_book);
		stationName=(TextView) findViewById(R.id.tv_station_name);
		bookPile.setOnClickListener(this);
		choicePile.setOnClickListener(this);
		// A null or "0" idle count hides both pile buttons and shows 0, so no booking can start
		// without idle piles.
		if(!"0".equals(station.getIdleNum())&&station.getIdleNum()!=null){
			bookPile.setVisibility(View.VISIBLE);
			choicePile.setVisibility(View.VISIBLE);
			pileNum.setText(station.getIdleNum());
		}else {
			pileNum.setText("0");
			bookPile.setVisibility(View.GONE);
			choicePile.setVisibility(View.GONE);
		}
		stationAddress = (TextView)findViewById(R.id.station_car_address);
		stationAddress.setOnClickListener(this);
		stationAddress.setText(station.getAddress());
		
		idleCar = (ListView)findViewById(R.id.station_lv_car);
		idleCar.setOnItemClickListener(this);
		station_car = (TextView)findViewById(R.id.station_car);
		onIdleCar = (TextView) findViewById(R.id.tv_no_idle_car);
		// This first count comes from the station record; setView replaces it with the size of the
		// list that was actually returned.
		station_car.setText(station.getRentVehicleNum()+"辆");
		
	}
	/**
	 * A non-empty list shows its size, hides the empty label and attaches a new adapter; an empty
	 * list shows 0 and the empty label; a null list leaves the screen unchanged.
	 */
	private void setView(){
		if(vehicles!=null&&vehicles.size()!=0){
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
	public void onActionSuccess(int flag, String result, Bundle data) {
		super.onActionSuccess(flag, result, data);
		switch(flag) {
		case 40007:
			if(result!=null){
				BaseVehicleList vehicleList=JSON.parseObject(result, BaseVehicleList.class);
				// Each reply replaces the list, and onItemClick indexes this same list by row
				// position.
				vehicles=vehicleList.getList();
				setView();
			}
			break;
		case 40011:
			if(result!=null){
				BasePiles pileList = JSON.parseObject(result, BasePiles.class);
				// The piles are only stored here; the grid is built from them when the choose
				// button is tapped.
				piles = pileList.getList();
			}
			break;
		case 50005:
			ToastUtil.showToast("预约充电桩成功");
			startActivity(new Intent(this,ActMyBooking.class));
			EventBus.getDefault().post(new MyEvent(1));
			finish();
			break;
		}
	}
	@Override
	public void onActionFailed(int flag, String result, Bundle data) {
		if(result!=null){
			// The session-expired message is passed to the base class to handle; every other
			// message is shown as a toast, and a null result is dropped without any feedback.
			if(result.contains("登录会话已过"+"期"+"或账号由其他设备登录")){
				super.onActionFailed(flag, result, data);
			}else {
				ToastUtil.showToast(""+result);
			}
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_left_btn:
			onBackPressed();
			break;
		case R.id.station_choice_pile:
			// The choose button toggles: if the grid is visible it restores the info panel,
			// otherwise it opens the grid only when piles have arrived, so a tap before the 40011
			// reply does nothing.
			if(gv_pileChoice.isShown()){
				gv_pileChoice.setVisibility(View.GONE);
				rl_choice_Pile.setVisibility(View.GONE);
				rl_station_Info.setVisibility(View.VISIBLE);
			}else if (piles!=null) {
				rl_station_Info.setVisibility(View.GONE);
				mAdapter=new PileGridAdapter(this, piles);
				rl_choice_Pile.setVisibility(View.VISIBLE);
				gv_pileChoice.setVisibility(View.VISIBLE);
				stationName.setText(chargingStation.getName());
				gv_pileChoice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						choiceBook(position);
					}
				});
				gv_pileChoice.setAdapter(mAdapter);
			}
			break;
		case R.id.station_booking_pile:
			// While the grid is open, the booking button only closes it and does not book.
			if(gv_pileChoice.isShown()){
				gv_pileChoice.setVisibility(View.GONE);
				rl_choice_Pile.setVisibility(View.GONE);
				rl_station_Info.setVisibility(View.VISIBLE);
			}else if (handleState==6) {
				StandardDialog dialog = new StandardDialog(this, 1, getResources().getString(R.string.tip_booking_pile),mDialogListener);
				dialog.show();
			}else {
				
				DialogUtil dialogUtil=new DialogUtil(this);
				dialogUtil.handleStateDialog(handleState, handleRemark);
			}
			
			break;
		case R.id.station_car_address:
			Intent intent = new Intent(this, ActRoutePlan.class);
			// A missing coordinate becomes 0; a value that is not numeric makes Double.valueOf
			// throw.
			double lat = chargingStation.getLat() == null ? 0 : Double.valueOf(chargingStation.getLat());
			double lng = chargingStation.getLng() == null ? 0 : Double.valueOf(chargingStation.getLng());
			intent.putExtra("lat", lat);
			intent.putExtra("lng", lng);
			intent.putExtra("type", 3);
			startActivity(intent);
			break;
		}
	}

	private void bookPile(String pileId) {
		if(chargingStation != null) {
			// The booking uses the inherited memberId; its reply arrives under flag 50005.
			CmdBookPile cmdBook = new CmdBookPile(50005, memberId, pileId, 30, chargingStation.getId());
			reqParams(50005, JSON.toJSONString(cmdBook));
		}
		else {
			ToastUtil.showToast("站点信息错误");
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent=new Intent();
		// The adapter is attached only in setView from this same list, so every row position is a
		// valid index into it.
		intent.putExtra("key_vehicle", vehicles.get(position));
		intent.setClass(this, ActCarDetail.class);
		startActivity(intent);
	}
	//点击预约弹出对话框
	private StandardDialog.OnStandardDialogClickListener mDialogListener = new StandardDialog.OnStandardDialogClickListener() {
		@Override
		public void onStandardDialogClick(int flag, boolean btn) {
			// Only the confirm button (btn true) acts. Flag 1 books piles[0]; flag 2 books
			// piles[position] after checking the bounds, e.g. position 3 needs at least 4 piles.
			if(btn) {
				switch(flag) {
				case 1:
					if(piles!=null&&!piles.isEmpty()){
						bookPile(piles.get(0).getId());
					}
					break;
				case 2:
					if (piles!=null&&piles.size()>position) {
						bookPile(piles.get(position).getId());
					}
					break;

				}
				
			
			}
		}
	};
	
	/**
	 * The position is saved to the field before the dialog opens, because the dialog listener runs
	 * later and reads only the field.
	 */
	public void choiceBook(int position) {
		if (handleState==6) {
			this.position=position;
			StandardDialog dialog = new StandardDialog(this, 2, getResources().getString(R.string.tip_booking_pile),mDialogListener);
			dialog.show();
		}else {
			DialogUtil dialogUtil=new DialogUtil(this);
			dialogUtil.handleStateDialog(handleState, handleRemark);
		}
	}


}

/*
 * Searches vehicles and charging stations by one typed query and shows both result lists on one
 * screen. The query comes from an input dialog that opens once the views are bound and again from
 * the right title-bar button. Each query sends two requests, one with command 40007 for vehicles
 * and one with command 40010 for stations, both carrying the latitude and longitude passed in by
 * the caller. Responses come back through onActionSuccess, which fills the matching adapter and
 * header by flag. Tapping a row opens the vehicle or station detail screen with the tapped bean.
 */
package com.braviria.zhidou.rental.mobile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.braviria.zhidou.rental.mobile.R;
import com.braviria.zhidou.rental.mobile.adapter.CarSearchListAdapter;
import com.braviria.zhidou.rental.mobile.adapter.StationSearchListAdapter;
import com.braviria.zhidou.rental.mobile.base.BaseActivity;
import com.braviria.zhidou.rental.mobile.utils.ToastUtil;
import com.braviria.zhidou.rental.mobile.view.ChangeNickNameDialog;
import com.pritalio.netframe.bean.BaseStationList;
import com.pritalio.netframe.bean.BaseVehicleList;
import com.pritalio.netframe.bean.ChargingStation;
import com.pritalio.netframe.bean.Vehicle;
import com.pritalio.netframe.requstbean.CmdStationList;
import com.pritalio.netframe.requstbean.CmdVehicleList;

/**
 * 功能：车/充电站 搜索 入口
 */
public class ActCarSearch extends BaseActivity implements
		View.OnClickListener,AdapterView.OnItemClickListener,
		ChangeNickNameDialog.OnChangeNickNameClickListener {
	private CarSearchListAdapter mAdapter;
	private StationSearchListAdapter sAdapter;
	
	//搜索到车辆时显示
	private TextView search_car;
	
	//搜索到充电站时显示
	private TextView search_station;
	
	//搜索提示，收到结果后隐藏
	private TextView mSearchTipTvFiled;

	//搜索结果区域，收到结果后显示
	private LinearLayout mSearchLlFiled;
	
	//站点
	private ListView lv_station;
	
	//车辆
	private ListView listview;

	/**
	 * Location strings read from the launching intent and copied into every vehicle and station
	 * request; they stay null if the caller passed no "lat"/"lng" extras.
	 */
	private String lat;
	private String lng;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_car_search);
		setStatusBar(this, R.color.fuckgreen);

		Intent intent = getIntent();
		lat = intent.getStringExtra("lat");
		lng = intent.getStringExtra("lng");

		initTitleBar();
		// Both adapters must exist before initView, because initView attaches them to the two list
		// views.
		mAdapter = new CarSearchListAdapter(this);
		sAdapter = new StationSearchListAdapter(this);
		initView();
	}

	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		mLeftButton1.setVisibility(View.VISIBLE);
		mCenterTitle.setText(R.string.search_start);

		// The second right title button is the search trigger; onClick reopens the query dialog
		// when it is tapped.
		ImageButton mRightButton_2 = (ImageButton) findViewById(R.id.titlebar_right_btn2);
		mRightButton_2.setBackgroundResource(R.drawable.car_search);
        mRightButton_2.setVisibility(View.VISIBLE);
        mRightButton_2.setOnClickListener(this);
	}

	private void initView() {
		search_car = (TextView) findViewById(R.id.search_car);
		search_station = (TextView) findViewById(R.id.search_station);
		
		mSearchTipTvFiled = (TextView)findViewById(R.id.search_tip_tv);
		mSearchLlFiled = (LinearLayout)findViewById(R.id.search_ll);
		
		lv_station = (ListView) findViewById(R.id.lv_station);
		listview = (ListView) findViewById(R.id.listview);
		listview.setAdapter(mAdapter);
		listview.setOnItemClickListener(this);
		lv_station.setAdapter(sAdapter);
		lv_station.setOnItemClickListener(this);
		
		// The dialog opens right after the views are bound, so the user is asked for a query as
		// soon as the screen appears.
		showDialog();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_right_btn2:
			showDialog();
			break;
		default:
			break;
		}

	}
	
	private void showDialog(){
		// The dialog is reused with a search title and hint; the text entered comes back through
		// onChangeClick.
		ChangeNickNameDialog dialog = new ChangeNickNameDialog(this , "车/充电站搜索" , "请输入车牌号或站点名称" , 0);
		dialog.OnChangeNickNameClickListener(this);
		dialog.show();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The two lists share this listener, so the tapped list is told apart by its adapter type,
		// and any other adapter is treated as the station list.
		if (parent.getAdapter() instanceof CarSearchListAdapter) {

			Vehicle v = mAdapter.getItem(position);

			Intent intent = new Intent();
			intent.setClass(this, ActCarDetail.class);
			intent.putExtra("key_vehicle", v);
			startActivity(intent);

		} else {

			ChargingStation station = (ChargingStation) sAdapter.getItem(position);
			Intent intent = new Intent();
			intent.setClass(this, ActStationDetail.class);
			intent.putExtra("key_station", station);
			startActivity(intent);
		}

	}

	@Override
	public void onChangeClick(String newName) {
		// The same text is sent as a number plate for vehicles and as a name for stations, so one
		// query searches both kinds.
		reqCarList(newName);
		reqStations(newName);
	}

	@Override
	public void onActionSuccess(int flag, String result, Bundle bundle) {
		super.onActionSuccess(flag, result, bundle);
		// The first response of either kind swaps the search tip for the result area; later
		// responses find the tip already gone and skip this.
		if(mSearchTipTvFiled.isShown()){
			mSearchTipTvFiled.setVisibility(View.GONE);
			mSearchLlFiled.setVisibility(View.VISIBLE);
		}

		switch (flag) {
		// 40007 matches the command set in reqCarList, so this branch handles vehicle results.
		case 40007:
			BaseVehicleList vehicleList = JSON.parseObject(result,
					BaseVehicleList.class);

			// An empty list and a null list both hide the "车辆" header and show a not-found toast,
			// while any earlier vehicle results in the adapter are replaced.
			if (vehicleList.getList() != null) {
				if (vehicleList.getList().size() == 0) {
					ToastUtil.showToast("未找到符合结果的车辆");
					search_car.setVisibility(View.GONE);
					mAdapter.updateItems(vehicleList.getList());
				} else {
					mAdapter.updateItems(vehicleList.getList());
					search_car.setText("车辆");
					search_car.setVisibility(View.VISIBLE);
				}

			} else {
				search_car.setVisibility(View.GONE);
				ToastUtil.showToast("未找到符合结果的车辆");
				mAdapter.updateItems(vehicleList.getList());
 
			}
			break;

		// 40010 matches the command set in reqStations, so this branch handles station results and
		// mirrors the vehicle branch.
		case 40010:
			BaseStationList stationList = JSON.parseObject(result,
					BaseStationList.class);

			if (stationList.getList() != null) {
				if (stationList.getList().size() == 0) {
					ToastUtil.showToast("未找到符合结果的充电站");
					sAdapter.updateItems(stationList.getList());
					search_station.setVisibility(View.GONE);
				} else {
					search_station.setVisibility(View.VISIBLE);
					search_station.setText("充电站");
					sAdapter.updateItems(stationList.getList());
				}
			} else {
				search_station.setVisibility(View.GONE);
				ToastUtil.showToast("未找到符合结果的充电站");
				sAdapter.updateItems(stationList.getList());
			}

			break;

		default:
			break;
		}
	}

	@Override
	public void onActionFailed(int flag, String result, Bundle data) {
		// Failures are reported only while mApp.isFirstTime() is true and a message exists; a
		// session-expired message goes to the base handler, others become a toast, and everything
		// else is dropped silently.
		if(mApp.isFirstTime() && result!=null){
			if(result.contains("登录会话已过期或账号由其他设备登录")){
				super.onActionFailed(flag, result, data);
			}else{
				ToastUtil.showToast(result+"");
			}
		}
	}

	/**
	 * 车辆列表
	 */
	protected void reqCarList(String numberPlate) {

		CmdVehicleList cmdVehicle = new CmdVehicleList();

		cmdVehicle.setCmd(40007);
		cmdVehicle.setState("0");
		// Only the first page is asked for, with up to 15 vehicles.
		cmdVehicle.setPaging(1);
		cmdVehicle.setPageIndex(1);
		cmdVehicle.setPageSize(15);
		cmdVehicle.setNumberPlate(numberPlate);
		cmdVehicle.setLat(lat);
		cmdVehicle.setLng(lng);

		reqParams(40007,
				JSON.toJSONString(cmdVehicle));

	}

	/**
	 * 获取站点列表
	 */
	protected void reqStations(String name) {
		CmdStationList cmdStation = new CmdStationList();
		cmdStation.setCmd(40010);
		cmdStation.setPaging(1);
		cmdStation.setPageIndex(1);
		// Station search asks for the first page only, with up to 8 stations, so results stay
		// short next to the vehicle list.
		cmdStation.setPageSize(8);
		cmdStation.setName(name);
		cmdStation.setLat(lat);
		cmdStation.setLng(lng);

		reqParams(40010,
				JSON.toJSONString(cmdStation));
	}
}

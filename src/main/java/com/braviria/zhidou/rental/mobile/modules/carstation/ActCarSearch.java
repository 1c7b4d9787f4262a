/*
 * Searches cars and charging stations with one query. A text dialog opens on start and from the
 * right title button. The entered text goes out as two requests, 40007 for vehicles matched by
 * number plate and 40010 for stations matched by name, both carrying the lat and lng the caller
 * passed. Each reply fills its own list and header, and tapping a row opens ActCarDetail or
 * ActStationDetail with that item.
 */
package com.braviria.zhidou.rental.mobile.modules.carstation;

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
import com.braviria.zhidou.rental.mobile.helper.base.BaseActivity;
import com.braviria.zhidou.rental.mobile.modules.carstation.model.BaseStationList;
import com.braviria.zhidou.rental.mobile.modules.carstation.model.BaseVehicleList;
import com.braviria.zhidou.rental.mobile.modules.carstation.model.ChargingStation;
import com.braviria.zhidou.rental.mobile.modules.carstation.model.CmdStationList;
import com.braviria.zhidou.rental.mobile.modules.carstation.model.CmdVehicleList;
import com.braviria.zhidou.rental.mobile.modules.carstation.model.Vehicle;
import com.braviria.zhidou.rental.mobile.utils.ToastUtil;
import com.braviria.zhidou.rental.mobile.widgets.ChangeNickNameDialog;

/**车点、车辆搜索界面
 * <p>类名</p>  ActCarSearch
 */
public class ActCarSearch extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener ,ChangeNickNameDialog.OnChangeNickNameClickListener{

    /**
     * Holds vehicle results, while lv_station holds station results; both lists share this
     * activity's item click handler.
     */
    private ListView listview;
    private ListView lv_station;
    private CarSearchListAdapter mAdapter;
    private StationSearchListAdapter sAdapter;
    private TextView mSearchTipTvFiled, search_car, search_station;
    private LinearLayout mSearchLlFiled;
    /**
     * Passed unchanged as strings into both requests; null if the caller supplied none.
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
        // Both adapters are created before initView, because it binds them to the lists.
        mAdapter = new CarSearchListAdapter(this);
        sAdapter = new StationSearchListAdapter(this);
        initView();
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        mLeftButton1.setVisibility(View.VISIBLE);
        mCenterTitle.setText(R.string.search_start);
        // The search icon sits in the second right title slot and reopens the query dialog.
        ImageButton imageButton = (ImageButton) findViewById(R.id.titlebar_right_btn2);
        imageButton.setBackgroundResource(R.drawable.car_search);
        imageButton.setVisibility(View.VISIBLE);
        imageButton.setOnClickListener(this);

    }

    private void initView() {
        search_car = (TextView) findViewById(R.id.search_car);
        search_station = (TextView) findViewById(R.id.search_station);
        mSearchTipTvFiled = (TextView) findViewById(R.id.search_tip_tv);
        mSearchLlFiled = (LinearLayout) findViewById(R.id.search_ll);
        lv_station = (ListView) findViewById(R.id.lv_station);
        listview = (ListView) findViewById(R.id.listview);
        listview.setAdapter(mAdapter);
        listview.setOnItemClickListener(this);
        lv_station.setAdapter(sAdapter);
        lv_station.setOnItemClickListener(this);
        // The dialog opens as soon as the screen is built, so a search can start without a tap.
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
        ChangeNickNameDialog dialog = new ChangeNickNameDialog(this, 
                "车/充电站搜索", "请输入车牌号或站点名称",  0);
        dialog.OnChangeNickNameClickListener(this);
        dialog.show();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // Both lists report here. The adapter type tells which list was tapped, and position
        // indexes that adapter's items.
        if (parent.getAdapter() instanceof CarSearchListAdapter){
            Vehicle v = mAdapter.getItem(position);
            Intent intent = new Intent();
            intent.setClass(ActCarSearch.this, ActCarDetail.class);
            // The key matches what ActCarDetail reads in onCreate.
            intent.putExtra("key_vehicle", v);
            startActivity(intent);
        } else {
            ChargingStation station = (ChargingStation) sAdapter.getItem(position);
            Intent intent = new Intent();
            intent.setClass(ActCarSearch.this, ActStationDetail.class);
            intent.putExtra("key_station", station);
            startActivity(intent);
        }
    }

    @Override
    public void onChangeClick(String newName) {
        // Every submission sends both requests, and their replies arrive separately and fill their
        // lists independently.
        reqCarList(newName);
        reqStations(newName);
    }

    @Override
    public void onActionSuccess(int flag, String result, Bundle data) {
        super.onActionSuccess(flag, result, data);
        // The first reply of either kind swaps the tip text for the result area; later replies
        // leave the layout as is.
        if (mSearchTipTvFiled.isShown()){
            mSearchTipTvFiled.setVisibility(View.GONE);
            mSearchLlFiled.setVisibility(View.VISIBLE);
        }
        switch (flag) {
            case 40007:
                BaseVehicleList vehicleList = JSON.parseObject(result,
                        BaseVehicleList.class);
                // Null and empty lists get the same treatment: a toast, a hidden header and an
                // adapter update, so results of a previous search disappear.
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
            case 40010:
                BaseStationList stationList = JSON.parseObject(result,
                        BaseStationList.class);
                // Same handling as vehicles: the station adapter is updated in every branch, and
                // the header shows only when stations were found.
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
        // Only the session-expired message reaches the base class; other failures are shown as a
        // toast.
        if (result != null) {
            if (result.contains("登录会话已过期或账号由其他设备登录")) {
                super.onActionFailed(flag, result, data);
            } else {
                ToastUtil.showToast("" + result);
            }
        }
    }

    /**
     * 请求车辆
     *
     * @param numberPlate
     */
    protected void reqCarList(String numberPlate) {
        // Asks for the first page only, up to 15 vehicles; state "0" is sent as given.
        CmdVehicleList cmdVehicle = new CmdVehicleList();
        cmdVehicle.setCmd(40007);
        cmdVehicle.setState("0");
        cmdVehicle.setPaging(1);
        cmdVehicle.setPageIndex(1);
        cmdVehicle.setPageSize(15);
        cmdVehicle.setNumberPlate(numberPlate);
        cmdVehicle.setLat(lat);
        cmdVehicle.setLng(lng);
        reqParams(40007, JSON.toJSONString(cmdVehicle));
    }

    /**
     * 请求充电站
     *
     * @param name
     */
    protected void reqStations(String name) {
        CmdStationList cmdStation = new CmdStationList();
        cmdStation.setCmd(40010);
        cmdStation.setPaging(1);
        cmdStation.setPageIndex(1);
        // Stations are limited to 8 on the first page, and there is no load-more here.
        cmdStation.setPageSize(8);
        cmdStation.setName(name);
        cmdStation.setLat(lat);
        cmdStation.setLng(lng);
        reqParams(40010, JSON.toJSONString(cmdStation));
    }
}

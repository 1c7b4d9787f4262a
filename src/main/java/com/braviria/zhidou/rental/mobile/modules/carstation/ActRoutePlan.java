/*
 * Shows a walking route on a Baidu map from the device's current position to one target point, and
 * for a booking it also lets the user rent or open the booked item or cancel the booking. initData
 * reads the launching intent's "type" extra to pick the target coordinates, marker icon and info
 * panel, then starts location updates. The first location fix starts a walking route search, and
 * onGetWalkingRouteResult draws either the route or a single marker at the target. The two booking
 * buttons open confirmation dialogs identified by a flag; a confirmed dialog sends a JSON command
 * through reqParams, and onActionSuccess reacts by command code. mBookRecord, mLatLng and mMapId
 * are the state shared by these steps.
 */
package com.braviria.zhidou.rental.mobile.modules.carstation;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.base.baidu.OverlayManager;
import android.support.base.baidu.WalkingRouteOverlay;
import android.support.base.sharedpreferences.ShareUtils;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteLine;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteLine;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.braviria.zhidou.rental.mobile.R;
import com.braviria.zhidou.rental.mobile.XdyApplication;
import com.braviria.zhidou.rental.mobile.helper.base.BaseActivity;
import com.braviria.zhidou.rental.mobile.helper.bean.MyEvent;
import com.braviria.zhidou.rental.mobile.modules.carstation.model.CancelBookCar;
import com.braviria.zhidou.rental.mobile.modules.user.book.ActMyBooking;
import com.braviria.zhidou.rental.mobile.modules.user.book.model.BookRecord;
import com.braviria.zhidou.rental.mobile.modules.user.book.model.CmdCancelBookPile;
import com.braviria.zhidou.rental.mobile.modules.user.book.model.CmdOpenPile;
import com.braviria.zhidou.rental.mobile.modules.user.book.model.CmdRentalCar;
import com.braviria.zhidou.rental.mobile.utils.BdLocationImpl;
import com.braviria.zhidou.rental.mobile.utils.ToastUtil;
import com.braviria.zhidou.rental.mobile.widgets.StandardDialog;
import com.braviria.zhidou.rental.mobile.widgets.TimerTextView;
import com.ypy.eventbus.EventBus;

import java.text.SimpleDateFormat;

public class ActRoutePlan extends BaseActivity implements OnGetRoutePlanResultListener, BdLocationImpl.OnBDLocationCompletedListener, View.OnClickListener {
    private MapView mMapView;
    private BaiduMap mBaidumap;
    /**
     * Set only in initData and its two handle methods; both the route search's end node and the
     * fallback marker use it.
     */
    private LatLng mLatLng;    //目标位置
    /**
     * Holds the last heading from the orientation listener and is passed as the location layer's
     * direction.
     */
    private int mXDirection;    //用于map的旋转
    private SensorOrientationImpl mOrientationImpl;
    private BdLocationImpl mLocationImpl;//百度定位数据监听

    private TextView mElecticTvfiled;
    private TextView mNumberPlateTvFiled;
    private TextView mMileageTvFiled;
    private Button bt_open_clock;
    private Button bt_cancel_book;
    private TimerTextView map_tv_time;

    /**
     * Stays null for intent types 0 and 3, so onClick and the dialog listener return early for
     * those screens.
     */
    private BookRecord mBookRecord;

    Button mBtnPre = null;//上一个节点
    Button mBtnNext = null;//下一个节点
    /**
     * A value of -1 means no step is selected yet; nodeClick moves it within 0 to steps-1.
     */
    int nodeIndex = -1;//节点索引,供浏览节点时使用
    private RouteLine<?> route = null;
    OverlayManager routeOverlay = null;
    boolean useDefaultIcon = false;
    private TextView popupText = null;//泡泡view
    /**
     * Starts false and becomes true on the first location fix, so the route search and progress
     * dialog run once only.
     */
    private boolean mIsFirst = false;//路线规划提示

    // 搜索相关
    RoutePlanSearch mSearch = null;    // 路线规划搜索模块

    private GpsLoactionImpl mGpsLocationImpl;
    /**
     * Marker icon for the target, used by both the fallback marker and the route's end marker;
     * types 2 and 3 switch it to the site icon.
     */
    private int mMapId = R.drawable.map_car;

    /**
     * Progress dialog shown while the walking search runs; each result callback dismisses it and
     * sets it to null.
     */
    private Dialog routeDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews looks up any of its views.
        setContentView(R.layout.act_postion_map);
        setStatusBar(ActRoutePlan.this, R.color.fuckgreen);
        initTitleBar();
        initViews();
        // initData must follow initViews because the booking handlers write into the text views
        // found there.
        initData();
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        mCenterTitle.setVisibility(View.VISIBLE);
        mCenterTitle.setText("路径导航");
        mLeftButton1.setVisibility(View.VISIBLE);
    }

    private void initViews() {
        mMapView = (MapView) findViewById(R.id.bmapView);

        // Removes two child views of the map; index 2 goes first so index 1 still refers to the
        // same child when it is removed.
        mMapView.removeViewAt(2);
        mMapView.removeViewAt(1);
        mBaidumap = mMapView.getMap();
        // Enables the location layer so that later setMyLocationData calls appear on the map.
        mBaidumap.setMyLocationEnabled(true);

        mBtnPre = (Button) findViewById(R.id.pre);
        mBtnNext = (Button) findViewById(R.id.next);
        // The step buttons stay hidden here and are not made visible anywhere in this class.
        mBtnPre.setVisibility(View.INVISIBLE);
        mBtnNext.setVisibility(View.INVISIBLE);

        // 定位图层跟随模式
        mBaidumap.setMyLocationConfigeration(new MyLocationConfiguration(MyLocationConfiguration.LocationMode.FOLLOWING, true, null));

        bt_open_clock = (Button) findViewById(R.id.bt_open_clock);
        bt_cancel_book = (Button) findViewById(R.id.bt_cancel_book);
        bt_open_clock.setOnClickListener(this);
        bt_cancel_book.setOnClickListener(this);

        mElecticTvfiled = (TextView) findViewById(R.id.map_electric_num);
        mNumberPlateTvFiled = (TextView) findViewById(R.id.map_license_plate);
        mMileageTvFiled = (TextView) findViewById(R.id.map_mileage);
        map_tv_time = (TimerTextView) findViewById(R.id.map_tv_time);
    }

    @SuppressWarnings("deprecation")
    private void initData() {
        Intent intent = getIntent();
        // Types: 0 plain point, 1 booked car, 2 booked charging pile, 3 point from nearby sites;
        // any other value leaves mLatLng and mBookRecord unset.
        int type = intent.getIntExtra("type", 0);
        switch (type) {
            case 0:
                // Missing extras fall back to 0, which places the target at latitude 0, longitude
                // 0.
                double lats = intent.getDoubleExtra("lat", 0);
                double lngs = intent.getDoubleExtra("lng", 0);
                mLatLng = new LatLng(lats, lngs);
                // No booking exists for a plain point, so the booking info panel with its buttons
                // is hidden.
                findViewById(R.id.rl_book_record).setVisibility(View.INVISIBLE);
                break;
            case 1:
                mBookRecord = (BookRecord) intent.getSerializableExtra("info");
                if (mBookRecord != null) {
                    // A null record skips the panel setup and leaves mLatLng null for the route
                    // search.
                    handleBookCar();
                }
                break;
            case 2:
                mMapId = R.drawable.map_site;
                mBookRecord = (BookRecord) intent.getSerializableExtra("info");
                if (mBookRecord != null) {
                    handleBookPile();
                }
                break;
            case 3:  //从附近网点过来的
                mMapId = R.drawable.map_site;
                double pileLats = intent.getDoubleExtra("lat", 0);
                double pileLngs = intent.getDoubleExtra("lng", 0);
                mLatLng = new LatLng(pileLats, pileLngs);
                findViewById(R.id.rl_book_record).setVisibility(View.INVISIBLE);
                break;
        }
        // Location starts only after mLatLng is decided, since the first fix uses it as the
        // route's end point.
        OpenBdLocationListener();
    }

    @SuppressWarnings({"deprecation", "unused"})
    private void handleBookCar() {
        // A failure in setting up the countdown is printed and ignored so the remaining fields are
        // still filled.
        try {
            map_tv_time.setTime(mBookRecord.getCurrentTime(), mBookRecord.getEndTime(), new SimpleDateFormat("yy-MM-dd HH:mm:ss"), mBookRecord.getBaseTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        mElecticTvfiled.setText(mBookRecord.getElectricity() + "%");
        mNumberPlateTvFiled.setText(mBookRecord.getNumberPlate());
        // The cast truncates the mileage, for example 123.9 is shown as "可续航 123 KM".
        int miliage = (int) mBookRecord.getMileage();
        mMileageTvFiled.setText("可续航 " + miliage + " KM");
        double lats = mBookRecord.getLat();
        double lngs = mBookRecord.getLng();
        mLatLng = new LatLng(lats, lngs);
    }

    private void handleBookPile() {
        // The panel is reused for a pile: the open button is relabelled, the electricity field
        // shows the pile serial number and the mileage field is hidden.
        bt_open_clock.setText("开启\n桩锁");
        mElecticTvfiled.setText(mBookRecord.getPileInSerialNum() + "号");
        mElecticTvfiled.setBackgroundResource(R.drawable.list_pile);
        mNumberPlateTvFiled.setText("小灵狗充电桩");
        mMileageTvFiled.setVisibility(View.INVISIBLE);
        try {
            map_tv_time.setTime(mBookRecord.getCurrentTime(), mBookRecord.getEndTime(), new SimpleDateFormat("yy-MM-dd HH:mm:ss"), mBookRecord.getBaseTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        double lats = mBookRecord.getLat();
        double lngs = mBookRecord.getLng();
        mLatLng = new LatLng(lats, lngs);
    }

    //方向传感器监听
    private void initOritationListener() {
        mOrientationImpl = new SensorOrientationImpl(this);
        mOrientationImpl.setOnOrientationListener(new SensorOrientationImpl.OnOrientationListener() {
            @Override
            public void onOrientationChanged(int x) {
                // Each heading change sets the location layer to the target's coordinates with
                // that heading and recentres the map on the target.
                mXDirection = x;
                mBaidumap.setMyLocationData(
                        new MyLocationData.Builder().direction(mXDirection)
                                .latitude(mLatLng.latitude)
                                .longitude(mLatLng.longitude).build());
                animateMap2Loc(mLatLng);
            }
        });
    }

    //定位监听
    private void OpenBdLocationListener() {
        // The search object is created and given its listener before location starts, because the
        // first fix calls walkingSearch on it.
        mSearch = RoutePlanSearch.newInstance();
        mSearch.setOnGetRoutePlanResultListener(this);   //附近路线规划
        // Uses the application context rather than the activity; this activity registers itself
        // for the location callbacks.
        mLocationImpl = new BdLocationImpl(XdyApplication.getAppContext(), true);
        mLocationImpl.setOnBdLocationCompletedListener(this);
        mLocationImpl.setListenMode(true);
        mLocationImpl.start();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        // The null check covers calls after onDestroy has cleared mMapView.
        if (mMapView != null) {
            mMapView.onResume();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        if (mMapView != null) {
            mMapView.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Location updates stop first so no callback reaches the map after it is destroyed;
        // mSearch is destroyed only when the map view was still present.
        mLocationImpl.delete();
        if (mMapView != null) {
            mBaidumap = null;
            mMapView.onDestroy();
            mMapView = null;
            mSearch.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Without a booking record neither button does anything.
        if (mBookRecord == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.bt_open_clock:
                // 类型 0 为车辆，1 为充电桩
                if (mBookRecord.getType() == 0) {
                    // The dialog flag decides the action: 2 leads to rental(), 4 to openPile(),
                    // through mDialogListener.
                    StandardDialog dialog = new StandardDialog(this, 2, getResources().getString(R.string.tip_rental_car_directly),
                            mDialogListener);
                    dialog.show();
                } else if (mBookRecord.getType() == 1) {
                    StandardDialog dialog = new StandardDialog(this, 4, "您确定直接打开充电桩吗？", mDialogListener);
                    dialog.show();
                    break;
                }
                break;
            case R.id.bt_cancel_book:
                // Cancel uses flag 1 for a car and 3 for a pile; a record of any other type shows
                // no dialog.
                if (mBookRecord.getType() == 0) {
                    StandardDialog dialog = new StandardDialog(this, 1, "您确定取消预约车辆吗？", mDialogListener);
                    dialog.show();
                } else if (mBookRecord.getType() == 1) {
                    StandardDialog dialog = new StandardDialog(this, 3, "您确定取消预约充电桩吗？", mDialogListener);
                    dialog.show();
                }
                break;
        }
    }

    private void cancelBookCar() {
        // The command code is passed both inside the JSON body and as the request flag;
        // onActionSuccess switches on the same code.
        CancelBookCar cancelBookCar = new CancelBookCar(50002, mBookRecord.getId(), memberId);
        reqParams(50002, JSON.toJSONString(cancelBookCar));
    }

    private void cancelBookPile() {
        CmdCancelBookPile cancelBookPile = new CmdCancelBookPile(50006, mBookRecord.getId(), memberId);
        reqParams(50006, JSON.toJSONString(cancelBookPile));
    }

    private void rental() {
        // Renting is keyed by the member and the car's VIN, not by the booking id.
        CmdRentalCar rentalCar = new CmdRentalCar(50003, memberId, mBookRecord.getVin());
        reqParams(50003, JSON.toJSONString(rentalCar));
    }

    private void openPile() {
        // Opening a pile needs the pile id and station id from the booking; the 2 is a fixed
        // argument of the command.
        CmdOpenPile openPile = new CmdOpenPile(50008, mBookRecord.getPileId(), 2, mBookRecord.getStationId());
        reqParams(50008, JSON.toJSONString(openPile));
    }

    // 对话框标识：1 取消预约车辆，2 租车，3 取消预约桩，4 开启充电桩，5 开门结果
    private StandardDialog.OnStandardDialogClickListener mDialogListener = new StandardDialog.OnStandardDialogClickListener() {
        @Override
        public void onStandardDialogClick(int flag, boolean btn) {
            // A dialog result arriving with no booking record is ignored.
            if (mBookRecord == null) {
                return;
            }
            // btn is true for the confirming button; only that button triggers a request.
            if (btn) {
                switch (flag) {
                    case 2:
                        rental();
                        break;
                    case 1:
                        cancelBookCar();
                        break;
                    case 3:
                        cancelBookPile();
                        break;
                    case 4:
                        openPile();
                        break;
                    case 5:
                        finish();
                        break;
                    default:
                        break;
                }
            } else {
                // Flag 5 closes the screen from either button, and since its dialog cannot be
                // cancelled, a button press is the only way out of it.
                switch (flag) {
                    case 5:
                        finish();
                        break;
                    default:
                        break;
                }
            }
        }
    };

    @SuppressWarnings("deprecation")
    @Override
    public void onActionSuccess(int flag, String result, Bundle bundle) {
        // Each case below matches a code sent by one of the request helpers above.
        super.onActionSuccess(flag, result, bundle);
        switch (flag) {

            case 50002:
                // The countdown is stopped before leaving so it does not keep running after the
                // booking is cancelled.
                if (map_tv_time != null) {
                    map_tv_time.cancelTimer();
                }
                // Posts MyEvent(0) on the default EventBus so subscribers can react to the changed
                // booking.
                EventBus.getDefault().post(new MyEvent(0));
                ToastUtil.showToast("成功！");
                Intent i = new Intent(this, ActMyBooking.class);
                // CLEAR_TOP brings an existing booking list to the front and removes activities
                // above it, then this screen finishes.
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                finish();
                break;
            case 50003:
                EventBus.getDefault().post(new MyEvent(0));
                // A non-empty saved "pin" is appended to the door-opened message; otherwise a
                // message without a pin is shown.
                String pin = ShareUtils.getStringParam("pin");
                if (!TextUtils.isEmpty(pin)) {
                    StandardDialog dialog = new StandardDialog(this, 5, getResources().getString(R.string.open_door_ok) + pin,
                            mDialogListener);
                    // Both dialogs use flag 5 and cannot be dismissed by back or outside touch, so
                    // the user must press a button, which finishes the screen.
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                } else {
                    StandardDialog dialog = new StandardDialog(this, 5, getResources().getString(R.string.open_door_ok2),
                            mDialogListener);
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                    break;
                }
                break;

            case 50006:
                if (map_tv_time != null) {
                    map_tv_time.cancelTimer();
                }
                EventBus.getDefault().post(new MyEvent(0));
                ToastUtil.showToast("取消预约桩成功！");
                Intent cancelBoolPileIntent = new Intent(this, ActMyBooking.class);
                cancelBoolPileIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(cancelBoolPileIntent);
                finish();
                break;

            case 50008:
                // A pile opened successfully leaves the user on this screen, unlike the cancel
                // cases.
                EventBus.getDefault().post(new MyEvent(0));
                ToastUtil.showToast("充电桩开锁成功！");
                break;
        }
    }

    @Override
    public void onActionFailed(int flag, String result, Bundle data) {
        // A null result shows nothing; only the session-expired message goes to the base handler,
        // any other text is shown as a toast.
        if (result != null) {
            if (result.contains("登录会话已过期或账号由其他设备登录")) {
                super.onActionFailed(flag, result, data);
            } else {
                ToastUtil.showToast("" + result);
            }
        }
    }

    /**
     * 发起节点浏览
     */
    public void nodeClick(View v) {
        // Returns while no route with steps is stored in route.
        if (route == null || route.getAllStep() == null) {
            return;
        }
        // From the start index -1 only "next" is accepted, moving to step 0.
        if (nodeIndex == -1 && v.getId() == R.id.pre) {
            return;
        }
        // 设置节点索引
        if (v.getId() == R.id.next) {
            // For a route of 3 steps "next" moves the index 0, 1, 2 and stops at 2, and "pre"
            // stops at 0.
            if (nodeIndex >= (route.getAllStep().size() - 1)) {
                return;
            }
            nodeIndex++;
        } else if (v.getId() == R.id.pre) {
            if (nodeIndex <= 0) {
                return;
            }
            nodeIndex--;
        }
        // 获取节结果信息
        LatLng nodeLocation = null;
        String nodeTitle = null;
        // Steps come from driving, walking or transit lines; any other step type gives no location
        // and the method returns without moving the map.
        Object step = route.getAllStep().get(nodeIndex);
        if (step instanceof DrivingRouteLine.DrivingStep) {
            nodeLocation = ((DrivingRouteLine.DrivingStep) step).getEntrance().getLocation();
            nodeTitle = ((DrivingRouteLine.DrivingStep) step).getInstructions();
        } else if (step instanceof WalkingRouteLine.WalkingStep) {
            nodeLocation = ((WalkingRouteLine.WalkingStep) step).getEntrance().getLocation();
            nodeTitle = ((WalkingRouteLine.WalkingStep) step).getInstructions();
        } else if (step instanceof TransitRouteLine.TransitStep) {
            nodeLocation = ((TransitRouteLine.TransitStep) step).getEntrance().getLocation();
            nodeTitle = ((TransitRouteLine.TransitStep) step).getInstructions();
        }
        if (nodeLocation == null || nodeTitle == null) {
            return;
        }
        // 移动节点至中心
        mBaidumap.setMapStatus(MapStatusUpdateFactory.newLatLng(nodeLocation));
        // show popup
        popupText = new TextView(this);
        popupText.setBackgroundResource(R.drawable.popup);
        popupText.setTextColor(Color.BLACK);
        popupText.setText(nodeTitle);
        mBaidumap.showInfoWindow(new InfoWindow(popupText, nodeLocation, 0));
    }

    @SuppressWarnings("deprecation")
    private void animateMap2Loc(LatLng ll) {
        // A null point is skipped, leaving the map where it is.
        if (ll != null) {
            MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
            mBaidumap.animateMapStatus(u);
        }
    }

    @Override
    public void onBdLocationCompleted(BDLocation bdLoc, boolean isMultiMode) {
        // Later fixes only move the location marker to the device position with its reported
        // direction and recentre the map there.
        if (mIsFirst) {
            MyLocationData locData = new MyLocationData.Builder().direction(bdLoc.getDirection()).latitude(bdLoc.getLatitude())
                    .longitude(bdLoc.getLongitude()).build();
            mBaidumap.setMyLocationData(locData);
            animateMap2Loc(new LatLng(bdLoc.getLatitude(), bdLoc.getLongitude()));
        } else {
            mIsFirst = true;
            // The progress dialog can be closed with back but not by touching outside; the search
            // still runs if it is closed.
            routeDialog = new Dialog(this, R.style.ProgressDialog);
            View view = LayoutInflater.from(this).inflate(R.layout.progress_dialog, null);
            ImageView loadingImage = (ImageView) view.findViewById(R.id.iv_loading);
            // The spinner animation starts only when the loading image's background is an
            // AnimationDrawable.
            if (loadingImage.getBackground() instanceof AnimationDrawable) {
                AnimationDrawable animationDrawable = (AnimationDrawable) loadingImage.getBackground();
                animationDrawable.start();
            }
            ((TextView) view.findViewById(R.id.tv_msg)).setText("正在规划路径，请稍候……");
            routeDialog.setContentView(view);
            routeDialog.setCanceledOnTouchOutside(false);
            routeDialog.setCancelable(true);
            routeDialog.show();
            PlanNode stNode = PlanNode.withLocation(new LatLng(bdLoc.getLatitude(), bdLoc.getLongitude()));
            PlanNode enNode = PlanNode.withLocation(mLatLng);
            // The route runs from the first fix to mLatLng; its result arrives in
            // onGetWalkingRouteResult.
            mSearch.walkingSearch(new WalkingRoutePlanOption().from(stNode).to(enNode));
            animateMap2Loc(new LatLng(bdLoc.getLatitude(), bdLoc.getLongitude()));
        }
    }

    @Override
    public void onGetBikingRouteResult(BikingRouteResult arg0) {
        // Only a walking search is issued here, so the other result callbacks just dismiss the
        // progress dialog.
        if (routeDialog != null && routeDialog.isShowing()) {
            routeDialog.dismiss();
            routeDialog = null;
        }
    }

    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult arg0) {
        if (routeDialog != null && routeDialog.isShowing()) {
            routeDialog.dismiss();
            routeDialog = null;
        }
    }

    @Override
    public void onGetTransitRouteResult(TransitRouteResult arg0) {

        if (routeDialog != null && routeDialog.isShowing()) {
            routeDialog.dismiss();
            routeDialog = null;
        }
    }

    @Override
    public void onGetWalkingRouteResult(WalkingRouteResult result) {
        if (routeDialog != null && routeDialog.isShowing()) {
            routeDialog.dismiss();
            routeDialog = null;
        }
        // A null result or any error other than NO_ERROR shows a toast and falls back to a single
        // marker at the target.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR || result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
            ToastUtil.showToast("抱歉，未找到结果");
            addOverlay();
        } else if (result.error == SearchResult.ERRORNO.NO_ERROR) {
            WalkingRouteOverlay overlay = new MyWalkingRouteOverlay(mBaidumap);
            // The overlay is set as the marker click listener so clicks on route markers reach it.
            mBaidumap.setOnMarkerClickListener(overlay);
            routeOverlay = overlay;
            // Only the first returned route line is drawn, then the map zooms to fit it.
            overlay.setData(result.getRouteLines().get(0));
            overlay.addToMap();
            overlay.zoomToSpan();
        }
    }

    private void addOverlay() {
        // A marker at the target drawn with the current mMapId icon at zIndex 0.
        OverlayOptions oo = new MarkerOptions().position(mLatLng).icon(BitmapDescriptorFactory.fromResource(mMapId)).zIndex(0);
        mBaidumap.addOverlay(oo);
    }

    /**
     * Walking route overlay with a blue dot at the start and the target's car or site icon at the
     * end.
     */
    private class MyWalkingRouteOverlay extends WalkingRouteOverlay {
        public MyWalkingRouteOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }

        @Override
        public BitmapDescriptor getStartMarker() {

            return BitmapDescriptorFactory.fromResource(R.drawable.blue_point);

        }

        @Override
        public BitmapDescriptor getTerminalMarker() {
            // Reads mMapId on each call, so the end marker matches the icon chosen in initData.
            return BitmapDescriptorFactory.fromResource(mMapId);
        }
    }
}

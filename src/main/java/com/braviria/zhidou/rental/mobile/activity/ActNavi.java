/*
 * Plans and launches turn-by-turn navigation from the device's current position to a latitude and
 * longitude passed in the intent. Two independent startups run at once: a one-shot location fix
 * through LocationAction and the navigation engine's initialization in a folder on external
 * storage. Each sets its own flag (isLocationed, isInit), and whichever finishes last calls
 * routeplanToNavi, so the route is planned only once both are done. A successful plan opens the
 * guide screen, and the next return to this activity closes it.
 */
package com.braviria.zhidou.rental.mobile.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.navisdk.adapter.BNOuterTTSPlayerCallback;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BNaviSettingManager;
import com.baidu.navisdk.adapter.BaiduNaviManager;
import com.braviria.zhidou.rental.mobile.R;
import com.braviria.zhidou.rental.mobile.utils.LocationAction;
import com.braviria.zhidou.rental.mobile.utils.SystemBarTintManager;
import com.braviria.zhidou.rental.mobile.utils.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 导航
 */
public class ActNavi extends Activity implements
        LocationAction.OnLocationCompletedListener {
    public static final String ROUTE_PLAN_NODE = "routePlanNode";
    protected LocationAction mLocationAction;
    /**
     * Destination latitude and longitude from the intent, 0.0 when absent; locationCompleted
     * converts them as BD-09 coordinates.
     */
    private double lats, lngs;
    private TextView mCenterTitle;
    private ImageView mLeftButton1;
    /**
     * isInit is set when the engine is ready and isLocationed when the location callback has run;
     * route planning waits for both.
     */
    private boolean isInit, isLocationed;
    private static final String APP_FOLDER_NAME = "";
    private String mSDCardPath = null;
    private static final String APP_NAME = "ZDRental";
    /**
     * Start and end route nodes built in locationCompleted; they stay null if the fix arrives as
     * null, and then no route is planned.
     */
    private BNRoutePlanNode sNode = null;
    private BNRoutePlanNode eNode = null;
    /**
     * False until the first onResume, so a later resume can tell it is a return from another
     * screen.
     */
    private boolean isFrist = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.act_navi);
        setStatusBar(this, R.color.fuckgreen);
        Intent intent = getIntent();
        lats = intent.getDoubleExtra("lat", 0.0);
        lngs = intent.getDoubleExtra("lng", 0.0);
        startLoc(true, true);
        initTitleBar();
        initViews();
        if (initDirs()) {
            initNavi();
        }
    }

    protected void startLoc(boolean isHide, boolean isOnlyOnce) {

        mLocationAction = new LocationAction(this);
        // Only isOnlyOnce is passed on; this activity is the completion listener.
        mLocationAction.setOnlyOnce(isOnlyOnce);
        mLocationAction.setOnLocationCompletedListener(this);
        mLocationAction.start();
    }

    protected void stopLoc() {
        // Clearing the field makes repeated calls harmless.
        if (mLocationAction != null) {
            mLocationAction.stop();
            mLocationAction = null;
        }
    }

    private void initTitleBar() {
        mLeftButton1 = (ImageView) findViewById(R.id.titlebar_left_btn);
        mCenterTitle = (TextView) findViewById(R.id.titlebar_title);

        mLeftButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume follows onCreate; any later one, such as returning from the guide
        // screen, closes this activity.
        if (isFrist) {
            finish();
        }
        isFrist = true;
    }

    @Override
    public void onDestroy() {
        // Stops the location request before teardown so its callback does not fire afterwards.
        stopLoc();
        super.onDestroy();
    }

    private void initViews() {
        mCenterTitle.setVisibility(View.VISIBLE);
        mCenterTitle.setText("路径导航");
        mLeftButton1.setVisibility(View.VISIBLE);
    }

    private boolean initDirs() {
        mSDCardPath = getSdcardDir();
        // Without mounted external storage the engine is never initialized, so isInit stays false
        // and no route is planned.
        if (mSDCardPath == null) {
            return false;
        }
        // Creates the ZDRental folder under the external storage root; an exception while creating
        // it also stops initialization.
        File f = new File(mSDCardPath, APP_NAME);
        if (!f.exists()) {
            try {
                f.mkdir();
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return true;
    }

    private String getSdcardDir() {
        if (Environment.getExternalStorageState().equalsIgnoreCase(
                Environment.MEDIA_MOUNTED)) {
            return Environment.getExternalStorageDirectory().toString();
        }
        return null;
    }

    private void initNavi() {

        // The engine keeps its data under the external storage path and APP_NAME; the callbacks
        // below report readiness.
        BaiduNaviManager.getInstance().init(this, mSDCardPath, APP_NAME,
                new BaiduNaviManager.NaviInitListener() {
                    public void onAuthResult(int status, String msg) {
                    }

                    public void initSuccess() {
                        // Settings are applied before isInit is set, so they are in place before
                        // any route is planned.
                        initSetting();
                        isInit = true;
                        if (isLocationed && isInit) {
                            routeplanToNavi();
                        }
                    }

                    public void initStart() {
                    }

                    public void initFailed() {
                        Toast.makeText(ActNavi.this, "百度导航引擎初始化失败", 0).show();
                    }
                }, null, null, null);

    }

    private void routeplanToNavi() {
        // Either node is null when the location callback received no fix.
        if (sNode == null || eNode == null)
            return;
        List<BNRoutePlanNode> list = new ArrayList<BNRoutePlanNode>();
        list.add(sNode);
        list.add(eNode);
        BaiduNaviManager.getInstance().launchNavigator(this, // 参数为当前Activity
                list, // 传added的nodes
                1,
                true,
                new DemoRoutePlanListener(sNode)); // 导航监听器
    }

    /**
     * Carries the start node to the guide screen once a route is ready.
     */
    public class DemoRoutePlanListener implements BaiduNaviManager.RoutePlanListener {

        private BNRoutePlanNode mBNRoutePlanNode = null;

        public DemoRoutePlanListener(BNRoutePlanNode node) {
            mBNRoutePlanNode = node;
        }

        @Override
        public void onJumpToNavigator() {
            Intent intent = new Intent(ActNavi.this,
                    BNDemoGuideActivity.class);
            Bundle bundle = new Bundle();
            // Stored under ROUTE_PLAN_NODE, the key the guide activity can read the start node
            // from.
            bundle.putSerializable(ROUTE_PLAN_NODE,
                    mBNRoutePlanNode);
            intent.putExtras(bundle);
            startActivity(intent);
        }

        @Override
        public void onRoutePlanFailed() {
            ToastUtil.showToast("规划路径失败！");
        }

    }

    @Override
    public void locationCompleted(BDLocation bdLocation) {
        if (bdLocation != null) {
            // 起点：当前位置，转换为国测局坐标
            double sY = LocationClient.getBDLocationInCoorType(bdLocation,
                    "bd09ll2gcj").getLatitude();
            double sX = LocationClient.getBDLocationInCoorType(bdLocation,
                    "bd09ll2gcj").getLongitude();
            sNode = new BNRoutePlanNode(sX, sY, bdLocation.getAddrStr(),
                    null, BNRoutePlanNode.CoordinateType.GCJ02);

            // 终点：传入的经纬度
            bdLocation.setLongitude(lngs);
            bdLocation.setLatitude(lats);
            sY = LocationClient.getBDLocationInCoorType(bdLocation,
                    "bd09ll2gcj").getLatitude();
            sX = LocationClient.getBDLocationInCoorType(bdLocation,
                    "bd09ll2gcj").getLongitude();
            eNode = new BNRoutePlanNode(sX, sY, null,
                    null, BNRoutePlanNode.CoordinateType.GCJ02);
        }

        // Set even when the fix is null, so planning is still attempted and simply returns in
        // routeplanToNavi.
        isLocationed = true;
        if (isLocationed && isInit) {
            routeplanToNavi();
        }
    }

    /**
     * Every method here is empty or returns 0.
     */
    public BNOuterTTSPlayerCallback mTTSCallback = new BNOuterTTSPlayerCallback() {

        @Override
        public void stopTTS() {
        }

        @Override
        public void resumeTTS() {
        }

        @Override
        public void releaseTTSPlayer() {
        }

        @Override
        public int playTTSText(String speech, int bPreempt) {
            return 0;
        }

        @Override
        public void phoneHangUp() {
        }

        @Override
        public void phoneCalling() {
        }

        @Override
        public void pauseTTS() {
        }

        @Override
        public void initTTSPlayer() {
        }

        @Override
        public int getTTSState() {
            return 0;
        }
    };

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void setStatusBar(Activity activity, int color) {
        // From KitKat on, the status bar is made translucent so the tint view can show behind it;
        // the tint itself is set on every version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window win = activity.getWindow();
            WindowManager.LayoutParams winParams = win.getAttributes();
            final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            winParams.flags |= bits;
            win.setAttributes(winParams);
        }
        SystemBarTintManager tintManager = new SystemBarTintManager(activity);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(color);
    }

    /**
     * Setting values are passed to the engine as given; the comments below name each setting.
     */
    private void initSetting() {
        // 设置昼夜模式
        BNaviSettingManager
                .setDayNightMode(2);
        // 设置是否显示路况
        BNaviSettingManager.setShowTotalRoadConditionBar(1);
        // 设置语音模式
        BNaviSettingManager
                .setVoiceMode(1);
        // 设置省电模式
        BNaviSettingManager
                .setPowerSaveMode(2);
        // 设置实时路况条
        BNaviSettingManager
                .setRealRoadCondition(1);

    }
}

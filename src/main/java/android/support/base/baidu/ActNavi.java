/*
 * Runs Baidu turn-by-turn navigation from the device's current position to a destination passed as
 * the "lat" and "lng" intent extras. onCreate starts a one-shot location request and initialises
 * the navigation engine at the same time. Because either can finish first, the flags isLocationed
 * and isInit are both checked in each callback, and whichever arrives second calls
 * routeplanToNavi. That method plans the route; on success the route listener opens
 * BNDemoGuideActivity. Any onResume after the first closes this screen, so coming back from
 * guidance ends the flow.
 */
package android.support.base.baidu;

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

public class ActNavi extends Activity implements LocationAction.OnLocationCompletedListener {

    /**
     * Bundle key under which the start node is handed to BNDemoGuideActivity.
     */
    public static final String ROUTE_PLAN_NODE = "routePlanNode";
    private static final String APP_FOLDER_NAME = "";
    private static final String APP_NAME = "ZDRental";
    /**
     * External storage root, set by initDirs and passed to the navigation engine; stays null when
     * storage is not mounted.
     */
    private String mSDCardPath = null;

    private ImageView mLeftButton1;
    private TextView mCenterTitle;

    /**
     * Start node (current position) and end node (destination), both built in locationCompleted;
     * routeplanToNavi does nothing while either is null.
     */
    private BNRoutePlanNode sNode = null;
    private BNRoutePlanNode eNode = null;
    protected LocationAction mLocationAction;
    /**
     * False until the first onResume; once set, any later resume finishes the activity.
     */
    private boolean isFrist = false;
    /**
     * Readiness flags: isInit is set in initSuccess and isLocationed in locationCompleted;
     * navigation starts only when both are true.
     */
    private boolean isInit;
    private boolean isLocationed;
    /**
     * Destination latitude and longitude read from the intent, later converted into eNode.
     */
    private double lats;
    private double lngs;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.act_navi);
        setStatusBar(this, R.color.fuckgreen);
        Intent intent = getIntent();
        // A missing extra defaults to 0, so the destination becomes latitude 0, longitude 0.
        lats = intent.getDoubleExtra("lat", 0);
        lngs = intent.getDoubleExtra("lng", 0);
        // Location is requested before engine init so that both run concurrently; a single fix is
        // enough to build the start node.
        startLoc(true, true);
        initTitleBar();
        initViews();
        // If storage is not mounted, or creating the folder throws, the engine is never
        // initialised, isInit stays false and navigation never launches.
        if (initDirs()) {
            initNavi();
        }
    }

    /**
     * Creates a fresh LocationAction on each call and registers this activity as its listener, so
     * the result arrives in locationCompleted.
     */
    protected void startLoc(boolean isHide, boolean isOnlyOnce) {
        mLocationAction = new LocationAction(this);
        mLocationAction.setOnlyOnce(isOnlyOnce); // 如果设置只获取一次，就不要设置轮询间隔时间
        mLocationAction.setOnLocationCompletedListener(this);
        mLocationAction.start();
    }

    /**
     * The null check and reset make a second call do nothing.
     */
    protected void stopLoc() {
        if (mLocationAction != null) {
            mLocationAction.stop();
            mLocationAction = null;
        }
    }

    private void initTitleBar() {
        mLeftButton1 = (ImageView) this.findViewById(R.id.titlebar_left_btn);
        mCenterTitle = (TextView) this.findViewById(R.id.titlebar_title);
        mLeftButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume follows onCreate. A later one means the user came back, for example
        // from the guidance screen, so the activity closes instead of showing an empty page.
        if (isFrist == true) {
            this.finish();
        }
        isFrist = true;
    }

    @Override
    public void onDestroy() {
        // Stops location before the activity is torn down so no callback reaches a destroyed
        // activity.
        stopLoc();
        super.onDestroy();
    }

    private void initViews() {
        mCenterTitle.setVisibility(View.VISIBLE);
        mCenterTitle.setText("路径导航");
        mLeftButton1.setVisibility(View.VISIBLE);
    }

    /**
     * Creates the APP_NAME folder under the storage root when it is absent; returns false only
     * when storage is unavailable or mkdir throws.
     */
    private boolean initDirs() {
        mSDCardPath = getSdcardDir();
        if (mSDCardPath == null) {
            return false;
        }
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
        // Only the MEDIA_MOUNTED state (compared case-insensitively) yields a path; read-only or
        // removed storage returns null.
        if (Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED)) {
            return Environment.getExternalStorageDirectory().toString();
        }
        return null;
    }


    private void initNavi() {
        // Initialises the engine with the storage path and folder name; the listener callbacks
        // drive what happens next.
        BaiduNaviManager.getInstance().init(this, mSDCardPath, APP_NAME, new BaiduNaviManager.NaviInitListener() {

            public void onAuthResult(int status, String msg) {

            }

            // Settings are applied before the flag is set. If the location fix already arrived,
            // this is the second event and routing starts here.
            public void initSuccess() {
                initSetting();
                isInit = true;
                if (isLocationed && isInit) {
                    routeplanToNavi();
                }
            }

            public void initStart() {
            }

            // On failure only a toast is shown; isInit stays false, so routing is never started.
            public void initFailed() {
                Toast.makeText(ActNavi.this, "百度导航引擎初始化失败", Toast.LENGTH_SHORT).show();
            }
        }, null, null, null);

    }

    private void routeplanToNavi() {
        // When the location callback got a null fix the nodes are never set, so nothing launches.
        if (sNode != null && eNode != null) {
            List<BNRoutePlanNode> list = new ArrayList<>();
            list.add(sNode);
            list.add(eNode);
            // The list order gives start then end. The listener keeps the start node so it can
            // forward it to the guidance screen.
            BaiduNaviManager.getInstance().launchNavigator(this, list, 1, true, new DemoRoutePlanListener(sNode));
        }
    }


    /**
     * Receives the route-planning result and either opens guidance or reports failure.
     */
    public class DemoRoutePlanListener implements BaiduNaviManager.RoutePlanListener {

        private BNRoutePlanNode mBNRoutePlanNode = null;

        public DemoRoutePlanListener(BNRoutePlanNode node) {
            mBNRoutePlanNode = node;
        }

        @Override
        public void onJumpToNavigator() {
            // Sends the start node, serialised under ROUTE_PLAN_NODE, to the guidance activity.
            Intent intent = new Intent(ActNavi.this, BNDemoGuideActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable(ROUTE_PLAN_NODE, (BNRoutePlanNode) mBNRoutePlanNode);
            intent.putExtras(bundle);
            startActivity(intent);

        }

        @Override
        public void onRoutePlanFailed() {
            // Only a toast; the activity stays open with no retry.
            ToastUtil.showToast("规划路径失败！");
        }

    }


    @Override
    public void locationCompleted(BDLocation bdLocation) {

        if (bdLocation != null) {
            // The fix is converted with the "bd09ll2gcj" type so that both nodes can be tagged
            // GCJ02. The node constructor takes longitude first, hence sX before sY.
            double sY = LocationClient.getBDLocationInCoorType(bdLocation, "bd09ll2gcj").getLatitude();
            double sX = LocationClient.getBDLocationInCoorType(bdLocation, "bd09ll2gcj").getLongitude();
            sNode = new BNRoutePlanNode(sX, sY, bdLocation.getAddrStr(), null, BNRoutePlanNode.CoordinateType.GCJ02);
            // Reuses the same BDLocation object for the destination so it passes through the
            // identical conversion. sNode must already be built, because these setters overwrite
            // the fix's coordinates.
            bdLocation.setLongitude(lngs);
            bdLocation.setLatitude(lats);
            double eY = LocationClient.getBDLocationInCoorType(bdLocation, "bd09ll2gcj").getLatitude();
            double eX = LocationClient.getBDLocationInCoorType(bdLocation, "bd09ll2gcj").getLongitude();
            eNode = new BNRoutePlanNode(eX, eY, null, null, BNRoutePlanNode.CoordinateType.GCJ02);

        }
        // Set even for a null fix, so a null location with a ready engine reaches routeplanToNavi,
        // whose null check stops it.
        isLocationed = true;
        if (isLocationed && isInit) {
            routeplanToNavi();
        }
    }

    /**
     * On KitKat and later the status bar is made translucent, then SystemBarTintManager paints the
     * given colour resource behind it.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void setStatusBar(Activity activity, int color) {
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
     * 外部TTS播报回调，均为空实现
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


    /**
     * Runs inside initSuccess, so these global navigation settings are in place before any route
     * is launched.
     */
    private void initSetting() {
        // 设置全程路况条显示
        BNaviSettingManager.setShowTotalRoadConditionBar(1);
        // 设置导航播报模式
        BNaviSettingManager.setVoiceMode(1);
        // 是否开启路况
        BNaviSettingManager.setRealRoadCondition(1);
        // 设置省电模式
        BNaviSettingManager.setPowerSaveMode(2);
        // 设置导航界面日夜模式
        BNaviSettingManager.setDayNightMode(2);
    }

}

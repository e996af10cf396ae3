/*
 * Acts as a launch screen that verifies the app signature, starts background data tasks and then
 * hands off to MainActivity. Logged-out users go straight to MainActivity after a cached file is
 * deleted. For logged-in users it seeds coordinates and city from SharedUtils, registers a local
 * receiver for an UPDATE_LOCATION broadcast and starts a one-shot location fix. It also schedules
 * a Timer that opens MainActivity after 1000 ms when location and storage permissions are granted,
 * or after 400 ms otherwise. When the broadcast arrives, its values, or the stored ones as
 * fallback, drive startReqData, which launches the location-dependent feed requests.
 */
package com.garlania.huoxing.controller.activity;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.garlania.huoxing.DemoApplication;
import com.garlania.huoxing.controller.service.GetAlipayAccountInfoTask;
import com.garlania.huoxing.controller.service.GetContactsTask;
import com.garlania.huoxing.controller.service.GetRecommendCategoryTask;
import com.garlania.huoxing.controller.service.GetSearchRecommend;
import com.garlania.huoxing.controller.service.GuangchangFollowerArticlesTask;
import com.garlania.huoxing.controller.service.HomeProductsTask;
import com.garlania.huoxing.controller.service.MyJoinQuanziTask;
import com.garlania.huoxing.controller.service.NearbyQuanziTask;
import com.garlania.huoxing.controller.service.NearbyRecommendShopsTask;
import com.garlania.huoxing.controller.service.QuanziArticleTask;
import com.garlania.huoxing.controller.service.QuanziTypesTask;
import com.garlania.huoxing.controller.service.UserBasicInfoTask;
import com.garlania.huoxing.utils.LocationUtils;
import com.garlania.huoxing.utils.MyUtils;
import com.garlania.huoxing.utils.SharedUtils;
import com.garlania.huoxing.utils.SignCheck;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import java.util.Timer;
import java.util.TimerTask;

import pub.devrel.easypermissions.EasyPermissions;

public class WelcomeStartActivity extends Activity {

    /**
     * Created only on the logged-in path, in locationPermission, so it stays null for logged-out
     * users and onDestroy checks for that.
     */
    public LocationClient mLocationClient = null;
    /**
     * Built with the activity, but it forwards fixes to mLocationUtils, which is assigned in
     * locationPermission before the client is started.
     */
    private MyLocationListener myListener = new MyLocationListener();

    private LocationUtils mLocationUtils;

    LocalBroadcastManager mLBM;
    BroadcastReceiver mUpdateLocationReceiver;

    /**
     * mLat, mLng and mCityId start from stored values in onCreate, may be overwritten by the
     * UPDATE_LOCATION broadcast, and are read by startReqData.
     */
    private double mLat;
    private double mLng;
    private String mCityId;

    /**
     * Holds the single delayed hand-off to MainActivity so onDestroy can cancel it if it has not
     * fired yet.
     */
    private Timer mTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Runs before any task is started; a failed check only shows tips and logs, and the rest
        // of onCreate still runs.
        singCheck();

        //获取推荐分类数据
        GetRecommendCategoryTask.executeTask();
        //获取搜索关键词
        GetSearchRecommend.myExecuteTask();
        if (SharedUtils.getIsLoginBoolean(DemoApplication.getGlobalApplication())) {
            mCityId = SharedUtils.getCityId(this);
            mLat = SharedUtils.getUserLat(this);
            mLng = SharedUtils.getUserLng(this);

            // Sets up location and schedules the timed hand-off, so on this path the activity
            // stays open until Task fires.
            locationPermission();
            new MyJoinQuanziTask().executeTask();
            new UserBasicInfoTask().execute();
            GetContactsTask.executeTask();
            new QuanziTypesTask().execute();
            new GetAlipayAccountInfoTask().executeTask();

        } else {
            // 清理之前的读取文件
            DemoApplication.getGlobalApplication().deleteFile("tmp_my_join_quanzi.txt");
            // Logged-out path: no receiver, location client or timer is created, so onDestroy's
            // null checks skip all of them.
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        }
    }

    private void locationPermission() {
        mLocationUtils = new LocationUtils();
        mLBM = LocalBroadcastManager.getInstance(this);
        mUpdateLocationReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The default for each coordinate is the stored value, so a broadcast without
                // these extras keeps the previous position.
                mLat = intent.getDoubleExtra("lat", SharedUtils.getUserLat(DemoApplication.getGlobalApplication()));
                mLng = intent.getDoubleExtra("lng", SharedUtils.getUserLng(DemoApplication.getGlobalApplication()));
                mCityId = intent.getStringExtra("cityId");
                // getStringExtra returns null when the extra is absent, so the stored city id is
                // used instead.
                if (mCityId == null) {
                    mCityId = SharedUtils.getCityId(DemoApplication.getGlobalApplication());
                }
                Log.e("WelcomeStartActivity", mLat + "-----mLat");
                Log.e("WelcomeStartActivity", mLng + "-----mLng");
                Log.e("WelcomeStartActivity", mCityId + "-----mCityId");
                // Feed requests are started only from here, so they depend on an UPDATE_LOCATION
                // broadcast arriving before the activity is destroyed.
                startReqData();

                // 注销广播
                mLBM.unregisterReceiver(mUpdateLocationReceiver);
            }
        };

        // Registered before startLocation runs, so the receiver is in place before any location
        // request is made.
        mLBM.registerReceiver(mUpdateLocationReceiver, new IntentFilter("UPDATE_LOCATION"));

        mLocationClient = new LocationClient(getApplicationContext());   //声明LocationClient类
        mLocationClient.registerLocationListener(myListener);    //注册监听函数
        LocationClientOption option = new LocationClientOption();
        // Asks the SDK for BD09LL latitude/longitude coordinates.
        option.setCoorType("BD09LL");
        option.setScanSpan(0);  // 设置调用start()方法只是一次性定位，不会多次定位
        option.setOpenGps(true); //可选，默认false，设置是否使用gps
        mLocationClient.setLocOption(option);
        startLocation();
    }

    private void startLocation() {
        Log.e("WelcomeStartActivity", "startLocation");
        // All four permissions must already be granted; this method does not request them. Without
        // them, the client is never started and the hand-off fires sooner.
        if (EasyPermissions.hasPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

            Log.e("WelcomeStartActivity", "已经有权限");
            mLocationClient.start();
            mTimer = new Timer();
            // Task fires once on the Timer's own background thread, one second after the fix was
            // requested.
            mTimer.schedule(new Task(), 1000L);

        } else {

            Log.e("WelcomeStartActivity", "没有位置权限");
            mTimer = new Timer();
            mTimer.schedule(new Task(), 400L);

        }

    }

    private void startReqData() {
        // Each request starts at offset 0 with its own page size: 15 products, 6 square posts, 9
        // nearby circles and 6 followed posts, plus the current mCityId, mLat and mLng.
        String userId = MyUtils.MyUserId;
        //开始加载数据
        new HomeProductsTask().execute(userId, mCityId, 0, 15, "-1", mLat, mLng);
        //推荐的商家
        NearbyRecommendShopsTask.executeTask(0, 10);

        //加载广场的帖子数据
        new QuanziArticleTask().execute(userId, mCityId, 0, 6, "-1", mLat, mLng);

        //加载附近群子
        new NearbyQuanziTask().execute(userId, mCityId, 0, 9, mLat, mLng);

        //加载关注数据
        new GuangchangFollowerArticlesTask().execute(userId, mCityId, 0, 6, "-1", mLat, mLng);

        // Sent only after all feed requests above have been started.
        LocalBroadcastManager.getInstance(DemoApplication.getGlobalApplication()).sendBroadcast(new Intent("IS_SHOW_INVITATION_ACTIVITY"));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each guard covers a field that is set only on the logged-in path.
        if (mLBM != null) {
            mLBM.unregisterReceiver(mUpdateLocationReceiver);
        }
        if (mLocationUtils != null) {
            mLocationUtils.myDestroy();
        }
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
        if (mTimer != null) {
            // Cancelling drops a pending Task so MainActivity is not started after this activity
            // is destroyed.
            mTimer.cancel();
        }
    }

    class Task extends TimerTask {

        @Override
        public void run() {

            // TimerTask.run executes on the Timer thread, so starting the activity and finishing
            // are posted to the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(WelcomeStartActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }
            });
        }
    }

    public class MyLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {  // location 位置
            mLocationUtils.updateWithNewLocation(location);
        }

    }

    /**
     * SignCheck compares the app's signing certificate with the expected fingerprint. A mismatch
     * shows error tips but does not stop startup.
     */
    private void singCheck() {
        SignCheck signCheck=new SignCheck(this,"88:CB:A3:1C:E6:2A:69:44:D9:30:E2:9E:DA:D7:25:72:18:87:CF:3E");
        if (signCheck.check()) {
            Log.e("welcomeStart","签名正常");
        } else {
            signCheck.showCheckErrorTips();
            Log.e("welcomeStart","签名异常");
        }
    }

}

/*
 * Shows a Baidu map in one of two modes chosen by the "hasOther" extra. In view mode it centers on
 * the given point, shades a circle around it and hides the address bar and send button. In pick
 * mode it centers on the stored user location, draws it as the my-location dot and, on send, hands
 * those values back to the caller. The map view follows the activity's resume, pause and destroy
 * callbacks.
 */
package com.garlania.huoxing.controller.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.model.LatLng;
import com.garlania.huoxing.DemoApplication;
import com.garlania.huoxing.R;
import com.garlania.huoxing.utils.SharedUtils;
import com.garlania.huoxing.utils.StatusBarUtil;

/**
 * With "hasOther": shows the place at "otherLatitude"/"otherLongitude". Without it: shows my
 * located place and, on send, returns it as "latitude", "longitude" and "address".
 */
public class MyBaiduMapActivity extends Activity {

    private ImageView ivBackBtn;
    private MapView mvMap;
    private TextView tvAddress;
    private TextView tvSendBtn;
    private BaiduMap mBaiduMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_baidu_map);
        StatusBarUtil.setStatusBar(this, R.color.my_white, StatusBarUtil.MODE_DARK_ICONS);
        ivBackBtn = findViewById(R.id.iv_back_btn);
        mvMap = findViewById(R.id.mv_map);
        tvAddress = findViewById(R.id.tv_address);
        tvSendBtn = findViewById(R.id.tv_send_btn);
        // The BaiduMap controller is taken once here and used for every later status, overlay and
        // location call, including in onDestroy.
        mBaiduMap = mvMap.getMap();
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);

        ivBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        if (getIntent().getBooleanExtra("hasOther", false)) {
            // A missing extra falls back to 0, so a caller that sets only "hasOther" gets a map at
            // latitude 0, longitude 0.
            LatLng ll = new LatLng(getIntent().getDoubleExtra("otherLatitude", 0), getIntent().getDoubleExtra("otherLongitude", 0));
            mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(ll).zoom(15.0f).build()));
            // Shades a circle of radius 400 around the point rather than placing a pin; the 0xAA
            // alpha byte keeps the map partly visible under the fill and stroke.
            mBaiduMap.addOverlay(new CircleOptions().center(ll).radius(400).fillColor(0xAA333333).stroke(new Stroke(5, 0xAA03A9F4)));
            tvAddress.setVisibility(View.GONE);
            tvSendBtn.setVisibility(View.GONE);
        } else {
            // Read once and kept final, so the send listener returns the values from when the
            // screen opened, not any location stored later.
            final double lat = SharedUtils.getUserLat(DemoApplication.getGlobalApplication());
            final double lng = SharedUtils.getUserLng(DemoApplication.getGlobalApplication());
            final String address = SharedUtils.getCityAddress(DemoApplication.getGlobalApplication());
            mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(new LatLng(lat, lng)).zoom(15.0f).build()));
            // Turns on the my-location layer that draws the point passed to setMyLocationData;
            // onDestroy turns it off again before destroying the map view.
            mBaiduMap.setMyLocationEnabled(true);
            mBaiduMap.setMyLocationData(new MyLocationData.Builder().latitude(lat).longitude(lng).build());
            tvAddress.setText(address);
            tvSendBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("latitude", lat);
                    intent.putExtra("longitude", lng);
                    intent.putExtra("address", address);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MapView is told of each activity resume and pause here, so the map resumes and pauses
        // along with the screen.
        mvMap.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mvMap.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mBaiduMap.setMyLocationEnabled(false);
        mvMap.onDestroy();
    }
}

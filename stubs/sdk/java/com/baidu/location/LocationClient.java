// Stand-in for the Baidu location SDK's LocationClient: there is no positioning service here, so
// the position comes from the system property "huoxing.location" ("lat,lng"); with none set the
// fix has latitude and longitude 0, which the app treats as "no fix". After start() each listener
// gets one fix on the main thread (scan span under 1000 ms), or one per scan span until stop().
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private static final String TAG = "LocationClient";
    public static final String LOCATION_PROPERTY = "huoxing.location";

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> mListeners = new ArrayList<>();
    private LocationClientOption mOption = new LocationClientOption();

    private final Runnable mLocateTask = new Runnable() {
        @Override
        public void run() {
            BDLocation location = readLocation();
            for (BDAbstractLocationListener listener : new ArrayList<>(mListeners)) {
                listener.onReceiveLocation(location);
            }
            if (mOption.mScanSpan >= 1000) {
                mHandler.postDelayed(this, mOption.mScanSpan);
            }
        }
    };

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        mListeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        mOption = option;
    }

    public void start() {
        mHandler.removeCallbacks(mLocateTask);
        mHandler.post(mLocateTask);
    }

    public void stop() {
        mHandler.removeCallbacks(mLocateTask);
    }

    private static BDLocation readLocation() {
        String setting = System.getProperty(LOCATION_PROPERTY, "");
        String[] parts = setting.split(",");
        if (parts.length == 2) {
            try {
                return new BDLocation(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()), 30f, 0f);
            } catch (NumberFormatException e) {
                Log.e(TAG, "bad " + LOCATION_PROPERTY + ": " + setting);
            }
        }
        return new BDLocation(0, 0, 0f, 0f);
    }
}

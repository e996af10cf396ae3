/*
 * Turns a location fix into a stored, broadcast address. Either `updateWithNewLocation` overload
 * takes a fix, or the last saved coordinates when there is no fix, and starts an asynchronous
 * reverse geocode through `GeoCoder`. The listener fills the city, address, region text and adcode
 * fields, falling back to values saved in `SharedUtils` for any missing part. If the user is
 * logged in, it posts the position to the server on the global thread pool. `finishData` then
 * saves everything and broadcasts `UPDATE_LOCATION`, and the coder is destroyed once any result
 * arrives.
 */
package com.garlania.huoxing.utils;

import android.content.Intent;
import android.location.Location;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.garlania.huoxing.DemoApplication;
import com.garlania.huoxing.model.Model;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class LocationUtils {

    private static boolean mIsFirst = true;
    /**
     * Latitude and longitude used for the geocode request, the upload and the broadcast.
     */
    private double mLat;
    private double mLng;
    /**
     * Adcode from the geocode result as a decimal string, or the saved value when the result
     * reports 0.
     */
    private String mAdCode;
    private String mCityName;

    /** 反地理编码得到的具体地址
    */
    private String mCityAddress;
    /** 省市区组成的地址
     * 如: 江苏省苏州市昆山市
     */
    private String mAddressInfo;
    /**
     * First four characters of the adcode, for example 320583 gives "3205". It is saved as the
     * city id and sent as `cityPostalCode`. An adcode shorter than four characters leaves the
     * previous value, which is null on a new instance.
     */
    private String mPostalCode;

    /**
     * Created in the constructor and released by `myDestroy` after the first result arrives.
     */
    private GeoCoder mCoder;

    /**
     * Field initializers run before this body, so the listener is already non-null when it is
     * registered here, before any request can be made.
     */
    public LocationUtils() {
        this.mCoder = GeoCoder.newInstance();
        this.mCoder.setOnGetGeoCodeResultListener(mGeoCoderResultListener);
    }

    /*
    *   获取到定位信息的时候会回调监听哦
    * */
    public void updateWithNewLocation(BDLocation location) {
        //location存在，但是信息并不实时，返回的lat、lng都为0
        if(location != null && ((int)location.getLatitude()) != 0) {
            // Reached only when the latitude truncates to a nonzero int, so any latitude strictly
            // between -1 and 1 falls back to the saved coordinates. For example, 31.38 becomes 31
            // and is kept.
            mLat = location.getLatitude();
            mLng = location.getLongitude();
            Log.e("LocationUtils","经度："+mLat+" 纬度："+mLng);
        }else {
            Log.e("LocationUtils","无法定位");
            // These are the coordinates last written by `finishData`, stored as floats, so the
            // fallback carries float precision.
            mLat = SharedUtils.getUserLat(DemoApplication.getGlobalApplication());
            mLng = SharedUtils.getUserLng(DemoApplication.getGlobalApplication());
        }
        //① 反地理位置编码
        mCoder.reverseGeoCode(new ReverseGeoCodeOption()
                .location(new LatLng(mLat, mLng))
                .newVersion(1)
                .radius(500));
    }

    /**
     * Same flow as the `BDLocation` overload, for a platform `Location`; only the log tag differs.
     */
    public void updateWithNewLocation(Location location) {
        if(location != null && ((int)location.getLatitude()) != 0) {
            mLat = location.getLatitude();
            mLng = location.getLongitude();
            Log.e("LocationUtils2","经度："+mLat+" 纬度："+mLng);
        }else {
            Log.e("LocationUtils2","无法定位");
            mLat = SharedUtils.getUserLat(DemoApplication.getGlobalApplication());
            mLng = SharedUtils.getUserLng(DemoApplication.getGlobalApplication());
        }
        //① 反地理位置编码
        mCoder.reverseGeoCode(new ReverseGeoCodeOption()
                .location(new LatLng(mLat, mLng))
                .newVersion(1)
                .radius(500));
    }

    /**
     * Only the reverse-geocode callback does any work; forward geocode results are ignored.
     */
    private OnGetGeoCoderResultListener mGeoCoderResultListener = new OnGetGeoCoderResultListener() {
        @Override
        public void onGetGeoCodeResult(GeoCodeResult result) {

        }

        @Override
        /**
         * ① 反地理位置编码
         */
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
            // A null result or any error code skips saving, upload and broadcast, and only
            // destroys the coder.
            if (result != null) {
                if (result.error == SearchResult.ERRORNO.NO_ERROR) {
                    //city 为null的情况直接返回上次定位到的地址
                    if(result.getAddressDetail().city != null
                                && !(result.getAddressDetail().city.equals(""))){
                        mCityName = result.getAddressDetail().city;//苏州
                        mCityAddress = result.getAddress();
                        // The parts are joined with no separator, for example province, city and
                        // district give one unbroken string.
                        mAddressInfo = result.getAddressDetail().province +
                                result.getAddressDetail().city +
                                result.getAddressDetail().district;
                    }else{
                        //如果中心点city为null,直接返回上次的城市
                        mCityName = SharedUtils.getCityName(DemoApplication.getGlobalApplication());//苏州
                        mCityAddress = SharedUtils.getCityAddress(DemoApplication.getGlobalApplication());
                        mAddressInfo = SharedUtils.getAddressInfo(DemoApplication.getGlobalApplication());
                    }
                    //如果adcode为0，直接返回上次保存的值
                    if(result.getAdcode() != 0 ) {
                        mAdCode = String.valueOf(result.getAdcode());
                        if(!mAdCode.isEmpty() && mAdCode.length() >= 4 ) {
                            mPostalCode = mAdCode.substring(0,4);//取adCode的前4位
                        }
                        Log.e("----adCode-----",mAdCode+"  cityId: "+mPostalCode);
                    }else{
                        mPostalCode = SharedUtils.getCityId(DemoApplication.getGlobalApplication());
                        mAdCode = SharedUtils.getAdCodeId(DemoApplication.getGlobalApplication());
                    }
                    //如果已经登录，上传用户地理位置信息
                    if(SharedUtils.getIsLoginBoolean(DemoApplication.getGlobalApplication())) {
                        exeSendUserLocationInfoTask(mCityName,mPostalCode,mLat,mLng,mAdCode);
                    }
                    // `finishData` already destroys the coder; the return skips the destroy call
                    // at the end of the method.
                    finishData();
                    return;
                }
            }
            myDestroy();
        }
    };

    /**
     * 把反地理编码得到的数据保存在Shared中，并广播位置更新
     */
    private void finishData() {
        // What is written here becomes the fallback for the next fix that lacks a city, an adcode
        // or coordinates.
        SharedUtils.putCityName(DemoApplication.getGlobalApplication(),mCityName);
        SharedUtils.putCityAddress(DemoApplication.getGlobalApplication(),mCityAddress);
        SharedUtils.putAddressInfo(DemoApplication.getGlobalApplication(),mAddressInfo);
        SharedUtils.putCityId(DemoApplication.getGlobalApplication(),mPostalCode);
        SharedUtils.putAdCodeId(DemoApplication.getGlobalApplication(),mAdCode);

        SharedUtils.putUserLat(DemoApplication.getGlobalApplication(),(float) mLat);
        SharedUtils.putUserLng(DemoApplication.getGlobalApplication(),(float)mLng);

        Log.e("LocationUtils","已经保存位置信息--"+mCityAddress);
        // Receivers registered for `UPDATE_LOCATION` with `LocalBroadcastManager` get `lat` and
        // `lng` as doubles, `cityId` as the four-digit code and `cityAddress`.
        LocalBroadcastManager mLocalBroadcastManager = LocalBroadcastManager.getInstance(DemoApplication.getGlobalApplication());
        Intent intent = new Intent("UPDATE_LOCATION");
        intent.putExtra("lat",mLat);
        intent.putExtra("lng",mLng);
        intent.putExtra("cityId",mPostalCode);
        intent.putExtra("cityAddress",mCityAddress);
        mLocalBroadcastManager.sendBroadcast(intent);
        myDestroy();
    }

    /**
     * Sets the shared user's coordinates on the calling thread, then builds and sends a form POST
     * from a pool thread. The `cityName` argument is not put into the request.
     */
    private void  exeSendUserLocationInfoTask(final String cityName , final String postalCode, final double lat, final double lng, final String adCode) {
        MyUtils.user.setUserLatitude(lat);
        MyUtils.user.setUserLongitude(lng);
        Model.getInstance().getGlobalThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                // A new OkHttp client is created for each upload.
                OkHttpClient client = new OkHttpClient();
                String params = null;
                try {
                    // Only the two codes are URL-encoded; the numeric ids and coordinates are
                    // concatenated as plain text.
                    params = "userId=" + MyUtils.MyUserId +
                            "&cityPostalCode=" +
                            URLEncoder.encode(postalCode, "UTF-8")+
                            "&adCode=" +
                            URLEncoder.encode(adCode, "UTF-8") +
                            "&latitude=" +lat+
                            "&longitude=" +lng;
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                Log.e("User_Location_Change","http://203.0.113.10:8080/HuoXing_war_exploded/api/user_location_change");
                RequestBody body = RequestBody.create(params, MyUtils.FORM_CONTENT_TYPE);
                Request request = new Request.Builder()
                        .url("http://203.0.113.10:8080/HuoXing_war_exploded/api/user_location_change")
                        .post(body)
                        .build();
                Log.e("User_Location_Change",request.toString());
                // `enqueue` runs the call on OkHttp's own threads, and both outcomes are only
                // logged. The response is closed to release its connection.
                client.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.e("LocationUtils", "User_Location_Change_UrI onFailure: ");
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {

                        Log.e("LocationUtils", "User_Location_Change_UrI onResponse: ");
                        response.close();
                    }
                });
            }
        });

    }

    /**
     * Releases the `GeoCoder`. The listener calls this after every reverse-geocode result, whether
     * it succeeds or fails.
     */
    public void myDestroy() {
        if (mCoder != null) {
            mCoder.destroy();
        }
    }

}

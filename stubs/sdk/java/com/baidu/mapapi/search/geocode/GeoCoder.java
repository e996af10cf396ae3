// Stand-in for the Baidu search SDK's GeoCoder: there is no geocoding service here, so reverse
// geocoding answers from a small local table of districts, the nearest entry within 50 km (outside
// that: no error, empty address and adcode 0, as for a point the service can't place). Results come
// on the main thread; after destroy() nothing is looked up.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

public class GeoCoder {

    private static final double MAX_DISTANCE_KM = 50;

    /** province, city, district, street, adcode, latitude, longitude (BD09LL) */
    private static final Object[][] TABLE = {
            {"北京市", "北京市", "东城区", "东长安街", 110101, 39.9350, 116.4230},
            {"北京市", "北京市", "海淀区", "中关村大街", 110108, 39.9660, 116.3100},
            {"上海市", "上海市", "黄浦区", "南京东路", 310101, 31.2370, 121.4910},
            {"上海市", "上海市", "浦东新区", "世纪大道", 310115, 31.2280, 121.5510},
            {"广东省", "广州市", "天河区", "天河路", 440106, 23.1310, 113.3370},
            {"广东省", "深圳市", "南山区", "深南大道", 440305, 22.5390, 113.9370},
            {"江苏省", "苏州市", "姑苏区", "人民路", 320508, 31.3060, 120.6240},
            {"江苏省", "苏州市", "昆山市", "前进中路", 320583, 31.3910, 120.9870},
            {"江苏省", "南京市", "玄武区", "中山路", 320102, 32.0550, 118.8040},
            {"浙江省", "杭州市", "西湖区", "文三路", 330106, 30.2800, 120.1340},
            {"湖北省", "武汉市", "武昌区", "中南路", 420106, 30.5490, 114.3230},
            {"四川省", "成都市", "锦江区", "春熙路", 510104, 30.6600, 104.0880},
    };

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener mListener;
    private boolean mDestroyed;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        mListener = listener;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        if (mDestroyed || option.mLocation == null) {
            return false;
        }
        final ReverseGeoCodeResult result = lookUp(option.mLocation);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!mDestroyed && mListener != null) {
                    mListener.onGetReverseGeoCodeResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        mDestroyed = true;
        mHandler.removeCallbacksAndMessages(null);
    }

    private static ReverseGeoCodeResult lookUp(LatLng point) {
        Object[] nearest = null;
        double nearestKm = MAX_DISTANCE_KM;
        for (Object[] row : TABLE) {
            double km = distanceKm(point.latitude, point.longitude, (Double) row[5], (Double) row[6]);
            if (km <= nearestKm) {
                nearest = row;
                nearestKm = km;
            }
        }
        if (nearest == null) {
            return new ReverseGeoCodeResult("", new ReverseGeoCodeResult.AddressComponent("", "", ""), 0);
        }
        String province = (String) nearest[0];
        String city = (String) nearest[1];
        String district = (String) nearest[2];
        // The address is only province, city, district and one street name from the table, with no
        // house number, whereas the SDK's address comes from the geocoding service.
        String address = (province.equals(city) ? city : province + city) + district + nearest[3];
        return new ReverseGeoCodeResult(address, new ReverseGeoCodeResult.AddressComponent(province, city, district),
                (Integer) nearest[4]);
    }

    private static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double x = Math.toRadians(lng2 - lng1) * Math.cos(Math.toRadians((lat1 + lat2) / 2));
        double y = Math.toRadians(lat2 - lat1);
        return Math.sqrt(x * x + y * y) * 6371.0;
    }
}

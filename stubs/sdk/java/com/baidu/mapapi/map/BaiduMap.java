// Stand-in for the Baidu map SDK's BaiduMap: there are no tiles or renderer here, so it keeps the
// status, overlays and my-location data it is given for its MapView to draw, and hands the view's
// taps to the OnMapClickListener.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

    public static final int MAP_TYPE_NORMAL = 1;

    private final MapView mMapView;
    int mMapType = MAP_TYPE_NORMAL;
    MapStatus mStatus = new MapStatus.Builder().build();
    final List<Overlay> mOverlays = new ArrayList<>();
    boolean mMyLocationEnabled;
    MyLocationConfiguration mMyLocationConfiguration;
    MyLocationData mMyLocationData;
    OnMapClickListener mOnMapClickListener;

    BaiduMap(MapView mapView) {
        mMapView = mapView;
    }

    public void setMapType(int mapType) {
        mMapType = mapType;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mOnMapClickListener = listener;
    }

    public void setMyLocationEnabled(boolean enabled) {
        mMyLocationEnabled = enabled;
        mMapView.invalidate();
    }

    public void setMapStatus(MapStatusUpdate update) {
        mStatus = update.status;
        mMapView.invalidate();
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = new Overlay(options);
        mOverlays.add(overlay);
        mMapView.invalidate();
        return overlay;
    }

    public void setMyLocationConfiguration(MyLocationConfiguration configuration) {
        mMyLocationConfiguration = configuration;
    }

    public void setMyLocationData(MyLocationData data) {
        mMyLocationData = data;
        mMapView.invalidate();
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);

        void onMapPoiClick(MapPoi mapPoi);
    }
}

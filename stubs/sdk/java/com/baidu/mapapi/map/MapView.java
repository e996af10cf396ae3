// Stand-in for the Baidu map SDK's MapView: a plain view (no tiles, no renderer) that draws its
// BaiduMap's circle overlays and my-location dot around the status target, with a web-mercator
// scale for the zoom level, and turns a tap into OnMapClickListener.onMapClick at the tapped point.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.mapapi.model.LatLng;

public class MapView extends View {

    private final BaiduMap mBaiduMap = new BaiduMap(this);
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mDestroyed;
    private float mTouchX;
    private float mTouchY;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setBackgroundColor(Color.rgb(0xEE, 0xEB, 0xE3));
    }

    public BaiduMap getMap() {
        return mBaiduMap;
    }

    /**
     * Empty here, and so is onPause; the SDK's MapView pauses and resumes its map rendering in
     * these calls.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    /**
     * Only stops drawing and tap delivery; no map resources are released as in the SDK.
     */
    public void onDestroy() {
        mDestroyed = true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mTouchX = event.getX();
        mTouchY = event.getY();
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        if (!mDestroyed && mBaiduMap.mOnMapClickListener != null) {
            mBaiduMap.mOnMapClickListener.onMapClick(fromScreen(mTouchX, mTouchY));
            return true;
        }
        return handled;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mDestroyed) {
            return;
        }
        for (Overlay overlay : mBaiduMap.mOverlays) {
            // Only circle overlays are drawn; any other overlay kind is kept in the list but never
            // shown, unlike the SDK.
            if (overlay.options instanceof CircleOptions) {
                CircleOptions circle = (CircleOptions) overlay.options;
                float[] p = toScreen(circle.center);
                float r = (float) (circle.radius / metersPerPixel());
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(circle.fillColor);
                canvas.drawCircle(p[0], p[1], r, mPaint);
                if (circle.stroke != null) {
                    mPaint.setStyle(Paint.Style.STROKE);
                    mPaint.setStrokeWidth(circle.stroke.strokeWidth);
                    mPaint.setColor(circle.stroke.color);
                    canvas.drawCircle(p[0], p[1], r, mPaint);
                }
            }
        }
        MyLocationData data = mBaiduMap.mMyLocationData;
        if (mBaiduMap.mMyLocationEnabled && data != null) {
            // Only the dot is drawn, with no accuracy circle or direction arrow, and
            // MyLocationConfiguration is not consulted.
            float[] p = toScreen(new LatLng(data.latitude, data.longitude));
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
            canvas.drawCircle(p[0], p[1], 12f, mPaint);
        }
    }

    private double metersPerPixel() {
        MapStatus status = mBaiduMap.mStatus;
        return 156543.03392 * Math.cos(Math.toRadians(status.target.latitude)) / Math.pow(2, status.zoom);
    }

    private float[] toScreen(LatLng latLng) {
        LatLng target = mBaiduMap.mStatus.target;
        double mpp = metersPerPixel();
        double dx = (latLng.longitude - target.longitude) * 111320.0 * Math.cos(Math.toRadians(target.latitude)) / mpp;
        double dy = (latLng.latitude - target.latitude) * 110540.0 / mpp;
        return new float[]{(float) (getWidth() / 2.0 + dx), (float) (getHeight() / 2.0 - dy)};
    }

    private LatLng fromScreen(float x, float y) {
        LatLng target = mBaiduMap.mStatus.target;
        double mpp = metersPerPixel();
        double lng = target.longitude + (x - getWidth() / 2.0) * mpp / (111320.0 * Math.cos(Math.toRadians(target.latitude)));
        double lat = target.latitude - (y - getHeight() / 2.0) * mpp / 110540.0;
        return new LatLng(lat, lng);
    }
}

// Stand-in for the Baidu location SDK's BDLocation: one fix as LocationClient makes it.
package com.baidu.location;

public class BDLocation {

    private final double mLatitude;
    private final double mLongitude;
    private final float mRadius;
    private final float mDirection;

    /**
     * Only LocationClient builds fixes; the SDK's class has public setters.
     */
    BDLocation(double latitude, double longitude, float radius, float direction) {
        mLatitude = latitude;
        mLongitude = longitude;
        mRadius = radius;
        mDirection = direction;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    public float getRadius() {
        return mRadius;
    }

    public float getDirection() {
        return mDirection;
    }
}

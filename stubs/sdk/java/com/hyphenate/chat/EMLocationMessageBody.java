// Stand-in for the Hyphenate chat SDK's location message body.
package com.hyphenate.chat;

public class EMLocationMessageBody extends EMMessageBody {

    private final double mLatitude;
    private final double mLongitude;
    private final String mAddress;

    public EMLocationMessageBody(double latitude, double longitude, String address) {
        mLatitude = latitude;
        mLongitude = longitude;
        mAddress = address;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    public String getAddress() {
        return mAddress;
    }
}

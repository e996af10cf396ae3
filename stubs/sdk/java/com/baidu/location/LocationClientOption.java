// Stand-in for the Baidu location SDK's LocationClientOption: keeps the settings the app gives;
// LocationClient reads the scan span.
package com.baidu.location;

public class LocationClientOption {

    String mCoorType = "BD09LL";
    int mScanSpan;
    boolean mOpenGps;
    boolean mIsNeedAddress;

    public void setCoorType(String coorType) {
        mCoorType = coorType;
    }

    public void setScanSpan(int scanSpan) {
        mScanSpan = scanSpan;
    }

    public void setOpenGps(boolean openGps) {
        mOpenGps = openGps;
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
        mIsNeedAddress = isNeedAddress;
    }
}

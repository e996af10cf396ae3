// Stand-in for the Baidu map SDK's SDKInitializer: the stand-ins need no key, native library or
// coordinate conversion, so there is nothing to set up.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    public static void initialize(Context context) {
    }

    public static void setCoordType(CoordType coordType) {
    }
}

// Stand-in for the Baidu map SDK's BitmapDescriptor: the app only passes null (the default marker).
package com.baidu.mapapi.map;

public class BitmapDescriptor {
}

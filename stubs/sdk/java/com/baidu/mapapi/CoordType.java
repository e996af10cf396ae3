// Stand-in for the Baidu map SDK's coordinate type: only the type the app sets.
package com.baidu.mapapi;

public enum CoordType {
    BD09LL
}

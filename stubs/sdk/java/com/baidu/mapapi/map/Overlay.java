// Stand-in for the Baidu map SDK's Overlay: an overlay added to the plain map.
package com.baidu.mapapi.map;

public class Overlay {

    final OverlayOptions options;

    Overlay(OverlayOptions options) {
        this.options = options;
    }
}

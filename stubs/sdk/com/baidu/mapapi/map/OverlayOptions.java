package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK's OverlayOptions (vendor jar, not on any registry): the
 * description of something drawn over the map, added with BaiduMap.addOverlay.
 */
public abstract class OverlayOptions {
}

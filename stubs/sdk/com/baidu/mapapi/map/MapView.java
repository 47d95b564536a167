package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the Baidu map SDK's MapView (vendor jar and native libraries, not on any
 * registry): a plain placeholder view of one flat colour that holds a BaiduMap.
 */
public class MapView extends FrameLayout {

	private final BaiduMap map = new BaiduMap();

	public MapView(Context context) {
		this(context, null);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(Color.rgb(0xE9, 0xE5, 0xDC));
	}

	public BaiduMap getMap() {
		return map;
	}

	/** The placeholder has no zoom controls to show or hide. */
	public void showZoomControls(boolean show) {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onDestroy() {
	}
}

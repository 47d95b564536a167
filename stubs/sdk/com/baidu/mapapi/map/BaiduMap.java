package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Baidu map SDK's BaiduMap (vendor jar, not on any registry). It draws nothing;
 * it keeps the map type, the map status and the overlays that the app sets.
 */
public class BaiduMap {

	public static final int MAP_TYPE_NORMAL = 1;

	private int mapType = MAP_TYPE_NORMAL;
	private MapStatus mapStatus;
	private List<OverlayOptions> overlays = new ArrayList<OverlayOptions>();

	BaiduMap() {
	}

	public void setMapType(int mapType) {
		this.mapType = mapType;
	}

	public int getMapType() {
		return mapType;
	}

	public void setMapStatus(MapStatusUpdate update) {
		mapStatus = update.applyTo(mapStatus);
	}

	/**
	 * The status set so far, or null before the first setMapStatus.
	 */
	public MapStatus getMapStatus() {
		return mapStatus;
	}

	public void addOverlay(OverlayOptions options) {
		overlays.add(options);
	}

	/**
	 * The overlays added so far, in order (not part of the real SDK; lets the map be inspected).
	 */
	public List<OverlayOptions> getOverlays() {
		return Collections.unmodifiableList(overlays);
	}
}

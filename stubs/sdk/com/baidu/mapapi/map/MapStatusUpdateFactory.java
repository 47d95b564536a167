package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK's MapStatusUpdateFactory (vendor jar, not on any registry).
 */
public final class MapStatusUpdateFactory {

	private MapStatusUpdateFactory() {
	}

	public static MapStatusUpdate zoomTo(float zoom) {
		return new MapStatusUpdate(new MapStatus(null, zoom));
	}

	public static MapStatusUpdate newMapStatus(MapStatus mapStatus) {
		return new MapStatusUpdate(mapStatus);
	}
}

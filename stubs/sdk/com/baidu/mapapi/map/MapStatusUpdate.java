package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK's MapStatusUpdate (vendor jar, not on any registry): a change to
 * apply to the map's status, made by MapStatusUpdateFactory.
 */
public final class MapStatusUpdate {

	private final MapStatus change;

	MapStatusUpdate(MapStatus change) {
		this.change = change;
	}

	/**
	 * The status after this change is applied to current (which may be null).
	 */
	MapStatus applyTo(MapStatus current) {
		if (current == null) {
			return change;
		}
		return new MapStatus(change.target != null ? change.target : current.target,
				Float.isNaN(change.zoom) ? current.zoom : change.zoom);
	}
}

package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the Baidu map SDK's MapStatus (vendor jar, not on any registry): the map's centre
 * and zoom level. A null target or a NaN zoom means "keep the map's current value" when the
 * status is applied through MapStatusUpdateFactory.newMapStatus.
 */
public final class MapStatus {

	public final LatLng target;
	public final float zoom;

	MapStatus(LatLng target, float zoom) {
		this.target = target;
		this.zoom = zoom;
	}

	public static final class Builder {

		private LatLng target;
		private float zoom = Float.NaN;

		public Builder() {
		}

		public Builder target(LatLng target) {
			this.target = target;
			return this;
		}

		public MapStatus build() {
			return new MapStatus(target, zoom);
		}
	}
}

package com.calvobex.house.bean;

import java.util.List;

/**
 * The favourite houses, under the key houses (not list).
 */
public class CollectionList extends BaseBean {
	private List<HouseInfo> houses;

	public List<HouseInfo> getHouses() {
		return houses;
	}

	public void setHouses(List<HouseInfo> houses) {
		this.houses = houses;
	}
}

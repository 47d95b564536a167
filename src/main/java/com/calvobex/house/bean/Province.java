package com.calvobex.house.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A province and the names of its cities.
 */
public class Province extends BaseBean implements Serializable {
	private String name;// 省份名称
	private List<String> city;// 城市名称

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<String> getCity() {
		return city;
	}

	public void setCity(List<String> city) {
		this.city = city;
	}
}

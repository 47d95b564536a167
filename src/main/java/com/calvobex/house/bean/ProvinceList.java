package com.calvobex.house.bean;

import java.util.List;

/**
 * All provinces. WelcomeActivity keeps the whole bean as JSON in the preference allCity.
 */
public class ProvinceList extends BaseBean {
	private List<Province> list;

	public List<Province> getList() {
		return list;
	}

	public void setList(List<Province> list) {
		this.list = list;
	}
}

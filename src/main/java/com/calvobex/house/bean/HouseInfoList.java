package com.calvobex.house.bean;

import java.util.List;

/**
 * Houses of one page plus the banners shown above them.
 */
public class HouseInfoList extends BaseBean {
	private List<HouseInfo> list;
	private List<Banner> banner;

	public List<HouseInfo> getList() {
		return list;
	}

	public void setList(List<HouseInfo> list) {
		this.list = list;
	}

	public List<Banner> getBanner() {
		return banner;
	}

	public void setBanner(List<Banner> banner) {
		this.banner = banner;
	}
}

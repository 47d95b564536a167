package com.calvobex.house.bean;

import java.util.List;

/**
 * Houses of one page of search results and the total number of results.
 */
public class SearchedHouseInfoList extends BaseBean {
	private List<HouseInfo> list;
	private String totalCount;// 搜索结果总数

	public List<HouseInfo> getList() {
		return list;
	}

	public void setList(List<HouseInfo> list) {
		this.list = list;
	}

	public String getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(String totalCount) {
		this.totalCount = totalCount;
	}
}

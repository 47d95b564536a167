/*
 * Wraps a list of FeedBack entries as one BaseBean, set at construction or later through setList.
 */
package com.calvobex.house.bean;

import java.util.List;

public class FeedBackList extends BaseBean {
	private List<FeedBack> list;

	public FeedBackList(List<FeedBack> list) {
		this.list = list;
	}

	public List<FeedBack> getList() {
		return list;
	}

	public void setList(List<FeedBack> list) {
		this.list = list;
	}
}

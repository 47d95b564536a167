/*
 * Carries a list of PurseWithDraw entries as one BaseBean, stored and returned as given.
 */
package com.calvobex.house.bean;

import java.util.List;

public class PurseWithDrawList extends BaseBean {
	private List<PurseWithDraw> list;

	public List<PurseWithDraw> getList() {
		return list;
	}

	public void setList(List<PurseWithDraw> list) {
		this.list = list;
	}
}

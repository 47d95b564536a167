/*
 * Wraps a list of WalletDetail entries as one BaseBean, with no copying or checks.
 */
package com.calvobex.house.bean;

import java.util.List;

public class WalletDetailList extends BaseBean{
	private List<WalletDetail> list;

	public List<WalletDetail> getList() {
		return list;
	}

	public void setList(List<WalletDetail> list) {
		this.list = list;
	}
}

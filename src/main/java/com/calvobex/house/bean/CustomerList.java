/*
 * The customer list of one server answer, together with the inherited ret and msg; list is null
 * until set.
 */
package com.calvobex.house.bean;

import java.util.List;

/**
 * Holds Customer entries.
 */
public class CustomerList extends BaseBean {
	private List<Customer> list;

	public List<Customer> getList() {
		return list;
	}

	public void setList(List<Customer> list) {
		this.list = list;
	}
}

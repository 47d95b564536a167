/*
 * Holds one customer as read from the server: identity, contact details and what the customer is
 * looking for, each kept as text. It also carries the inherited ret and msg fields. Because it is
 * Serializable, a Customer can be stored whole as a Serializable value, such as an Intent or
 * Bundle extra.
 */
package com.calvobex.house.bean;

import java.io.Serializable;

/**
 * One customer of the agent. portrait is a path that the app prefixes with the host.
 */
public class Customer extends BaseBean implements Serializable {
	private String id;// 客户id
	private String name;// 姓名
	private String phone;// 电话
	private String portrait;// 头像路径
	/**
	 * Area, layout and price range are free text; nothing here parses or checks them.
	 */
	private String purpose;// 意向区域
	private String apartment;// 户型
	private String priceRange;// 价格区间

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getPortrait() {
		return portrait;
	}

	public void setPortrait(String portrait) {
		this.portrait = portrait;
	}

	public String getPurpose() {
		return purpose;
	}

	public void setPurpose(String purpose) {
		this.purpose = purpose;
	}

	public String getApartment() {
		return apartment;
	}

	public void setApartment(String apartment) {
		this.apartment = apartment;
	}

	public String getPriceRange() {
		return priceRange;
	}

	public void setPriceRange(String priceRange) {
		this.priceRange = priceRange;
	}
}

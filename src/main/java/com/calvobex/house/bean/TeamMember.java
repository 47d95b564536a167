/*
 * A plain data bean for one team member, filled from a server response; every field is held as a
 * String, so code that needs the customer count as a number has to parse customerNum itself.
 */
package com.calvobex.house.bean;

/**
 * One member of the agent's team.
 */
public class TeamMember extends BaseBean {
	private String id;// 成员id
	private String name;// 姓名
	private String phone;// 电话
	private String portrait;// 头像路径
	/**
	 * Holds a count as text, and stays null when the response leaves it out.
	 */
	private String customerNum;// 客户数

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

	public String getCustomerNum() {
		return customerNum;
	}

	public void setCustomerNum(String customerNum) {
		this.customerNum = customerNum;
	}
}

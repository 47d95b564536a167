package com.calvobex.house.bean;

/**
 * One withdrawal record. icon is a full URL; rows with the same groupId share the header group.
 */
public class PurseWithDraw extends BaseBean {
	private String icon;// 银行图标的完整地址
	private String detail;// 详情
	private String time;// 时间
	private String state;// 0 处理中，1 成功，2 失败
	private String money;// 金额
	private String group;// 分组标题
	private int groupId;// 分组id

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getGroup() {
		return group;
	}

	public void setGroup(String group) {
		this.group = group;
	}

	public int getGroupId() {
		return groupId;
	}

	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}
}

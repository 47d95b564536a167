/*
 * A plain data bean for one wallet record; every field, the amount included, is held as a String,
 * so callers must parse money before doing any arithmetic with it.
 */
package com.calvobex.house.bean;

/**
 * One wallet record.
 */
public class WalletDetail extends BaseBean {
	private String money;// 金额
	private String time;// 时间
	private String type;// 类型 "0"、"1"、"3"
	private String detail;// 详情

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}
}

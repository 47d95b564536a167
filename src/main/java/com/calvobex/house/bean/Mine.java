package com.calvobex.house.bean;

import java.io.Serializable;

/**
 * The agent's own profile. portrait is a path that the app prefixes with the host.
 */
public class Mine extends BaseBean implements Serializable {
	private String userName;// 姓名
	private String phoneNum;// 手机号
	private String portrait;// 头像路径
	private String province;// 省份
	private String city;// 城市

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPhoneNum() {
		return phoneNum;
	}

	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}

	public String getPortrait() {
		return portrait;
	}

	public void setPortrait(String portrait) {
		this.portrait = portrait;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}
}

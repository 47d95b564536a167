package com.calvobex.house.bean;

import java.io.Serializable;

/**
 * One house (楼盘) row. imgUrl is a path that the adapters prefix with the host; groupId 1 marks a
 * preferential house.
 */
public class HouseInfo extends BaseBean implements Serializable {
	private String id;// 楼盘id
	private String name;// 楼盘名称
	private String imgUrl;// 图片路径
	private String city;// 城市
	private String area;// 区域
	private String price;// 均价，不带单位
	private String desc;// 描述
	private String money;// 佣金
	private int groupId;// 1 为优惠楼盘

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

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public int getGroupId() {
		return groupId;
	}

	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}
}

/*
 * Carries the full record of one house in one answer: name, price, place, description and picture,
 * its map position, its photos as Banner entries and the nearby houses as HouseInfo rows. The
 * inherited ret and msg tell whether the rest is filled. Each field is plain data with a getter
 * and setter, and nothing here validates or converts.
 */
package com.calvobex.house.bean;

import java.util.List;

/**
 * One house's details from Api/House/detail: its photos (banner) and the houses around it (around).
 */
public class HouseDetail extends BaseBean {
	private String id;// 楼盘id
	private String name;// 楼盘名称
	private String price;// 均价，不带单位
	private String area;// 区域
	private String city;// 城市
	private String desc;// 描述
	private String imgUrl;// 图片路径
	/**
	 * An int, unlike the string codes elsewhere, so an unset value reads as 0, which is not the
	 * preferential mark.
	 */
	private int groupId;// 1 为优惠楼盘
	/**
	 * Both coordinates are 0.0 until set, which is a real point on a map.
	 */
	private double latitude;// 纬度
	private double longitude;// 经度
	private List<Banner> banner;// 楼盘图片
	/**
	 * These rows differ from HouseInfo rows elsewhere, whose imgUrl is a path, so code that adds
	 * the host must not add it to these.
	 */
	private List<HouseInfo> around;// 周边楼盘，图片为完整地址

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

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public int getGroupId() {
		return groupId;
	}

	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public List<Banner> getBanner() {
		return banner;
	}

	public void setBanner(List<Banner> banner) {
		this.banner = banner;
	}

	public List<HouseInfo> getAround() {
		return around;
	}

	public void setAround(List<HouseInfo> around) {
		this.around = around;
	}
}

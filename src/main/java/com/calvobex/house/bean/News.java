package com.calvobex.house.bean;

/**
 * One news item; url is the address of its web page.
 */
public class News extends BaseBean {
	private String id;// 资讯id
	private String title;// 标题
	private String url;// 网页地址
	private String time;// 时间

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}

package com.calvobex.house.bean;

/**
 * Upload result. The class name keeps its spelling.
 */
public class ModifyProtrait extends BaseBean {
	private String url;// 上传后的图片路径

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}

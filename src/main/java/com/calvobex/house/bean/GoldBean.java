/*
 * Plain string holder for one gold bean entry with the fields getGoldBean, shareCus, shareRes and
 * shareTime, each with its own getter and setter. Because one field is named getGoldBean, its
 * accessors take the doubled names getGetGoldBean and setGetGoldBean.
 */
package com.calvobex.house.bean;

public class GoldBean extends BaseBean {
	private String getGoldBean;
	private String shareCus;
	private String shareRes;
	private String shareTime;

	public String getGetGoldBean() {
		return getGoldBean;
	}

	public void setGetGoldBean(String getGoldBean) {
		this.getGoldBean = getGoldBean;
	}

	public String getShareCus() {
		return shareCus;
	}

	public void setShareCus(String shareCus) {
		this.shareCus = shareCus;
	}

	public String getShareRes() {
		return shareRes;
	}

	public void setShareRes(String shareRes) {
		this.shareRes = shareRes;
	}

	public String getShareTime() {
		return shareTime;
	}

	public void setShareTime(String shareTime) {
		this.shareTime = shareTime;
	}
}

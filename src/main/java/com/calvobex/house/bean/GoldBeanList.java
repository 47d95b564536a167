/*
 * Groups a list of GoldBean entries with four summary values: useableGoldBean, suceRecomm,
 * totalGoldBean and totalRecomm. All of them are held as strings with no parsing or checks, so any
 * numeric use falls to the caller.
 */
package com.calvobex.house.bean;

import java.util.List;

public class GoldBeanList extends BaseBean {
	private String useableGoldBean;
	private String suceRecomm;
	private String totalGoldBean;
	private String totalRecomm;
	/**
	 * The list is stored and returned as given, so changes made through getList alter this bean
	 * too.
	 */
	private List<GoldBean> list;

	public String getSuceRecomm() {
		return suceRecomm;
	}

	public void setSuceRecomm(String suceRecomm) {
		this.suceRecomm = suceRecomm;
	}

	public String getTotalGoldBean() {
		return totalGoldBean;
	}

	public void setTotalGoldBean(String totalGoldBean) {
		this.totalGoldBean = totalGoldBean;
	}

	public String getTotalRecomm() {
		return totalRecomm;
	}

	public void setTotalRecomm(String totalRecomm) {
		this.totalRecomm = totalRecomm;
	}

	public String getUseableGoldBean() {
		return useableGoldBean;
	}

	public void setUseableGoldBean(String useableGoldBean) {
		this.useableGoldBean = useableGoldBean;
	}

	public List<GoldBean> getList() {
		return list;
	}

	public void setList(List<GoldBean> list) {
		this.list = list;
	}
}

package com.calvobex.house.bean;

import java.util.List;

/**
 * A recommended customer's purchase progress: the house title, the customer's wishes and the
 * steps of the process, under the key process.
 */
public class PurchaseStatus extends BaseBean {
	private String title;// 楼盘名称
	private String purpose;// 意向区域
	private String apartment;// 户型
	private String priceRange;// 价格区间
	private List<Process> process;// 进度

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPurpose() {
		return purpose;
	}

	public void setPurpose(String purpose) {
		this.purpose = purpose;
	}

	public String getApartment() {
		return apartment;
	}

	public void setApartment(String apartment) {
		this.apartment = apartment;
	}

	public String getPriceRange() {
		return priceRange;
	}

	public void setPriceRange(String priceRange) {
		this.priceRange = priceRange;
	}

	public List<Process> getProcess() {
		return process;
	}

	public void setProcess(List<Process> process) {
		this.process = process;
	}

	/**
	 * One step: status "1" to "4" names the step, state "1" means it is done.
	 */
	public static class Process {
		private String status;// 步骤
		private String state;// 1 为已完成
		private String date;// 日期
		private String time;// 时间

		public String getStatus() {
			return status;
		}

		public void setStatus(String status) {
			this.status = status;
		}

		public String getState() {
			return state;
		}

		public void setState(String state) {
			this.state = state;
		}

		public String getDate() {
			return date;
		}

		public void setDate(String date) {
			this.date = date;
		}

		public String getTime() {
			return time;
		}

		public void setTime(String time) {
			this.time = time;
		}
	}
}

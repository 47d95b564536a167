package com.calvobex.house.bean;

/**
 * One feedback message: type "0" is the user's, "1" the service's reply.
 */
public class FeedBack extends BaseBean {
	private String id;// id
	private String content;// 内容
	private String time;// 时间
	private String type;// "0" 用户反馈，"1" 客服回复

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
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
}

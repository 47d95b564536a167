/*
 * Holds one system message from the server, with its id, title, content and time all as text,
 * alongside the inherited ret and msg. MessageAdapter binds the title, time and content to a row;
 * the id is not shown.
 */
package com.calvobex.house.bean;

/**
 * One system message.
 */
public class Message extends BaseBean {
	private String id;// 消息id
	private String title;// 标题
	private String content;// 内容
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
}

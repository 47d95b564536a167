package com.calvobex.house.bean;

import java.util.List;

/**
 * Holds Message entries, under the key messageList (not list).
 */
public class MessageList extends BaseBean {
	private List<Message> messageList;

	public List<Message> getMessageList() {
		return messageList;
	}

	public void setMessageList(List<Message> messageList) {
		this.messageList = messageList;
	}
}

package com.calvobex.house.bean;

import java.util.List;

/**
 * The room types (户型) used as filters. WelcomeActivity keeps the whole bean as JSON in the
 * preference room.
 */
public class RoomList extends BaseBean {
	private List<String> list;// 房型名称

	public List<String> getList() {
		return list;
	}

	public void setList(List<String> list) {
		this.list = list;
	}
}

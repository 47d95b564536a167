package com.calvobex.house.bean;

import java.util.List;

/**
 * The user's bound bank cards, answered by POST https://203.0.113.1/index.php/Api/User/card {tokenId}.
 */
public class CardList extends BaseBean {
	private List<Card> list;

	public List<Card> getList() {
		return list;
	}

	public void setList(List<Card> list) {
		this.list = list;
	}
}

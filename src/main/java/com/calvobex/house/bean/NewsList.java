package com.calvobex.house.bean;

import java.util.List;

/**
 * Holds News entries, under the key news (not list).
 */
public class NewsList extends BaseBean {
	private List<News> news;

	public List<News> getNews() {
		return news;
	}

	public void setNews(List<News> news) {
		this.news = news;
	}
}

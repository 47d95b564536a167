package com.calvobex.house.support.swipemenulistview;

/**
 * Fills the menu of one row; called once for every row view that SwipeMenuListView makes.
 */
public interface SwipeMenuCreator {

	void create(SwipeMenu menu);
}

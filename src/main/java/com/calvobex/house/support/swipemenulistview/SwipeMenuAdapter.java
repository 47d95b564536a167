/*
 * Passes every data and observer call straight to the wrapped adapter, so counts, ids, view types
 * and change notifications stay those of the caller's adapter; only getView differs. Menu item
 * taps come back through onItemClick, which takes the row as the menu view's parent and hands it
 * to the list.
 */
package com.calvobex.house.support.swipemenulistview;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

/**
 * Wraps the caller's adapter for SwipeMenuListView: each row view it makes is a SwipeMenuLayout
 * holding the caller's row view and a menu built by the list's SwipeMenuCreator. A recycled row
 * keeps its menu and comes back closed.
 */
class SwipeMenuAdapter implements WrapperListAdapter, SwipeMenuView.OnSwipeItemClickListener {

	private final ListAdapter adapter;
	private final SwipeMenuListView listView;

	SwipeMenuAdapter(SwipeMenuListView listView, ListAdapter adapter) {
		this.listView = listView;
		this.adapter = adapter;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SwipeMenuLayout layout;
		// A recycled row arrives as the SwipeMenuLayout made earlier; its inner row view goes to
		// the caller's adapter as convertView, so the caller's own recycling still works.
		if (convertView instanceof SwipeMenuLayout) {
			layout = (SwipeMenuLayout) convertView;
			// Closing first stops any running animation and resets the offset, so a row left open
			// for an earlier position never appears open for a new one.
			layout.closeMenu();
			layout.setContentView(adapter.getView(position, layout.getContentView(), parent));
		} else {
			View contentView = adapter.getView(position, null, parent);
			SwipeMenu menu = new SwipeMenu(listView.getContext());
			// Without a creator the menu stays empty, though the row is still wrapped.
			if (listView.getMenuCreator() != null) {
				listView.getMenuCreator().create(menu);
			}
			SwipeMenuView menuView = new SwipeMenuView(menu);
			menuView.setOnSwipeItemClickListener(this);
			layout = new SwipeMenuLayout(contentView, menuView, listView.getOpenInterpolator(), listView.getCloseInterpolator());
		}
		// Set on every call, new or recycled, because this position is what onItemClick reports to
		// the listener.
		layout.getMenuView().setPosition(position);
		return layout;
	}

	@Override
	public void onItemClick(SwipeMenuView view, SwipeMenu menu, int index) {
		// Relies on the menu view's direct parent being the row layout, which the SwipeMenuLayout
		// constructor makes it.
		listView.onMenuItemClick((SwipeMenuLayout) view.getParent(), view.getPosition(), menu, index);
	}

	@Override
	public ListAdapter getWrappedAdapter() {
		return adapter;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return adapter.areAllItemsEnabled();
	}

	@Override
	public boolean isEnabled(int position) {
		return adapter.isEnabled(position);
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		adapter.registerDataSetObserver(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		adapter.unregisterDataSetObserver(observer);
	}

	@Override
	public int getCount() {
		return adapter.getCount();
	}

	@Override
	public Object getItem(int position) {
		return adapter.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		return adapter.getItemId(position);
	}

	@Override
	public boolean hasStableIds() {
		return adapter.hasStableIds();
	}

	@Override
	public int getItemViewType(int position) {
		return adapter.getItemViewType(position);
	}

	@Override
	public int getViewTypeCount() {
		return adapter.getViewTypeCount();
	}

	@Override
	public boolean isEmpty() {
		return adapter.isEmpty();
	}
}

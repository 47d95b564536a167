/*
 * Builds a horizontal strip with one clickable image button for each item of a SwipeMenu, sized to
 * the item's width and the full strip height. Each button's click goes to the single listener,
 * with the strip, its menu and the button's index. The caller records the row position on the
 * strip and reads the total width.
 */
package com.calvobex.house.support.swipemenulistview;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.List;

/**
 * The strip of menu buttons behind a row: one plain clickable ImageView per SwipeMenuItem.
 */
class SwipeMenuView extends LinearLayout {

	/**
	 * Receives the clicked button's index, which is its place in menu.getMenuItems().
	 */
	interface OnSwipeItemClickListener {
		void onItemClick(SwipeMenuView view, SwipeMenu menu, int index);
	}

	private final SwipeMenu menu;
	private OnSwipeItemClickListener onItemClickListener;
	/**
	 * Set and read only by the caller; nothing in this class changes it.
	 */
	private int position;
	/**
	 * Summed while the buttons are added, so it is final once the constructor returns.
	 */
	private int menuWidth;

	SwipeMenuView(SwipeMenu menu) {
		super(menu.getContext());
		this.menu = menu;
		setOrientation(HORIZONTAL);
		List<SwipeMenuItem> items = menu.getMenuItems();
		for (int i = 0; i < items.size(); i++) {
			SwipeMenuItem item = items.get(i);
			ImageView button = new ImageView(getContext());
			button.setBackground(item.getBackground());
			button.setImageDrawable(item.getIcon());
			button.setScaleType(ImageView.ScaleType.CENTER);
			button.setClickable(true);
			// A final copy is needed because the anonymous listener captures it; each button keeps
			// its own index.
			final int index = i;
			button.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The listener is read when the click happens, so it may be set after
					// construction; clicks before then do nothing.
					if (onItemClickListener != null) {
						onItemClickListener.onItemClick(SwipeMenuView.this, SwipeMenuView.this.menu, index);
					}
				}
			});
			addView(button, new LayoutParams(item.getWidth(), LayoutParams.MATCH_PARENT));
			// Three items of widths 60, 60 and 80 give a menuWidth of 200.
			menuWidth += item.getWidth();
		}
	}

	void setOnSwipeItemClickListener(OnSwipeItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	int getPosition() {
		return position;
	}

	void setPosition(int position) {
		this.position = position;
	}

	/**
	 * The sum of the items' widths.
	 */
	int getMenuWidth() {
		return menuWidth;
	}
}

package com.calvobex.house.support.swipemenulistview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

/**
 * One button of a row's swipe menu: a background, an icon and a width in pixels.
 */
public class SwipeMenuItem {

	private Context context;
	private Drawable background;
	private Drawable icon;
	private int width;

	public SwipeMenuItem(Context context) {
		this.context = context;
	}

	/**
	 * resId may be a colour or a drawable resource.
	 */
	public void setBackground(int resId) {
		this.background = ContextCompat.getDrawable(context, resId);
	}

	public Drawable getBackground() {
		return background;
	}

	public void setIcon(int resId) {
		this.icon = ContextCompat.getDrawable(context, resId);
	}

	public Drawable getIcon() {
		return icon;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getWidth() {
		return width;
	}
}

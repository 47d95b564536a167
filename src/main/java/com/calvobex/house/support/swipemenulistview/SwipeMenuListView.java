package com.calvobex.house.support.swipemenulistview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView whose rows slide left under a horizontal drag to show the menu that the
 * SwipeMenuCreator builds for each row. Released past half the menu's width the row opens,
 * otherwise it closes. A tap on a menu item calls OnMenuItemClickListener.onMenuItemClick and
 * closes the row when that returns false. Touching another row, or tapping the open row outside
 * its menu, closes the open row.
 */
public class SwipeMenuListView extends ListView {

	private static final int TOUCH_STATE_NONE = 0;
	private static final int TOUCH_STATE_X = 1;
	private static final int TOUCH_STATE_Y = 2;

	private final int maxX;
	private final int maxY;
	private float downX;
	private float downY;
	private int touchState;
	private SwipeMenuLayout touchView;
	private SwipeMenuLayout openView;
	private int dragStartOffset;

	private SwipeMenuCreator menuCreator;
	private OnMenuItemClickListener onMenuItemClickListener;
	private Interpolator openInterpolator;
	private Interpolator closeInterpolator;

	public SwipeMenuListView(Context context) {
		this(context, null);
	}

	public SwipeMenuListView(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.listViewStyle);
	}

	public SwipeMenuListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		maxX = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
		maxY = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());
	}

	/**
	 * Wraps adapter so that every row gets a swipe menu.
	 */
	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter == null ? null : new SwipeMenuAdapter(this, adapter));
	}

	public void setMenuCreator(SwipeMenuCreator menuCreator) {
		this.menuCreator = menuCreator;
	}

	SwipeMenuCreator getMenuCreator() {
		return menuCreator;
	}

	public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
		this.onMenuItemClickListener = onMenuItemClickListener;
	}

	public void setOpenInterpolator(Interpolator interpolator) {
		openInterpolator = interpolator;
	}

	Interpolator getOpenInterpolator() {
		return openInterpolator;
	}

	public void setCloseInterpolator(Interpolator interpolator) {
		closeInterpolator = interpolator;
	}

	Interpolator getCloseInterpolator() {
		return closeInterpolator;
	}

	void onMenuItemClick(SwipeMenuLayout row, int position, SwipeMenu menu, int index) {
		boolean keepOpen = false;
		if (onMenuItemClickListener != null) {
			keepOpen = onMenuItemClickListener.onMenuItemClick(position, menu, index);
		}
		if (!keepOpen && row != null) {
			row.smoothCloseMenu();
			if (openView == row) {
				openView = null;
			}
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				onDown(ev);
				break;
			case MotionEvent.ACTION_MOVE:
				// A drag that starts on a clickable child (a menu item, a button in the row) is
				// taken over once it turns out horizontal.
				if (updateTouchState(ev) == TOUCH_STATE_X && touchView != null) {
					return true;
				}
				break;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				if (touchView != null && touchView == openView) {
					// The open row is touched outside its menu: no press, no item click.
					return true;
				}
				break;
			case MotionEvent.ACTION_MOVE:
				if (updateTouchState(ev) == TOUCH_STATE_X && touchView != null) {
					getParent().requestDisallowInterceptTouchEvent(true);
					touchView.drag(dragStartOffset + (int) (downX - ev.getX()));
					cancelListTouch(ev);
					return true;
				}
				if (touchView != null && touchView == openView) {
					return true;
				}
				break;
			case MotionEvent.ACTION_UP:
				if (touchState == TOUCH_STATE_X && touchView != null) {
					touchView.drag(dragStartOffset + (int) (downX - ev.getX()));
					if (touchView.getOffset() > touchView.getMenuWidth() / 2) {
						touchView.smoothOpenMenu();
						openView = touchView;
					} else {
						touchView.smoothCloseMenu();
						if (openView == touchView) {
							openView = null;
						}
					}
					cancelListTouch(ev);
					touchView = null;
					return true;
				}
				if (touchView != null && touchView == openView) {
					openView.smoothCloseMenu();
					openView = null;
					cancelListTouch(ev);
					touchView = null;
					return true;
				}
				break;
			case MotionEvent.ACTION_CANCEL:
				if (touchState == TOUCH_STATE_X && touchView != null) {
					if (touchView.isOpen()) {
						touchView.smoothOpenMenu();
					} else {
						touchView.smoothCloseMenu();
					}
				}
				touchView = null;
				break;
		}
		return super.onTouchEvent(ev);
	}

	/**
	 * Starts a gesture: remembers where it began and which row it is on, and closes the open row
	 * when another row is touched.
	 */
	private void onDown(MotionEvent ev) {
		downX = ev.getX();
		downY = ev.getY();
		touchState = TOUCH_STATE_NONE;
		int position = pointToPosition((int) downX, (int) downY);
		View view = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
		touchView = view instanceof SwipeMenuLayout ? (SwipeMenuLayout) view : null;
		if (openView != null && openView != touchView) {
			openView.smoothCloseMenu();
			openView = null;
		}
		dragStartOffset = touchView != null ? touchView.getOffset() : 0;
	}

	/**
	 * Decides, once the finger has moved far enough, whether the gesture is a horizontal swipe or
	 * a vertical scroll.
	 */
	private int updateTouchState(MotionEvent ev) {
		if (touchState == TOUCH_STATE_NONE) {
			float dx = Math.abs(ev.getX() - downX);
			float dy = Math.abs(ev.getY() - downY);
			if (dy > maxY) {
				touchState = TOUCH_STATE_Y;
			} else if (dx > maxX) {
				touchState = TOUCH_STATE_X;
			}
		}
		return touchState;
	}

	/**
	 * Lets the ListView drop its pressed row and pending click for this gesture.
	 */
	private void cancelListTouch(MotionEvent ev) {
		MotionEvent cancel = MotionEvent.obtain(ev);
		cancel.setAction(MotionEvent.ACTION_CANCEL);
		super.onTouchEvent(cancel);
		cancel.recycle();
	}

	public interface OnMenuItemClickListener {
		/**
		 * Returns false to close the row's menu after the click.
		 */
		boolean onMenuItemClick(int position, SwipeMenu menu, int index);
	}
}

package com.calvobex.house.support.swipemenulistview;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.AbsListView;
import android.widget.Scroller;

/**
 * One row of a SwipeMenuListView: the adapter's row view with the menu strip laid out just past
 * its right edge. The offset (0 = closed, menu width = open) shifts both to the left. Opening and
 * closing animate with a Scroller built on the list's open/close interpolator, stepped by posted
 * frames; isOpen() tells the target state at once.
 */
class SwipeMenuLayout extends ViewGroup {

	private static final int ANIMATION_DURATION = 350;
	private static final int FRAME_DELAY = 16;

	private View contentView;
	private final SwipeMenuView menuView;
	private final Scroller openScroller;
	private final Scroller closeScroller;
	private Scroller activeScroller;
	private int offset;
	private boolean open;

	private final Runnable animationStep = new Runnable() {
		@Override
		public void run() {
			if (activeScroller == null) {
				return;
			}
			if (activeScroller.computeScrollOffset()) {
				setOffset(activeScroller.getCurrX());
				postDelayed(this, FRAME_DELAY);
			} else {
				setOffset(activeScroller.getFinalX());
				activeScroller = null;
			}
		}
	};

	SwipeMenuLayout(View contentView, SwipeMenuView menuView, Interpolator openInterpolator, Interpolator closeInterpolator) {
		super(contentView.getContext());
		this.menuView = menuView;
		openScroller = new Scroller(getContext(), openInterpolator);
		closeScroller = new Scroller(getContext(), closeInterpolator);
		setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		setContentView(contentView);
		addView(menuView);
	}

	View getContentView() {
		return contentView;
	}

	void setContentView(View view) {
		if (view == contentView) {
			return;
		}
		if (contentView != null) {
			removeView(contentView);
		}
		contentView = view;
		addView(view, 0);
	}

	SwipeMenuView getMenuView() {
		return menuView;
	}

	int getMenuWidth() {
		return menuView.getMenuWidth();
	}

	int getOffset() {
		return offset;
	}

	boolean isOpen() {
		return open;
	}

	/**
	 * Moves the row so that offset pixels of the menu show (clamped to 0..menu width).
	 */
	void setOffset(int newOffset) {
		newOffset = Math.max(0, Math.min(newOffset, getMenuWidth()));
		int delta = newOffset - offset;
		offset = newOffset;
		if (delta != 0) {
			contentView.offsetLeftAndRight(-delta);
			menuView.offsetLeftAndRight(-delta);
			invalidate();
		}
	}

	/**
	 * Follows a finger: the row is dragged but not yet open or closed.
	 */
	void drag(int newOffset) {
		stopAnimation();
		setOffset(newOffset);
	}

	void smoothOpenMenu() {
		open = true;
		animateTo(openScroller, getMenuWidth());
	}

	void smoothCloseMenu() {
		open = false;
		animateTo(closeScroller, 0);
	}

	/**
	 * Closes at once, without animation (a recycled row).
	 */
	void closeMenu() {
		stopAnimation();
		open = false;
		setOffset(0);
	}

	private void animateTo(Scroller scroller, int target) {
		stopAnimation();
		if (offset == target) {
			return;
		}
		activeScroller = scroller;
		scroller.startScroll(offset, 0, target - offset, 0, ANIMATION_DURATION);
		postDelayed(animationStep, FRAME_DELAY);
	}

	private void stopAnimation() {
		removeCallbacks(animationStep);
		if (activeScroller != null) {
			activeScroller.abortAnimation();
			activeScroller = null;
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		LayoutParams lp = contentView.getLayoutParams();
		int childHeight = lp != null ? lp.height : LayoutParams.WRAP_CONTENT;
		contentView.measure(getChildMeasureSpec(widthMeasureSpec, 0, LayoutParams.MATCH_PARENT),
				getChildMeasureSpec(heightMeasureSpec, 0, childHeight));
		int width = contentView.getMeasuredWidth();
		int height = contentView.getMeasuredHeight();
		menuView.measure(MeasureSpec.makeMeasureSpec(getMenuWidth(), MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		int height = b - t;
		contentView.layout(-offset, 0, width - offset, height);
		menuView.layout(width - offset, 0, width - offset + getMenuWidth(), height);
	}

	@Override
	protected void onDetachedFromWindow() {
		stopAnimation();
		setOffset(open ? getMenuWidth() : 0);
		super.onDetachedFromWindow();
	}
}

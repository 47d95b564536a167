/*
 * Draws one dot per page of the bound ViewPager and fills the dot of the current page.
 * setViewPager attaches it: it registers a data-set observer on the pager's adapter and makes
 * itself the pager's page-change listener. Page selection and adapter changes then update
 * currentPage and redraw. All three pager callbacks are passed on to an optional listener set with
 * setOnPageChangeListener.
 */
package com.calvobex.house.support.viewpagerindicator;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.calvobex.house.R;

/**
 * One dot per page of the bound ViewPager, centred in the view; the current page's dot is
 * filled. With no pages it draws nothing. It follows the pager's adapter when that changes.
 */
public class CirclePageIndicator extends View implements PageIndicator {

	/**
	 * Every dot is painted with pagePaint and then outlined with strokePaint. fillPaint covers
	 * only the current page's dot.
	 */
	private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float radius;
	private ViewPager viewPager;
	/**
	 * Kept apart from viewPager.getAdapter() so that the adapter registered earlier is the one
	 * unregistered when a new pager is bound.
	 */
	private PagerAdapter observedAdapter;
	private ViewPager.OnPageChangeListener listener;
	private int currentPage;

	/**
	 * The adapter calls this whenever its data changes, so the dot count and layout follow the
	 * pages.
	 */
	private final DataSetObserver dataSetObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			notifyDataSetChanged();
		}
	};

	public CirclePageIndicator(Context context) {
		this(context, null);
	}

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The radius is 3dp converted to pixels. At density 2 this is 6px.
		radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
		pagePaint.setStyle(Paint.Style.FILL);
		pagePaint.setColor(getResources().getColor(R.color.circle_indicator_page));
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()));
		strokePaint.setColor(getResources().getColor(R.color.circle_indicator_stroke));
		fillPaint.setStyle(Paint.Style.FILL);
		fillPaint.setColor(getResources().getColor(R.color.circle_indicator_fill));
	}

	/**
	 * Returns 0 until a pager with an adapter is bound, so the view measures without dots and
	 * draws nothing.
	 */
	private int getCount() {
		if (viewPager == null || viewPager.getAdapter() == null) {
			return 0;
		}
		return viewPager.getAdapter().getCount();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = getCount();
		if (count == 0) {
			return;
		}
		// Dot centres are 3 radii apart, which leaves a gap of one radius between neighbouring
		// dots.
		float spacing = radius * 3;
		float dotsWidth = (count - 1) * spacing;
		// Centres the dots in the padded area. With r=3, 3 pages and width 25, dotsWidth is 18 and
		// left is 3.5, so the centres fall at 3.5, 12.5 and 21.5.
		float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - dotsWidth) / 2f;
		float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
		for (int i = 0; i < count; i++) {
			float cx = left + i * spacing;
			canvas.drawCircle(cx, cy, radius, pagePaint);
			canvas.drawCircle(cx, cy, radius, strokePaint);
		}
		// Clamps the page so the filled dot stays on an existing dot when the page count shrinks.
		int page = Math.min(currentPage, count - 1);
		canvas.drawCircle(left + page * spacing, cy, radius, fillPaint);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int count = getCount();
		// The width is count*2r plus (count-1)*r, one pixel extra and the padding. With r=3 and 3
		// pages this gives 18+6+1=25, which matches the span onDraw uses.
		int width = (int) (getPaddingLeft() + getPaddingRight() + count * 2 * radius + Math.max(count - 1, 0) * radius + 1);
		int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * radius + 1);
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	public void setViewPager(ViewPager view) {
		// Binding the same pager again is ignored.
		if (viewPager == view) {
			return;
		}
		if (view.getAdapter() == null) {
			throw new IllegalStateException("ViewPager does not have adapter instance.");
		}
		if (observedAdapter != null) {
			observedAdapter.unregisterDataSetObserver(dataSetObserver);
		}
		viewPager = view;
		observedAdapter = view.getAdapter();
		observedAdapter.registerDataSetObserver(dataSetObserver);
		// Pager events now arrive here and are passed on to the listener held by this view.
		viewPager.setOnPageChangeListener(this);
		// Takes the pager's current page so the right dot is filled from the start.
		currentPage = viewPager.getCurrentItem();
		requestLayout();
		invalidate();
	}

	@Override
	public void setViewPager(ViewPager view, int initialPosition) {
		setViewPager(view);
		setCurrentItem(initialPosition);
	}

	@Override
	public void setCurrentItem(int item) {
		if (viewPager == null) {
			throw new IllegalStateException("ViewPager has not been bound.");
		}
		viewPager.setCurrentItem(item);
		// Set at once rather than waiting for onPageSelected, so the dot moves even when the
		// pager's page does not change.
		currentPage = item;
		invalidate();
	}

	@Override
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.listener = listener;
	}

	@Override
	public void notifyDataSetChanged() {
		if (viewPager != null) {
			// After an adapter change, the page is read back from the pager.
			currentPage = viewPager.getCurrentItem();
		}
		requestLayout();
		invalidate();
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (listener != null) {
			listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		// The dot is redrawn before the outside listener is told of the new page.
		currentPage = position;
		invalidate();
		if (listener != null) {
			listener.onPageSelected(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (listener != null) {
			listener.onPageScrollStateChanged(state);
		}
	}
}

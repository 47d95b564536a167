/*
 * Keeps three lists indexed by tab position (title views, arrow views and drop-down views) plus
 * selectPosition, which is -1 while nothing is open. A single PopupWindow whose content is one
 * FrameLayout serves every tab: a tap swaps the frame's child and shows the window only if it is
 * not already showing. Every way of closing the window ends in onDismiss, which restores the tab's
 * colour and arrow and clears selectPosition.
 */
package com.calvobex.house.support.expand.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calvobex.house.R;

import java.util.ArrayList;

/**
 * The filter bar above the house lists: one toggle tab per title. Tapping tab i opens view i in
 * a drop-down under the bar; tapping the same tab again, or onPressBack(), closes it. Tapping
 * another tab while one is open switches the drop-down to that tab's view.
 */
public class ExpandTabView extends LinearLayout implements PopupWindow.OnDismissListener {

	private static final String ARROW_DOWN = "\u25BE";
	private static final String ARROW_UP = "\u25B4";

	private ArrayList<TextView> titleViews = new ArrayList<TextView>();
	private ArrayList<TextView> arrowViews = new ArrayList<TextView>();
	private ArrayList<View> viewArray = new ArrayList<View>();
	private int textColor;
	/**
	 * -1 means no tab is selected, and setTabSelected ignores it.
	 */
	private int selectPosition = -1;
	private FrameLayout popupContent;
	private PopupWindow popupWindow;

	public ExpandTabView(Context context) {
		this(context, null);
	}

	public ExpandTabView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		popupContent = new FrameLayout(context);
		popupWindow = new PopupWindow(popupContent, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Not focusable, so taps outside the drop-down still reach the tab bar and the rest of the
		// window.
		popupWindow.setFocusable(false);
		popupWindow.setOnDismissListener(this);
	}

	/**
	 * Makes one tab per title; view i is the drop-down of tab i. light is true on the home tab: a
	 * dark bar, continuing the toolbar, with white titles; false gives a white bar with dark titles.
	 */
	public void setValue(ArrayList<String> textArray, ArrayList<View> viewArray, boolean light) {
		// Closing before the tabs are removed lets onDismiss reset the old selection while its
		// title views still exist.
		closePopup();
		removeAllViews();
		titleViews.clear();
		arrowViews.clear();
		// Copied, so later changes to the caller's list do not change which view a tab opens.
		this.viewArray = new ArrayList<View>(viewArray);
		// Must be set before makeTab runs, because each new title and arrow reads textColor.
		textColor = getResources().getColor(light ? R.color.expand_tab_text_light : R.color.expand_tab_text);
		setBackgroundColor(getResources().getColor(light ? R.color.expand_tab_background_dark : R.color.expand_tab_background));
		for (int i = 0; i < textArray.size(); i++) {
			// A divider goes before every tab but the first, so n titles give n-1 dividers; three
			// titles lay out as tab, divider, tab, divider, tab.
			if (i > 0) {
				View divider = new View(getContext());
				divider.setBackgroundColor(getResources().getColor(R.color.expand_tab_divider));
				LayoutParams dividerParams = new LayoutParams(dp(1), LayoutParams.MATCH_PARENT);
				dividerParams.topMargin = dp(10);
				dividerParams.bottomMargin = dp(10);
				addView(divider, dividerParams);
			}
			// Width 0 with weight 1 gives each tab an equal share of the width left after the 1 dp
			// dividers.
			addView(makeTab(textArray.get(i), i), new LayoutParams(0, dp(44), 1));
		}
	}

	private View makeTab(String text, final int position) {
		LinearLayout tab = new LinearLayout(getContext());
		tab.setOrientation(HORIZONTAL);
		tab.setGravity(Gravity.CENTER);
		tab.setClickable(true);

		TextView title = new TextView(getContext());
		title.setText(text);
		title.setSingleLine(true);
		title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		title.setTextColor(textColor);
		tab.addView(title);

		TextView arrow = new TextView(getContext());
		arrow.setText(ARROW_DOWN);
		arrow.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		arrow.setTextColor(textColor);
		arrow.setPadding(dp(4), 0, 0, 0);
		tab.addView(arrow);

		// Added in creation order, so index i of titleViews and arrowViews is tab i, the same
		// position the click listener captures.
		titleViews.add(title);
		arrowViews.add(arrow);
		tab.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onTabClick(position);
			}
		});
		return tab;
	}

	private void onTabClick(int position) {
		// A second tap on the open tab only closes it; the dismiss listener then resets that tab.
		if (popupWindow.isShowing() && selectPosition == position) {
			closePopup();
			return;
		}
		// A title with no matching view does nothing, since viewArray may be shorter than the list
		// of titles.
		if (position >= viewArray.size()) {
			return;
		}
		// Unselects the previous tab first; when selectPosition is -1 this does nothing.
		setTabSelected(selectPosition, false);
		selectPosition = position;
		setTabSelected(position, true);
		View view = viewArray.get(position);
		popupContent.removeAllViews();
		// A view can have only one parent and addView throws otherwise, so a view still held by
		// another parent is detached first.
		if (view.getParent() != null) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		popupContent.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
		// When the window is already showing it stays in place and only its content changes.
		if (!popupWindow.isShowing()) {
			popupWindow.showAsDropDown(this);
		}
	}

	private void setTabSelected(int position, boolean selected) {
		if (position < 0 || position >= titleViews.size()) {
			return;
		}
		int color = selected ? getResources().getColor(R.color.expand_tab_selected) : textColor;
		titleViews.get(position).setTextColor(color);
		arrowViews.get(position).setTextColor(color);
		arrowViews.get(position).setText(selected ? ARROW_UP : ARROW_DOWN);
	}

	private void closePopup() {
		if (popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}

	/**
	 * Closes the open drop-down; returns true when one was open.
	 */
	public boolean onPressBack() {
		if (popupWindow.isShowing()) {
			popupWindow.dismiss();
			return true;
		}
		return false;
	}

	@Override
	public void onDismiss() {
		// Runs for every dismissal, including those from closePopup and onPressBack, so the tab's
		// look is reset in this one place.
		setTabSelected(selectPosition, false);
		selectPosition = -1;
	}

	/**
	 * The title of tab position, "" when it has none.
	 */
	public String getTitle(int position) {
		// Out-of-range positions give "" instead of throwing.
		if (position < 0 || position >= titleViews.size() || titleViews.get(position).getText() == null) {
			return "";
		}
		return titleViews.get(position).getText().toString();
	}

	public void setTitle(String valueText, int position) {
		// Out-of-range positions are ignored.
		if (position >= 0 && position < titleViews.size()) {
			titleViews.get(position).setText(valueText);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Dismisses first, so the popup is not left showing for a view that is leaving its window.
		closePopup();
		super.onDetachedFromWindow();
	}

	private int dp(int value) {
		// Converts dp to pixels and truncates; 44 dp at density 2.0 gives 88 px, and 1 dp at
		// density 1.5 gives 1 px.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
	}
}

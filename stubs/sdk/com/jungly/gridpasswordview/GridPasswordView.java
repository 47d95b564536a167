package com.jungly.gridpasswordview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Small working replacement for GridPasswordView 0.1/0.2 (com.jungly.gridpasswordview, not on any
 * registry): a six-digit password entry. It needs no resources of its own: its children are built
 * in code, a hidden EditText that takes the digits from the soft keyboard, then six cells that
 * show a dot for each digit entered. Tapping the view focuses the EditText and opens the
 * keyboard. Every change calls OnPasswordChangedListener.onChanged; the sixth digit also calls
 * onMaxLength.
 */
public class GridPasswordView extends LinearLayout {

	private static final int PASSWORD_LENGTH = 6;
	private static final String DOT = "\u25CF";

	private EditText input;
	private TextView[] cells = new TextView[PASSWORD_LENGTH];
	private OnPasswordChangedListener listener;

	public GridPasswordView(Context context) {
		this(context, null);
	}

	public GridPasswordView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		init(context);
	}

	private void init(Context context) {
		int border = dp(1);
		GradientDrawable frame = new GradientDrawable();
		frame.setColor(Color.WHITE);
		frame.setStroke(border, Color.GRAY);
		setBackground(frame);
		setPadding(border, border, border, border);
		setMinimumHeight(dp(48));

		input = new EditText(context);
		input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
		input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(PASSWORD_LENGTH)});
		input.setBackground(null);
		input.setTextColor(Color.TRANSPARENT);
		input.setCursorVisible(false);
		input.setPadding(0, 0, 0, 0);
		addView(input, new LayoutParams(1, LayoutParams.MATCH_PARENT));

		for (int i = 0; i < PASSWORD_LENGTH; i++) {
			if (i > 0) {
				View divider = new View(context);
				divider.setBackgroundColor(Color.GRAY);
				addView(divider, new LayoutParams(border, LayoutParams.MATCH_PARENT));
			}
			TextView cell = new TextView(context);
			cell.setGravity(Gravity.CENTER);
			cell.setTextColor(Color.BLACK);
			cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
			addView(cell, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
			cells[i] = cell;
		}

		input.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				onPasswordChanged(s.toString());
			}
		});

		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showKeyboard();
			}
		});
	}

	private void onPasswordChanged(String psw) {
		for (int i = 0; i < PASSWORD_LENGTH; i++) {
			cells[i].setText(i < psw.length() ? DOT : "");
		}
		if (listener != null) {
			listener.onChanged(psw);
			if (psw.length() == PASSWORD_LENGTH) {
				listener.onMaxLength(psw);
			}
		}
	}

	private void showKeyboard() {
		input.requestFocus();
		InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
		}
	}

	private int dp(int value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
	}

	public void setOnPasswordChangedListener(OnPasswordChangedListener listener) {
		this.listener = listener;
	}

	/**
	 * The digits entered so far.
	 */
	public String getPassWord() {
		return input.getText().toString();
	}

	/**
	 * Empties the entry (which reports onChanged("")).
	 */
	public void clearPassword() {
		input.setText("");
	}

	public interface OnPasswordChangedListener {

		/**
		 * Called on every change with the digits entered so far.
		 */
		void onChanged(String psw);

		/**
		 * Called when the sixth digit is entered.
		 */
		void onMaxLength(String psw);
	}
}

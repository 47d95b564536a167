/*
 * Draws the normal text first and then a filled rectangle over the bottom pixels, so the line sits
 * on top of any background or text that reaches that edge; its colour and its one-dp height are
 * fixed when the view is built.
 */
package com.calvobex.house.support.stickylistheaders;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.calvobex.house.R;

/**
 * A TextView that draws a thin line along its bottom edge (the sticky list headers).
 */
public class UnderlineTextView extends TextView {

	private final Paint underlinePaint = new Paint();
	private final float underlineHeight;

	public UnderlineTextView(Context context) {
		this(context, null);
	}

	public UnderlineTextView(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.textViewStyle);
	}

	public UnderlineTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		underlinePaint.setColor(getResources().getColor(R.color.underline_text_line));
		underlineHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Spans the full width and the last underlineHeight pixels, with padding ignored; at
		// density 3.0 that is the bottom 3 px.
		canvas.drawRect(0, getHeight() - underlineHeight, getWidth(), getHeight(), underlinePaint);
	}
}

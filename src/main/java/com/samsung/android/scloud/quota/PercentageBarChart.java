/*
 * Draws a horizontal bar inside the padding. Each Entry's percentage is a fraction of the inner
 * width, so 0.25 fills a quarter of it. setEntries swaps the list and invalidates. onDraw then
 * walks the list left to right and fills what is left with the empty paint.
 */
package com.samsung.android.scloud.quota;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws each entry as a coloured share of its width, left to right, and the rest in emptyColor.
 * An entry with any share is at least minTickWidth wide.
 */
public class PercentageBarChart extends View {

	static class Entry {
		final float percentage;
		final Paint paint;

		Entry(float percentage, int color) {
			this.percentage = percentage;
			this.paint = new Paint();
			this.paint.setColor(color);
		}
	}

	private final Paint mEmptyPaint = new Paint();
	private final int mMinTickWidth;
	private List<Entry> mEntries = new ArrayList<Entry>();

	public PercentageBarChart(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PercentageBarChart);
		// Both attributes are optional: without them a tick is 1 px wide and the empty part is
		// opaque black. recycle hands the TypedArray back once both are read.
		mMinTickWidth = a.getDimensionPixelSize(R.styleable.PercentageBarChart_minTickWidth, 1);
		mEmptyPaint.setColor(a.getColor(R.styleable.PercentageBarChart_emptyColor, 0xFF000000));
		a.recycle();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int left = getPaddingLeft();
		int right = getWidth() - getPaddingRight();
		int top = getPaddingTop();
		int bottom = getHeight() - getPaddingBottom();
		int width = right - left;
		float lastX = left;
		for (Entry entry : mEntries) {
			// The negated test also skips NaN, which a plain percentage <= 0 check would let
			// through.
			if (!(entry.percentage > 0f)) {
				continue;
			}
			float entryWidth = Math.max(mMinTickWidth, width * entry.percentage);
			// Each edge is clamped to right, so small shares rounded up to a tick never draw past
			// the bar. With no padding, width 200 and shares 0.5 and 0.004, the rects span 0-100
			// and 100-101, and 101-200 stays empty.
			float nextX = Math.min(right, lastX + entryWidth);
			canvas.drawRect(lastX, top, nextX, bottom, entry.paint);
			lastX = nextX;
		}
		canvas.drawRect(lastX, top, right, bottom, mEmptyPaint);
	}

	public void setEntries(List<Entry> entries) {
		mEntries = entries;
		invalidate();
	}
}

/*
 * Places children in rows from left to right with a fixed gap, and starts a new row when the next
 * child would pass the available width. onMeasure runs flow without placing anything to get the
 * content height, and flow leaves the right edge of the widest row in mContentWidth. onLayout
 * repeats the same walk with placing switched on.
 */
package com.raltedex.library.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.raltedex.library.utils.SDViewUtil;

/**
 * Lays children out left to right, wrapping to a new line when a child does not fit.
 */
public class FlowLayout extends ViewGroup
{
	/**
	 * The same gap separates children within a row and separates rows, converted from 5 dp.
	 */
	private int mSpacing = SDViewUtil.dp2px(5);
	private int mContentWidth;

	public FlowLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// An unspecified spec lets each child take its own preferred size whatever the parent
		// allows.
		int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		for (int i = 0; i < getChildCount(); i++)
		{
			measureChild(getChildAt(i), unspecified, unspecified);
		}
		int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE : MeasureSpec
				.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
		int height = flow(maxWidth, false);
		setMeasuredDimension(resolveSize(mContentWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
				resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
		flow(r - l - getPaddingLeft() - getPaddingRight(), true);
	}

	/** Walks the lines (placing children when layout); returns the content height. */
	private int flow(int maxWidth, boolean layout)
	{
		int x = 0;
		int y = 0;
		int lineHeight = 0;
		mContentWidth = 0;
		for (int i = 0; i < getChildCount(); i++)
		{
			View child = getChildAt(i);
			if (child.getVisibility() == GONE)
			{
				continue;
			}
			int w = child.getMeasuredWidth();
			int h = child.getMeasuredHeight();
			// The x > 0 test keeps the first child of a row on that row even when it is wider than
			// maxWidth. Example with a 10 px gap, maxWidth 100 and widths 40, 40, 40: the second
			// child ends at 90, the third would end at 140, so it wraps.
			if (x > 0 && x + w > maxWidth)
			{
				x = 0;
				y += lineHeight + mSpacing;
				lineHeight = 0;
			}
			if (layout)
			{
				child.layout(getPaddingLeft() + x, getPaddingTop() + y, getPaddingLeft() + x + w, getPaddingTop() + y + h);
			}
			mContentWidth = Math.max(mContentWidth, x + w);
			x += w + mSpacing;
			lineHeight = Math.max(lineHeight, h);
		}
		return y + lineHeight;
	}
}

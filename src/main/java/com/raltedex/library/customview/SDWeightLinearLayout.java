/*
 * Waits for the next layout pass of a LinearLayout. It then reports the widths of the first two
 * children, the layout's own width, and the room left for the first child beside the second.
 */
package com.raltedex.library.customview;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

/**
 * Measures a row of two children once it is laid out and reports the width left for the first.
 */
public class SDWeightLinearLayout
{

	public static void calculateWidth(final LinearLayout layout, final CalculateWidthListener listener)
	{
		layout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
		{
			@Override
			public void onGlobalLayout()
			{
				// The listener is removed at once so the callback runs for one layout only. If the
				// layout has no width at that point, the listener is never called.
				layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				int width0 = widthOf(layout.getChildAt(0));
				int width1 = widthOf(layout.getChildAt(1));
				int widthParent = layout.getWidth();
				// Example: a width of 720, padding of 16 on each side and a 200 px second child
				// with margins of 8 and 8 leave 720 - 32 - 216 = 472.
				int widthLeft = widthParent - layout.getPaddingLeft() - layout.getPaddingRight() - width1;
				if (widthParent > 0)
				{
					listener.onResult(width0, width1, widthParent, widthLeft, layout);
				}
			}
		});
	}

	private static int widthOf(View v)
	{
		if (v == null || v.getVisibility() == View.GONE)
		{
			return 0;
		}
		int width = v.getWidth();
		if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)
		{
			ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
			width += p.leftMargin + p.rightMargin;
		}
		return width;
	}

	public interface CalculateWidthListener
	{
		void onResult(int width0, int width1, int widthParent, int widthLeft, ViewGroup parent);
	}
}

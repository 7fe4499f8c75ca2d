/*
 * Sizes itself to the offered width and scales the height by the drawable's intrinsic ratio. It
 * falls back to normal ImageView measuring when there is no drawable or the drawable has no
 * intrinsic size.
 */
package com.raltedex.library.customview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Takes the given width and a height that keeps the image's aspect ratio.
 */
public class SDScaleImageView extends ImageView
{

	public SDScaleImageView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		Drawable d = getDrawable();
		if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0)
		{
			int width = MeasureSpec.getSize(widthMeasureSpec);
			// Integer division truncates: a 200 x 100 drawable in a 301 px width gives a height of
			// 150.
			setMeasuredDimension(width, width * d.getIntrinsicHeight() / d.getIntrinsicWidth());
		} else
		{
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}
}

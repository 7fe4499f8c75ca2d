package com.raltedex.library.drawable;

import android.graphics.drawable.GradientDrawable;

import com.raltedex.library.utils.SDViewUtil;

/**
 * Rectangle shape built by chained calls.
 */
public class SDDrawable extends GradientDrawable
{

	public SDDrawable color(int color)
	{
		setColor(color);
		return this;
	}

	/** radius in dp */
	public SDDrawable cornerAll(float radius)
	{
		// Converted to pixels, so the radius looks the same across densities.
		setCornerRadius(SDViewUtil.dp2px(radius));
		return this;
	}
}

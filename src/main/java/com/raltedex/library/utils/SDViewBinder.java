/*
 * Fills views with data. Null text becomes an empty string, images load through the shared
 * ImageLoaderManager loader, and ratings are set directly.
 */
package com.raltedex.library.utils;

import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.raltedex.common.ImageLoaderManager;

public class SDViewBinder
{

	public static void setTextView(TextView tv, String text)
	{
		tv.setText(text == null ? "" : text);
	}

	public static void setImageView(String url, ImageView iv)
	{
		ImageLoaderManager.getImageLoader().displayImage(url, iv);
	}

	public static void setImageView(String url, ImageView iv, DisplayImageOptions options)
	{
		ImageLoaderManager.getImageLoader().displayImage(url, iv, options);
	}

	/**
	 * This is the same as the (url, iv) overload with the arguments swapped.
	 */
	public static void setImageView(ImageView iv, String url)
	{
		setImageView(url, iv);
	}

	public static void setRatingBar(RatingBar rb, float rating)
	{
		rb.setRating(rating);
	}
}

/*
 * Configures the shared Universal Image Loader singleton with default options that show a
 * placeholder drawable for empty URIs and failed loads. Per-call option variants are built from
 * the same placeholder base.
 */
package com.raltedex.common;

import android.content.Context;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.tque.www.R;

public class ImageLoaderManager
{

	/** (Re)starts the shared loader for the application (tests create a new one per test). */
	public static void init(Context context)
	{
		ImageLoader loader = ImageLoader.getInstance();
		if (loader.isInited())
		{
			// Calling init on a loader that is already configured does not apply the new
			// configuration, so the old one is destroyed first.
			loader.destroy();
		}
		loader.init(new ImageLoaderConfiguration.Builder(context).defaultDisplayImageOptions(placeholderOptions().build()).build());
	}

	public static ImageLoader getImageLoader()
	{
		return ImageLoader.getInstance();
	}

	public static DisplayImageOptions getOptionsNoCacheNoResetViewBeforeLoading()
	{
		// Uses the same placeholders, but nothing is cached in memory or on disk, and the view
		// keeps its previous image while the new one loads.
		return placeholderOptions().cacheInMemory(false).cacheOnDisk(false).resetViewBeforeLoading(false).build();
	}

	/** 没有图片或加载失败的地方显示占位图 */
	private static DisplayImageOptions.Builder placeholderOptions()
	{
		return new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.ic_image_placeholder_dc)
				.showImageOnFail(R.drawable.ic_image_placeholder_dc);
	}
}

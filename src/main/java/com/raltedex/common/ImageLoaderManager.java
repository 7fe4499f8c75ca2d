package com.raltedex.common;

import android.content.Context;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.tque.www.R;

public class ImageLoaderManager
{

	/** The shared loader, set up with the default configuration on first use. */
	public static ImageLoader getImageLoader(Context context)
	{
		ImageLoader loader = ImageLoader.getInstance();
		if (!loader.isInited())
		{
			loader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
		}
		return loader;
	}

	public static DisplayImageOptions getOptionsNoCacheNoResetViewBeforeLoading()
	{
		return new DisplayImageOptions.Builder().cacheInMemory(false).cacheOnDisk(false).resetViewBeforeLoading(false)
				.showImageForEmptyUri(R.drawable.ic_image_placeholder_dc).showImageOnFail(R.drawable.ic_image_placeholder_dc).build();
	}
}

/*
 * A tab made of one centred ImageView, created in code. Its drawable swaps between the normal and
 * selected resources in Config, and then SDViewBase records the state and tells its listener.
 */
package com.raltedex.library.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;

/**
 * A tab that is one image, swapped between normal and selected.
 */
public class SDTabImage extends SDViewBase<SDTabImage.Config>
{
	private ImageView mIvImage;

	public SDTabImage(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setGravity(Gravity.CENTER);
		// The image view is added without layout params.
		mIvImage = new ImageView(context);
		addView(mIvImage);
	}

	@Override
	public void onNormal()
	{
		mIvImage.setImageResource(mConfig.mImageNormalResId);
		super.onNormal();
	}

	@Override
	public void onSelected()
	{
		mIvImage.setImageResource(mConfig.mImageSelectedResId);
		super.onSelected();
	}

	public static class Config extends SDViewConfig
	{
		private int mImageNormalResId;
		private int mImageSelectedResId;

		/**
		 * There is nothing to default here: both image ids stay 0 until their setters are called.
		 */
		@Override
		public void setDefaultConfig()
		{
		}

		public void setmImageNormalResId(int imageNormalResId)
		{
			this.mImageNormalResId = imageNormalResId;
		}

		public void setmImageSelectedResId(int imageSelectedResId)
		{
			this.mImageSelectedResId = imageSelectedResId;
		}

		@Override
		public Config clone()
		{
			return (Config) super.clone();
		}
	}
}

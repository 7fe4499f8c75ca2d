/*
 * A tab that shows an image above a title and switches both between a normal and a selected look.
 * The look comes from Config, which holds drawable and colour resource ids. onNormal and
 * onSelected apply these ids first and then call the SDViewBase versions, which record the state
 * and tell the state listener, so the listener already sees the new look.
 */
package com.raltedex.library.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltedex.library.utils.SDResourcesUtil;
import com.raltedex.library.utils.SDViewBinder;
import com.tque.www.R;

/**
 * Bottom tab: an image over a title, each with a normal and a selected look.
 */
public class SDTabBottom extends SDViewBase<SDTabBottom.Config>
{
	private ImageView mIvImage;
	private TextView mTvTitle;

	public SDTabBottom(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		// The layout is inflated into this view itself, so the ids below are looked up among the
		// inflated children.
		LayoutInflater.from(context).inflate(R.layout.lib_tab_bottom, this, true);
		mIvImage = (ImageView) findViewById(R.id.iv_image);
		mTvTitle = (TextView) findViewById(R.id.tv_title);
	}

	public void setTextTitle(String title)
	{
		SDViewBinder.setTextView(mTvTitle, title);
	}

	@Override
	public void onNormal()
	{
		mIvImage.setImageResource(mConfig.mImageNormalResId);
		// Colours are kept as resource ids and resolved on every state change.
		mTvTitle.setTextColor(SDResourcesUtil.getColor(mConfig.mTextColorNormalResId));
		super.onNormal();
	}

	@Override
	public void onSelected()
	{
		mIvImage.setImageResource(mConfig.mImageSelectedResId);
		mTvTitle.setTextColor(SDResourcesUtil.getColor(mConfig.mTextColorSelectedResId));
		super.onSelected();
	}

	public static class Config extends SDViewConfig
	{
		private int mImageNormalResId;
		private int mImageSelectedResId;
		private int mTextColorNormalResId;
		private int mTextColorSelectedResId;

		@Override
		public void setDefaultConfig()
		{
			// The images have no default and stay 0 until set; only the two colours get defaults.
			mTextColorNormalResId = R.color.gray;
			mTextColorSelectedResId = R.color.main_color;
		}

		public void setmImageNormalResId(int imageNormalResId)
		{
			this.mImageNormalResId = imageNormalResId;
		}

		public void setmImageSelectedResId(int imageSelectedResId)
		{
			this.mImageSelectedResId = imageSelectedResId;
		}

		public void setmTextColorNormalResId(int textColorNormalResId)
		{
			this.mTextColorNormalResId = textColorNormalResId;
		}

		public void setmTextColorSelectedResId(int textColorSelectedResId)
		{
			this.mTextColorSelectedResId = textColorSelectedResId;
		}

		@Override
		public Config clone()
		{
			return (Config) super.clone();
		}
	}
}

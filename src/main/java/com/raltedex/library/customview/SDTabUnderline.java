/*
 * A title tab: the selected state colours the text and shows the underline view. The normal state
 * uses the other colour and sets the underline INVISIBLE, which keeps its space reserved. Its
 * Config stores ready colour values, not resource ids.
 */
package com.raltedex.library.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.raltedex.library.utils.SDResourcesUtil;
import com.raltedex.library.utils.SDViewBinder;
import com.tque.www.R;

/**
 * A title tab; the selected one is coloured and underlined.
 */
public class SDTabUnderline extends SDViewBase<SDTabUnderline.Config>
{
	private TextView mTvTitle;
	private View mViewUnderline;

	public SDTabUnderline(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.lib_tab_underline, this, true);
		mTvTitle = (TextView) findViewById(R.id.tv_title);
		mViewUnderline = findViewById(R.id.view_underline);
	}

	public void setTextTitle(String title)
	{
		SDViewBinder.setTextView(mTvTitle, title);
	}

	@Override
	public void onNormal()
	{
		mTvTitle.setTextColor(mConfig.mTextColorNormal);
		mViewUnderline.setVisibility(View.INVISIBLE);
		super.onNormal();
	}

	@Override
	public void onSelected()
	{
		mTvTitle.setTextColor(mConfig.mTextColorSelected);
		mViewUnderline.setVisibility(View.VISIBLE);
		super.onSelected();
	}

	public static class Config extends SDViewConfig
	{
		private int mTextColorNormal;
		private int mTextColorSelected;

		@Override
		public void setDefaultConfig()
		{
			// Both colours are resolved once, when the config is made. The selected colour comes
			// from the library main colour through mLibraryConfig, which the base class
			// initialises before this runs.
			mTextColorNormal = SDResourcesUtil.getColor(R.color.gray);
			mTextColorSelected = mLibraryConfig.getmMainColor();
		}
	}
}

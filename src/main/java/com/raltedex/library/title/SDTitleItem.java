/*
 * One title-bar slot with an image on each side and two lines of text. Each setter fills one part
 * and hides it when there is nothing to show: resource id 0, or null or empty text.
 * updateVisibility then hides the whole item when none of the four parts is visible, and shows it
 * again as soon as one is.
 */
package com.raltedex.library.title;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tque.www.R;

/**
 * 标题栏的一项：左右图片，上下文字；没有内容时隐藏
 */
public class SDTitleItem extends LinearLayout
{
	public ImageView mIvLeft;
	public ImageView mIvRight;
	private TextView mTvTop;
	private TextView mTvBot;

	public SDTitleItem(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setGravity(Gravity.CENTER);
		// The layout is inflated into this view, and its centred gravity places the inflated
		// children.
		LayoutInflater.from(context).inflate(R.layout.lib_title_item, this, true);
		mIvLeft = (ImageView) findViewById(R.id.lib_title_item_iv_left);
		mIvRight = (ImageView) findViewById(R.id.lib_title_item_iv_right);
		mTvTop = (TextView) findViewById(R.id.lib_title_item_tv_top);
		mTvBot = (TextView) findViewById(R.id.lib_title_item_tv_bot);
	}

	public void setImageLeft(int resId)
	{
		setImage(mIvLeft, resId);
	}

	public void setImageRight(int resId)
	{
		setImage(mIvRight, resId);
	}

	public void setTextTop(String text)
	{
		setText(mTvTop, text);
	}

	public void setTextBot(String text)
	{
		setText(mTvBot, text);
	}

	private void setImage(ImageView iv, int resId)
	{
		iv.setImageResource(resId);
		iv.setVisibility(resId == 0 ? GONE : VISIBLE);
		updateVisibility();
	}

	private void setText(TextView tv, String text)
	{
		tv.setText(text);
		tv.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
		updateVisibility();
	}

	private void updateVisibility()
	{
		// This checks for VISIBLE exactly, so a part made INVISIBLE from outside counts as hidden.
		boolean show = mIvLeft.getVisibility() == VISIBLE || mIvRight.getVisibility() == VISIBLE
				|| mTvTop.getVisibility() == VISIBLE || mTvBot.getVisibility() == VISIBLE;
		setVisibility(show ? VISIBLE : GONE);
	}
}

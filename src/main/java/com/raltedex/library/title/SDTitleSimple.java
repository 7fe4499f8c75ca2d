/*
 * A title bar with a left item, a middle item and a row of right items, all SDTitleItem, with
 * every click routed to one listener. The child views are looked up in onFinishInflate. The bar
 * must therefore come from a layout holding those ids, and its setters work only after inflation.
 */
package com.raltedex.library.title;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.tque.www.R;

/**
 * 标题栏：左边一项（默认返回箭头），中间一项，右边任意项（R.layout.lib_title_simple）
 */
public class SDTitleSimple extends LinearLayout implements View.OnClickListener
{
	public SDTitleItem mTitleMiddle;
	private SDTitleItem mTitleLeft;
	private LinearLayout mLlRight;
	private SDTitleSimpleListener mListener;

	public SDTitleSimple(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		mTitleLeft = (SDTitleItem) findViewById(R.id.lib_title_simple_item_left);
		mTitleMiddle = (SDTitleItem) findViewById(R.id.lib_title_simple_item_middle);
		mLlRight = (LinearLayout) findViewById(R.id.lib_title_simple_ll_right);
		mTitleLeft.setOnClickListener(this);
		mTitleMiddle.setOnClickListener(this);
		// The left item starts with the back arrow; setLeftImageLeft(0) hides it.
		mTitleLeft.setImageLeft(R.drawable.lib_ic_title_back);
	}

	public void setmListener(SDTitleSimpleListener listener)
	{
		mListener = listener;
	}

	public void setLeftImageLeft(int resId)
	{
		mTitleLeft.setImageLeft(resId);
	}

	public void setLeftTextBot(String text)
	{
		mTitleLeft.setTextBot(text);
	}

	public void setMiddleTextTop(String text)
	{
		mTitleMiddle.setTextTop(text);
	}

	public void setMiddleImageLeft(int resId)
	{
		mTitleMiddle.setImageLeft(resId);
	}

	public void setMiddleImageRight(int resId)
	{
		mTitleMiddle.setImageRight(resId);
	}

	public void initRightItem(int count)
	{
		// Earlier right items are dropped, so calling this again rebuilds the row from scratch.
		mLlRight.removeAllViews();
		for (int i = 0; i < count; i++)
		{
			SDTitleItem item = new SDTitleItem(getContext(), null);
			// Copying the left item's horizontal padding spaces the right items the same way.
			item.setPadding(mTitleLeft.getPaddingLeft(), 0, mTitleLeft.getPaddingRight(), 0);
			item.setOnClickListener(this);
			mLlRight.addView(item, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		}
	}

	public SDTitleItem getItemRight(int index)
	{
		// getChildAt returns null for an index outside 0 to count - 1.
		return (SDTitleItem) mLlRight.getChildAt(index);
	}

	@Override
	public void onClick(View v)
	{
		if (mListener == null)
		{
			return;
		}
		if (v == mTitleLeft)
		{
			mListener.onCLickLeft_SDTitleSimple(mTitleLeft);
		} else if (v == mTitleMiddle)
		{
			mListener.onCLickMiddle_SDTitleSimple(mTitleMiddle);
		} else
		{
			// Any other clicked view is a right item, and its index is its position in the right
			// row.
			mListener.onCLickRight_SDTitleSimple((SDTitleItem) v, mLlRight.indexOfChild(v));
		}
	}

	public interface SDTitleSimpleListener
	{
		void onCLickLeft_SDTitleSimple(SDTitleItem v);

		void onCLickMiddle_SDTitleSimple(SDTitleItem v);

		void onCLickRight_SDTitleSimple(SDTitleItem v, int index);
	}
}

/*
 * Stacks one view per adapter row vertically. setAdapter clears the old rows and asks the adapter
 * for each view with no view to reuse, so every call rebuilds all rows.
 */
package com.raltedex.library.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

/**
 * Vertical layout holding one child per adapter row.
 */
public class SDGridLinearLayout extends LinearLayout
{

	public SDGridLinearLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void setAdapter(BaseAdapter adapter)
	{
		removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++)
		{
			addView(adapter.getView(i, null, this));
		}
	}
}

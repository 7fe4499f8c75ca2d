/*
 * A plain ListView subclass that offers only the constructor used when inflating from XML.
 */
package com.raltedex.library.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The list inside the pull-to-refresh SDStickyListView.
 */
public class StickyListView extends ListView
{

	public StickyListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
}

/*
 * Plugs a sticky list view into the pull-to-refresh base, which builds the inner list through
 * createRefreshableView and scrolls vertically. Before starting a pull, the base asks the two
 * readiness checks. A pull from the start is allowed only while the first item is fully visible,
 * and a pull from the end only while the last item is fully visible.
 */
package com.raltedex.dc.customview;

import android.content.Context;
import android.util.AttributeSet;

import com.raltedex.library.customview.StickyListView;
import com.raltedex.library.utils.SDViewUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

public class SDStickyListView extends PullToRefreshBase<StickyListView>
{

	public SDStickyListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public SDStickyListView(Context context, Mode mode, AnimationStyle animStyle)
	{
		super(context, mode, animStyle);
	}

	public SDStickyListView(Context context, Mode mode)
	{
		super(context, mode);
	}

	public SDStickyListView(Context context)
	{
		super(context);
	}

	@Override
	public Orientation getPullToRefreshScrollDirection()
	{
		return Orientation.VERTICAL;
	}

	@Override
	protected StickyListView createRefreshableView(Context context, AttributeSet attrs)
	{
		// The layout attributes go to the inner list too, so it is styled from the same XML.
		return new StickyListView(context, attrs);
	}

	@Override
	protected boolean isReadyForPullEnd()
	{
		return SDViewUtil.isLastItemTotallyVisible(getRefreshableView());
	}

	@Override
	protected boolean isReadyForPullStart()
	{
		return SDViewUtil.isFirstItemTotallyVisible(getRefreshableView());
	}

}

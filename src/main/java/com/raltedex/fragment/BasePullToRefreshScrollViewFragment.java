/*
 * Fragment base that finds the first PullToRefreshScrollView in its view tree and listens to its
 * pulls. This happens before the base onViewCreated runs init, so subclasses can call
 * setRefreshing or onRefreshComplete from init onward.
 */
package com.raltedex.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

/**
 * 页面里的PullToRefreshScrollView在init之前找到
 */
public abstract class BasePullToRefreshScrollViewFragment extends BaseFragment implements OnRefreshListener2<ScrollView>
{
	private PullToRefreshScrollView mPtrsv;

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		// Runs before super.onViewCreated so mPtrsv is ready when init runs. The layout must
		// contain such a view, because the result is used without a null check.
		mPtrsv = findPullToRefreshScrollView(view);
		mPtrsv.setOnRefreshListener(this);
		super.onViewCreated(view, savedInstanceState);
	}

	private static PullToRefreshScrollView findPullToRefreshScrollView(View view)
	{
		// Depth-first, with children taken in index order; the view itself is checked first, so
		// the first match in that order wins.
		if (view instanceof PullToRefreshScrollView)
		{
			return (PullToRefreshScrollView) view;
		}
		if (view instanceof ViewGroup)
		{
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++)
			{
				PullToRefreshScrollView ptrsv = findPullToRefreshScrollView(group.getChildAt(i));
				if (ptrsv != null)
				{
					return ptrsv;
				}
			}
		}
		return null;
	}

	/**
	 * 显示刷新状态并触发下拉刷新
	 */
	public void setRefreshing()
	{
		mPtrsv.setRefreshing();
	}

	public void onRefreshComplete()
	{
		mPtrsv.onRefreshComplete();
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView)
	{
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView)
	{
	}
}

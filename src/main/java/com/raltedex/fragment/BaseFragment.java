/*
 * Base class for the app's fragments. onCreateView asks the subclass for its content view and
 * injects annotated fields into it, then onViewCreated runs init. Subclasses usually build that
 * view through setContentView, which wraps it under a simple title bar when the title type is
 * TITLE. refreshData runs onRefreshData at once, or defers it until init has run, using two flags.
 * Each instance stays registered with the event manager from onCreate until onDestroy.
 */
package com.raltedex.fragment;

import java.util.List;

import android.app.Fragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lidroid.xutils.ViewUtils;
import com.raltedex.constant.Constant.TitleType;
import com.raltedex.library.title.SDTitleItem;
import com.raltedex.library.title.SDTitleSimple;
import com.raltedex.library.title.SDTitleSimple.SDTitleSimpleListener;
import com.raltedex.library.utils.SDCollectionUtil;
import com.raltedex.library.utils.SDFragmentManager;
import com.sunday.eventbus.SDBaseEvent;
import com.sunday.eventbus.SDEventManager;
import com.tque.www.R;

/**
 * 创建视图：onCreateContentView，注入@ViewInject字段，然后init()
 */
public class BaseFragment extends Fragment implements View.OnClickListener, SDTitleSimpleListener
{
	protected SDTitleSimple mTitle;
	/**
	 * Must be set with setmTitleType before onCreateView runs, because setContentView reads it
	 * only at that point.
	 */
	private TitleType mTitleType = TitleType.NONE;
	private LayoutInflater mInflater;
	private ViewGroup mContainer;
	private View mRootView;
	private SDFragmentManager mFragmentManager;
	/**
	 * True from onViewCreated until onDestroyView; refreshData runs onRefreshData directly only
	 * while this holds.
	 */
	private boolean mInited;
	/**
	 * Set when refreshData is called before the view exists; onViewCreated consumes it once.
	 */
	private boolean mRefreshPending;

	/**
	 * 子类返回setContentView(layoutId)（StoreBaseFragment等基类不实现）
	 */
	protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return null;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		SDEventManager.register(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		mInflater = inflater;
		mContainer = container;
		mRootView = onCreateContentView(inflater, container, savedInstanceState);
		// Injection searches the returned root, so views in both the title wrapper and the content
		// can be injected.
		ViewUtils.inject(this, mRootView);
		return mRootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		// init runs before mInited is set, so a refreshData call made inside init is deferred and
		// then runs right after init.
		init();
		mInited = true;
		if (mRefreshPending)
		{
			mRefreshPending = false;
			onRefreshData();
		}
	}

	@Override
	public void onDestroyView()
	{
		mInited = false;
		super.onDestroyView();
	}

	@Override
	public void onDestroy()
	{
		SDEventManager.unregister(this);
		super.onDestroy();
	}

	protected void init()
	{
	}

	public void setmTitleType(TitleType titleType)
	{
		mTitleType = titleType;
	}

	/**
	 * TITLE时把布局放在标题栏下面
	 */
	protected View setContentView(int layoutResId)
	{
		// Inflated with the container for its layout params but not attached; the returned root is
		// attached by the fragment framework.
		View root = mInflater.inflate(layoutResId, mContainer, false);
		if (mTitleType == TitleType.TITLE)
		{
			LinearLayout ll = new LinearLayout(getActivity());
			ll.setOrientation(LinearLayout.VERTICAL);
			mTitle = (SDTitleSimple) mInflater.inflate(R.layout.lib_title_simple, ll, false);
			mTitle.setmListener(this);
			ll.addView(mTitle);
			// The content fills the rest of the vertical layout below the title.
			ll.addView(root, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
			root = ll;
		}
		// Replaces the root, so findViewById and the show and hide methods act on the wrapper.
		mRootView = root;
		return root;
	}

	public View findViewById(int id)
	{
		// Valid only after onCreateView has set the root.
		return mRootView.findViewById(id);
	}

	public SDFragmentManager getSDFragmentManager()
	{
		if (mFragmentManager == null)
		{
			// Created lazily over the child fragment manager, so fragments added through it are
			// nested inside this one.
			mFragmentManager = new SDFragmentManager(getChildFragmentManager());
		}
		return mFragmentManager;
	}

	public boolean isEmpty(String s)
	{
		return TextUtils.isEmpty(s);
	}

	public boolean isEmpty(List<?> list)
	{
		return SDCollectionUtil.isEmpty(list);
	}

	public boolean toggleFragmentView(Object model)
	{
		if (model != null)
		{
			showFragmentView();
			return true;
		}
		hideFragmentView();
		return false;
	}

	public boolean toggleFragmentView(List<?> list)
	{
		// An empty list is treated like null, so the view is hidden for it too.
		return toggleFragmentView((Object) (isEmpty(list) ? null : list));
	}

	public void showFragmentView()
	{
		if (mRootView != null)
		{
			mRootView.setVisibility(View.VISIBLE);
		}
	}

	public void hideFragmentView()
	{
		if (mRootView != null)
		{
			mRootView.setVisibility(View.GONE);
		}
	}

	public void refreshData()
	{
		if (mInited)
		{
			onRefreshData();
		} else
		{
			mRefreshPending = true;
		}
	}

	protected void onRefreshData()
	{
	}

	@Override
	public void onClick(View v)
	{
	}

	public void onEventMainThread(SDBaseEvent event)
	{
	}

	@Override
	public void onCLickLeft_SDTitleSimple(SDTitleItem v)
	{
		// By default the left title button closes the hosting activity.
		getActivity().finish();
	}

	@Override
	public void onCLickMiddle_SDTitleSimple(SDTitleItem v)
	{
	}

	@Override
	public void onCLickRight_SDTitleSimple(SDTitleItem v, int index)
	{
	}
}

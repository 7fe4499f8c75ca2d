/*
 * Wraps a FragmentManager so every transaction is committed and run immediately, which lets
 * callers inspect the container right after a call. toggle reuses a fragment of the requested
 * class already in the container, or creates one by reflection. In one transaction it then hides
 * the container's other visible fragments and shows or adds the chosen one.
 */
package com.raltedex.library.utils;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;

/**
 * 在容器里放置fragment，提交后立即执行
 */
public class SDFragmentManager
{
	private final FragmentManager mManager;

	public SDFragmentManager(FragmentManager manager)
	{
		mManager = manager;
	}

	public void replace(int containerId, Fragment fragment)
	{
		commit(mManager.beginTransaction().replace(containerId, fragment));
	}

	public void replace(int containerId, Class<? extends Fragment> clazz)
	{
		replace(containerId, newFragment(clazz));
	}

	/**
	 * 显示容器里该类的fragment（第一次时创建），隐藏容器里的其他fragment
	 */
	public Fragment toggle(int containerId, Object ignored, Class<? extends Fragment> clazz)
	{
		for (Fragment f : mManager.getFragments())
		{
			// A match needs both the container id and the exact class; subclasses do not count.
			if (f.getId() == containerId && f.getClass() == clazz)
			{
				return toggle(containerId, ignored, f);
			}
		}
		return toggle(containerId, ignored, newFragment(clazz));
	}

	public Fragment toggle(int containerId, Object ignored, Fragment fragment)
	{
		FragmentTransaction ft = mManager.beginTransaction();
		for (Fragment f : mManager.getFragments())
		{
			if (f != fragment && f.getId() == containerId && !f.isHidden())
			{
				ft.hide(f);
			}
		}
		if (fragment.isAdded())
		{
			ft.show(fragment);
		} else
		{
			ft.add(containerId, fragment);
		}
		commit(ft);
		return fragment;
	}

	public void remove(Fragment fragment)
	{
		if (fragment != null)
		{
			commit(mManager.beginTransaction().remove(fragment));
		}
	}

	private void commit(FragmentTransaction ft)
	{
		// executePendingTransactions applies the commit now rather than on a later main-loop pass.
		// Allowing state loss keeps a commit after onSaveInstanceState from throwing.
		ft.commitAllowingStateLoss();
		mManager.executePendingTransactions();
	}

	/**
	 * The class needs an accessible no-argument constructor; any reflection failure is rethrown
	 * unchecked.
	 */
	private static Fragment newFragment(Class<? extends Fragment> clazz)
	{
		try
		{
			return clazz.newInstance();
		} catch (Exception e)
		{
			throw new RuntimeException(e);
		}
	}
}

/*
 * Application object that publishes itself through a static accessor, starts the image loader and
 * tracks activities through lifecycle callbacks. Each created activity is appended to
 * mListActivity and removed when it is destroyed. The last resumed activity is kept as the current
 * one. exitApp finishes every tracked activity.
 */
package com.raltedex.app;

import java.util.ArrayList;
import java.util.List;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.raltedex.common.ImageLoaderManager;

public class App extends Application implements Application.ActivityLifecycleCallbacks
{
	private static App mApp;

	private final List<Activity> mListActivity = new ArrayList<Activity>();
	private Activity mCurrentActivity;

	public static App getApplication()
	{
		return mApp;
	}

	@Override
	public void onCreate()
	{
		super.onCreate();
		mApp = this;
		registerActivityLifecycleCallbacks(this);
		ImageLoaderManager.init(this);
	}

	/**
	 * 最近一次显示的、尚未销毁的Activity，没有则为null
	 */
	public Activity getCurrentActivity()
	{
		return mCurrentActivity;
	}

	/**
	 * 关闭所有Activity
	 */
	public void exitApp(boolean isBackground)
	{
		// Iterates a copy so that removals made by onActivityDestroyed cannot disturb the loop.
		for (Activity activity : new ArrayList<Activity>(mListActivity))
		{
			activity.finish();
		}
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState)
	{
		mListActivity.add(activity);
	}

	@Override
	public void onActivityResumed(Activity activity)
	{
		mCurrentActivity = activity;
	}

	@Override
	public void onActivityDestroyed(Activity activity)
	{
		mListActivity.remove(activity);
		if (mCurrentActivity == activity)
		{
			// When the current activity is destroyed, this falls back to the most recently created
			// activity still alive, which need not be the one shown next. It becomes null once
			// none remain.
			mCurrentActivity = mListActivity.isEmpty() ? null : mListActivity.get(mListActivity.size() - 1);
		}
	}

	@Override
	public void onActivityStarted(Activity activity)
	{
	}

	@Override
	public void onActivityPaused(Activity activity)
	{
	}

	@Override
	public void onActivityStopped(Activity activity)
	{
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState)
	{
	}
}

/*
 * Starts an activity from an activity or a fragment. If no installed app can handle the intent,
 * the user sees a short toast instead of the app crashing with ActivityNotFoundException.
 */
package com.raltedex.library.utils;

import android.app.Activity;
import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.Intent;

public class SDActivityUtil
{
	public static void startActivity(Activity activity, Intent intent)
	{
		try
		{
			activity.startActivity(intent);
		} catch (ActivityNotFoundException e)
		{
			SDToast.showToast("没有可以打开的应用");
		}
	}

	public static void startActivity(Fragment fragment, Intent intent)
	{
		startActivity(fragment.getActivity(), intent);
	}
}

/*
 * Reads colors and strings through the application's resources, so callers need no Context of
 * their own.
 */
package com.raltedex.library.utils;

import com.raltedex.app.App;

public class SDResourcesUtil
{
	public static int getColor(int colorResId)
	{
		return App.getApplication().getResources().getColor(colorResId);
	}

	public static String getString(int stringResId)
	{
		return App.getApplication().getString(stringResId);
	}
}

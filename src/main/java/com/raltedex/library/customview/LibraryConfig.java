package com.raltedex.library.customview;

import com.raltedex.library.utils.SDResourcesUtil;
import com.tque.www.R;

/**
 * Library-wide look, read by view configs.
 */
public class LibraryConfig
{

	/**
	 * Read from resources on every call, not cached.
	 */
	public int getmMainColor()
	{
		return SDResourcesUtil.getColor(R.color.main_color);
	}
}

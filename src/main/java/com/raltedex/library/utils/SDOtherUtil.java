/*
 * Replaces characters four to seven with asterisks; null or fewer than seven characters returns
 * unchanged.
 */
package com.raltedex.library.utils;

public class SDOtherUtil
{
	/**
	 * 13812345678 -> 138****5678
	 */
	public static String hideMobile(String mobile)
	{
		if (mobile == null || mobile.length() < 7)
		{
			return mobile;
		}
		return mobile.substring(0, 3) + "****" + mobile.substring(7);
	}
}

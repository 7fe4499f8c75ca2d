/*
 * Parses trimmed text as a number, giving 0 for null or unparsable input. getFloat narrows that
 * double.
 */
package com.raltedex.library.utils;

public class SDTypeParseUtil
{
	public static double getDouble(String s)
	{
		try
		{
			return s == null ? 0 : Double.parseDouble(s.trim());
		} catch (NumberFormatException e)
		{
			return 0;
		}
	}

	public static float getFloat(String s)
	{
		return (float) getDouble(s);
	}
}

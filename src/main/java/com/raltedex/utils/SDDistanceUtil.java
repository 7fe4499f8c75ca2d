/*
 * Formats a distance in meters.
 */
package com.raltedex.utils;

import java.util.Locale;

public class SDDistanceUtil
{
	/**
	 * 距离(米)：小于1000显示"850m"，否则"1.2km"
	 */
	public static String getFormatDistance(double distance)
	{
		if (distance < 1000)
		{
			// Math.round means 999.6 becomes 1000m.
			return Math.round(distance) + "m";
		}
		// Locale.US keeps the decimal point a dot.
		return String.format(Locale.US, "%.1fkm", distance / 1000);
	}
}

/*
 * Rounds half up through BigDecimal to avoid binary drift.
 */
package com.raltedex.library.utils;

import java.math.BigDecimal;

public class SDNumberUtil
{
	public static double round(double value, int scale)
	{
		// valueOf uses the double's shortest decimal text, so round(2.345, 2) gives 2.35.
		return BigDecimal.valueOf(value).setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
	}

	public static double add(double a, double b, int scale)
	{
		// For example, 0.1 plus 0.2 sums to exactly 0.3 here.
		return round(BigDecimal.valueOf(a).add(BigDecimal.valueOf(b)).doubleValue(), scale);
	}

	public static double subtract(double a, double b, int scale)
	{
		return round(BigDecimal.valueOf(a).subtract(BigDecimal.valueOf(b)).doubleValue(), scale);
	}
}

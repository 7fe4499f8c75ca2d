package com.raltedex.utils;

import java.math.BigDecimal;

import com.raltedex.library.utils.SDTypeParseUtil;

public class SDFormatUtil
{
	/**
	 * 例如12.5返回"¥12.5"，最多两位小数
	 */
	public static String formatMoneyChina(double money)
	{
		// The value is rounded to two places, then trailing zeros are dropped. 12.0 gives ¥12, and
		// toPlainString turns 100's 1E+2 into ¥100.
		return "¥" + BigDecimal.valueOf(money).setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString();
	}

	public static String formatMoneyChina(String money)
	{
		// Unparsable text is formatted as 0.
		return formatMoneyChina(SDTypeParseUtil.getDouble(money));
	}
}

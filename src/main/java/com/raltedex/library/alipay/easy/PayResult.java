/*
 * Parses the semicolon-separated raw result into resultStatus and memo. Other keys and malformed
 * parts are skipped, and a missing key leaves its field null.
 */
package com.raltedex.library.alipay.easy;

/**
 * 支付宝结果："resultStatus={..};memo={..};result={..}"
 */
public class PayResult
{
	private String resultStatus;
	private String memo;

	public PayResult(String raw)
	{
		for (String part : raw.split(";"))
		{
			int start = part.indexOf("={");
			if (start < 0 || !part.endsWith("}"))
			{
				continue;
			}
			// Takes the text between "={" and the final brace. Example: resultStatus={42} gives
			// 42.
			String value = part.substring(start + 2, part.length() - 1);
			if (part.startsWith("resultStatus"))
			{
				resultStatus = value;
			} else if (part.startsWith("memo"))
			{
				memo = value;
			}
		}
	}

	public String getResultStatus()
	{
		return resultStatus;
	}

	public String getMemo()
	{
		return memo;
	}
}

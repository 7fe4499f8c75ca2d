// Stand-in for the Alipay SDK's PayTask: every payment answers "user cancelled" (6001), unpaid.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask
{
	public PayTask(Activity activity)
	{
	}

	public String pay(String payInfo)
	{
		return "resultStatus={6001};memo={用户取消};result={}";
	}
}

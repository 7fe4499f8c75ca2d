// Stand-in for UnionPay's UPPayAssistEx: opens the given pay activity, which answers cancelled.
package com.unionpay;

import android.app.Activity;
import android.content.Intent;

public class UPPayAssistEx
{
	public static int startPayByJAR(Activity activity, Class<?> payActivityClass, String spId, String sysProvider, String tn, String mode)
	{
		activity.startActivityForResult(new Intent(activity, payActivityClass), 10);
		return 0;
	}
}

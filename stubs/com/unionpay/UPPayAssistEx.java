// Stand-in for UnionPay's UPPayAssistEx (billing, not served): opens the given pay activity, which answers cancelled.
package com.unionpay;

import android.app.Activity;
import android.content.Intent;

public class UPPayAssistEx
{
	public static int startPayByJAR(Activity activity, Class<?> payActivityClass, String spId, String sysProvider, String tn, String mode)
	{
		Intent intent = new Intent(activity, payActivityClass);
		intent.putExtra("tn", tn);
		intent.putExtra("mode", mode);
		activity.startActivityForResult(intent, 10);
		return 0;
	}
}

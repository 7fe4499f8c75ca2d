/*
 * Builds a dial intent that opens the dialer with the number filled in, without calling.
 */
package com.raltedex.library.utils;

import android.content.Intent;
import android.net.Uri;

public class SDIntentUtil
{
	/**
	 * 打开拨号界面
	 */
	public static Intent getIntentCallPhone(String phone)
	{
		return new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
	}
}

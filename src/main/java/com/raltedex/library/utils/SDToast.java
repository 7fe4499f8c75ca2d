/*
 * Posts each toast to the main looper, so it may be called from any thread. The text appears only
 * after the current main-thread work finishes.
 */
package com.raltedex.library.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.raltedex.app.App;

public class SDToast
{
	public static void showToast(final String msg)
	{
		new Handler(Looper.getMainLooper()).post(new Runnable()
		{
			@Override
			public void run()
			{
				Toast.makeText(App.getApplication(), msg, Toast.LENGTH_SHORT).show();
			}
		});
	}
}

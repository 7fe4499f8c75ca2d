package com.raltedex.library.dialog;

import android.app.Activity;
import android.app.ProgressDialog;

import com.raltedex.app.App;

/**
 * One progress dialog at a time, shown over the current activity.
 */
public class SDDialogManager
{
	private static ProgressDialog mProgressDialog;
	private static Activity mProgressActivity;

	public static void showProgressDialog(String msg)
	{
		// Closes any earlier dialog first, so only one is ever shown.
		dismissProgressDialog();
		Activity activity = App.getApplication().getCurrentActivity();
		// With no usable activity nothing is shown, and both fields stay null.
		if (activity != null && !activity.isFinishing())
		{
			mProgressActivity = activity;
			mProgressDialog = new ProgressDialog(activity);
			mProgressDialog.setMessage(msg);
			mProgressDialog.show();
		}
	}

	public static void dismissProgressDialog()
	{
		if (mProgressDialog != null)
		{
			// a destroyed activity has already removed the window
			if (mProgressDialog.isShowing() && !mProgressActivity.isDestroyed())
			{
				mProgressDialog.dismiss();
			}
			mProgressDialog = null;
			mProgressActivity = null;
		}
	}
}

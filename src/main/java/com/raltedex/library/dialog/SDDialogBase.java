/*
 * Dialog base with no title bar and a transparent window background, so the content layout draws
 * its own frame. It keeps the activity for subclasses.
 */
package com.raltedex.library.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

public class SDDialogBase extends Dialog
{
	protected Activity mActivity;

	public SDDialogBase(Activity activity)
	{
		super(activity);
		this.mActivity = activity;
		// This must come before any setContentView; subclasses call setContentView only after this
		// constructor.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	public void padding(int left, int top, int right, int bottom)
	{
		getWindow().getDecorView().setPadding(left, top, right, bottom);
	}

	/** Shows the dialog full width at the bottom of the screen. */
	public void showBottom()
	{
		getWindow().setGravity(Gravity.BOTTOM);
		show();
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}
}

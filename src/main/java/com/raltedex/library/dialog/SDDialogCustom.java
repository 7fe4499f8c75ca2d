/*
 * A dialog with a title, a replaceable content area and cancel and confirm buttons. The
 * constructor calls init, which subclasses override to fill the content after calling super.init.
 * Because init runs inside the constructor, subclass field initializers and constructor bodies
 * have not run yet. A button click reports to the listener and then dismisses the dialog, which in
 * turn fires onDismiss.
 */
package com.raltedex.library.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.raltedex.app.App;
import com.tque.www.R;

/**
 * Title, custom content and cancel/confirm buttons; a button click reports to the listener and
 * closes the dialog.
 */
public class SDDialogCustom extends SDDialogBase implements View.OnClickListener
{
	private TextView mTvTitle;
	private FrameLayout mFlContent;
	private TextView mTvCancel;
	private TextView mTvConfirm;
	private SDDialogCustomListener mListener;

	public SDDialogCustom()
	{
		// Uses whatever activity the application reports as current.
		this(App.getApplication().getCurrentActivity());
	}

	public SDDialogCustom(Activity activity)
	{
		super(activity);
		init();
	}

	protected void init()
	{
		setContentView(R.layout.lib_dialog_custom);
		mTvTitle = (TextView) findViewById(R.id.tv_title);
		mFlContent = (FrameLayout) findViewById(R.id.fl_content);
		mTvCancel = (TextView) findViewById(R.id.tv_cancel);
		mTvConfirm = (TextView) findViewById(R.id.tv_confirm);
		mTvCancel.setOnClickListener(this);
		mTvConfirm.setOnClickListener(this);
		setOnDismissListener(new DialogInterface.OnDismissListener()
		{
			@Override
			public void onDismiss(DialogInterface dialog)
			{
				if (mListener != null)
				{
					mListener.onDismiss(SDDialogCustom.this);
				}
			}
		});
	}

	@Override
	public void onClick(View v)
	{
		if (mListener != null)
		{
			// Any other clicked view is treated as cancel.
			if (v == mTvConfirm)
			{
				mListener.onClickConfirm(v, this);
			} else
			{
				mListener.onClickCancel(v, this);
			}
		}
		// Dismissing after the callback means the listener gets the click first and then
		// onDismiss.
		dismiss();
	}

	public void setCustomView(View view)
	{
		// Replaces the current content rather than adding to it.
		mFlContent.removeAllViews();
		mFlContent.addView(view);
	}

	/** null or empty hides the view */
	private static void setTextOrHide(TextView tv, String text)
	{
		tv.setText(text);
		tv.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
	}

	public void setTextTitle(String title)
	{
		setTextOrHide(mTvTitle, title);
	}

	public void setTextCancel(String text)
	{
		setTextOrHide(mTvCancel, text);
	}

	public void setTextConfirm(String text)
	{
		setTextOrHide(mTvConfirm, text);
	}

	/**
	 * Returns this so calls can be chained.
	 */
	public SDDialogCustom setmListener(SDDialogCustomListener listener)
	{
		this.mListener = listener;
		return this;
	}

	public interface SDDialogCustomListener
	{
		void onClickConfirm(View v, SDDialogCustom dialog);

		void onClickCancel(View v, SDDialogCustom dialog);

		void onDismiss(SDDialogCustom dialog);
	}
}

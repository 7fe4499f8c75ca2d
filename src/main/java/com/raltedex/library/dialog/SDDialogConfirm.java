/*
 * A confirm dialog whose custom content is a single text view for the message, with a default
 * title set in init.
 */
package com.raltedex.library.dialog;

import android.app.Activity;
import android.widget.TextView;

import com.raltedex.library.utils.SDViewBinder;
import com.tque.www.R;

/**
 * A message with cancel and confirm.
 */
public class SDDialogConfirm extends SDDialogCustom
{
	private TextView mTvContent;

	public SDDialogConfirm()
	{
		super();
	}

	public SDDialogConfirm(Activity activity)
	{
		super(activity);
	}

	@Override
	protected void init()
	{
		// super.init must run first because it sets the layout that setCustomView fills.
		super.init();
		mTvContent = (TextView) getLayoutInflater().inflate(R.layout.lib_dialog_text, null);
		setCustomView(mTvContent);
		setTextTitle("提示");
	}

	public void setTextContent(String text)
	{
		SDViewBinder.setTextView(mTvContent, text);
	}
}

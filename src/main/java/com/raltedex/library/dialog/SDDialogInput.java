/*
 * An input dialog whose content is one EditText. Its listener overload wraps the caller's listener
 * in an SDDialogCustomListener, so confirm also passes the typed text. With no declared
 * constructor it has only the implicit one, which takes the current activity.
 */
package com.raltedex.library.dialog;

import android.view.View;
import android.widget.EditText;

import com.tque.www.R;

/**
 * One text field with cancel and confirm; confirm reports the typed text.
 */
public class SDDialogInput extends SDDialogCustom
{
	private EditText mEtContent;

	@Override
	protected void init()
	{
		super.init();
		mEtContent = (EditText) getLayoutInflater().inflate(R.layout.lib_dialog_input, null);
		setCustomView(mEtContent);
	}

	public void setmListener(final SDDialogInputListener listener)
	{
		super.setmListener(new SDDialogCustomListener()
		{
			@Override
			public void onClickConfirm(View v, SDDialogCustom dialog)
			{
				// The text is read at click time. The wrapped listener is called without a null
				// check, so it must not be null.
				listener.onClickConfirm(v, mEtContent.getText().toString(), SDDialogInput.this);
			}

			@Override
			public void onClickCancel(View v, SDDialogCustom dialog)
			{
				listener.onClickCancel(v, SDDialogInput.this);
			}

			@Override
			public void onDismiss(SDDialogCustom dialog)
			{
				listener.onDismiss(SDDialogInput.this);
			}
		});
	}

	public interface SDDialogInputListener
	{
		void onClickConfirm(View v, String content, SDDialogInput dialog);

		void onClickCancel(View v, SDDialogInput dialog);

		void onDismiss(SDDialogInput dialog);
	}
}

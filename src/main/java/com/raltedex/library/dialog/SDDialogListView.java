/*
 * A list dialog: a ListView fills the content area and the confirm button is hidden, leaving the
 * title and cancel.
 */
package com.raltedex.library.dialog;

import android.app.Activity;
import android.widget.BaseAdapter;
import android.widget.ListView;

/**
 * Title, a list and an optional cancel button.
 */
public class SDDialogListView extends SDDialogCustom
{
	private ListView mLvContent;

	public SDDialogListView(Activity activity)
	{
		super(activity);
	}

	@Override
	protected void init()
	{
		super.init();
		// mActivity is already set here, because SDDialogBase's constructor runs before init.
		mLvContent = new ListView(mActivity);
		setCustomView(mLvContent);
		setTextConfirm(null);
	}

	public void setAdapter(BaseAdapter adapter)
	{
		mLvContent.setAdapter(adapter);
	}
}

/*
 * A menu dialog: a list of rows and a cancel button, each reporting to an optional listener and
 * then dismissing. Dismissing also fires the listener's onDismiss. Rows come from any adapter or,
 * through setItems, from strings shown by SDSimpleTextAdapter.
 */
package com.raltedex.library.dialog;

import java.util.Arrays;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.raltedex.app.App;
import com.raltedex.library.adapter.SDSimpleTextAdapter;
import com.tque.www.R;

/**
 * Menu rows plus a cancel button; any click reports to the listener and closes the menu.
 */
public class SDDialogMenu extends SDDialogBase
{
	private ListView mLvContent;
	private SDDialogMenuListener mListener;

	public SDDialogMenu()
	{
		// Falls back to the activity the application reports as current.
		this(App.getApplication().getCurrentActivity());
	}

	public SDDialogMenu(Activity activity)
	{
		super(activity);
		setContentView(R.layout.lib_dialog_menu);
		mLvContent = (ListView) findViewById(R.id.lv_content);
		mLvContent.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				if (mListener != null)
				{
					// The row's adapter position is passed on as the index.
					mListener.onItemClick(view, position, SDDialogMenu.this);
				}
				dismiss();
			}
		});
		findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (mListener != null)
				{
					mListener.onCancelClick(v, SDDialogMenu.this);
				}
				dismiss();
			}
		});
		// This also runs when the back key cancels the menu, and after any row or cancel callback.
		setOnDismissListener(new DialogInterface.OnDismissListener()
		{
			@Override
			public void onDismiss(DialogInterface dialog)
			{
				if (mListener != null)
				{
					mListener.onDismiss(SDDialogMenu.this);
				}
			}
		});
	}

	public void setItems(String[] items)
	{
		// Arrays.asList wraps the array without copying it.
		setAdapter(new SDSimpleTextAdapter<String>(Arrays.asList(items), mActivity));
	}

	public void setAdapter(BaseAdapter adapter)
	{
		mLvContent.setAdapter(adapter);
	}

	public void setmListener(SDDialogMenuListener listener)
	{
		this.mListener = listener;
	}

	public interface SDDialogMenuListener
	{
		void onItemClick(View v, int index, SDDialogMenu dialog);

		void onCancelClick(View v, SDDialogMenu dialog);

		void onDismiss(SDDialogMenu dialog);
	}
}

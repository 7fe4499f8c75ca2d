/*
 * Wraps a popup window that holds a list view so it works as a dropdown picker. The caller sets
 * the popup's content view, then looks up the list view inside it by id, then sets an adapter,
 * which binds the list's click handler and adapter. Calls must come in that order, because binding
 * reads the list view field that the lookup fills. A row click routes through setSelectedItem,
 * which marks the index in the adapter and then tells the listener.
 */
package com.raltedex.dc.customview;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.raltedex.library.adapter.SDBaseAdapter;
import com.raltedex.library.popupwindow.SDPWindowBase;
import com.raltedex.library.utils.SDToast;

/**
 * 封装了的listview占满列表+并且指定的item带勾的spinner
 */
public class SDLvPoper<T>
{
	public interface SDLvPoper_onItemSelectedListener
	{
		/**
		 * real_click is true for a row click; otherwise it is whatever the caller passed to
		 * setSelectedItem as notify.
		 */
		void onItemSelected(int position, boolean real_click);
	}

	private SDBaseAdapter<T> mAdapter;
	private ListView mLv;
	private SDPWindowBase mPop;

	private SDLvPoper_onItemSelectedListener mListenerOnClickItem;

	public SDLvPoper()
	{
		init();
	}

	private void init()
	{
		mPop = new SDPWindowBase();
	}

	public void setmListenerOnClickItem(SDLvPoper_onItemSelectedListener listenerOnClickItem)
	{
		this.mListenerOnClickItem = listenerOnClickItem;
	}

	public void setAdapter(SDBaseAdapter<T> adapter)
	{
		this.mAdapter = adapter;
		bindData();
	}

	public SDBaseAdapter<?> getAdapter()
	{
		return mAdapter;
	}

	public T getSelectedModel()
	{
		return mAdapter.getmSelectedModel();
	}

	public void setOnDismissListener(PopupWindow.OnDismissListener listener)
	{
		mPop.setOnDismissListener(listener);
	}

	private void bindData()
	{
		mLv.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// The row id cast to int is used as the selected index, and the call is flagged as
				// a real click.
				setSelectedItem((int) id, true);
			}
		});

		mLv.setAdapter(mAdapter);
	}

	public void setSelectedItem(int index, boolean notify)
	{
		// The adapter always receives true here; notify only reaches the listener.
		mAdapter.setmSelectedPosition(index, true);
		if (mListenerOnClickItem != null)
		{
			mListenerOnClickItem.onItemSelected(index, notify);
		}
	}

	public void dismiss()
	{
		mPop.dismiss();
	}

	public void showAsDropDown(View anchor)
	{
		mPop.showAsDropDown(anchor);

	}

	public void showAsDropDown(View anchor, int xoff, int yoff)
	{
		mPop.showAsDropDown(anchor, xoff, yoff);
	}

	public void showAsDropDown(View anchor, int xoff, int yoff, int gravity)
	{
		mPop.showAsDropDown(anchor, xoff, yoff, gravity);
	}

	public SDPWindowBase getPop()
	{
		return mPop;
	}

	public void setContentView(int resId)
	{
		mPop.setContentView(resId);
	}

	public void setContentView(View popView)
	{
		mPop.setContentView(popView);
	}

	public void setListViewId(int lvId)
	{
		try
		{
			// Needs a content view set first. If the lookup throws, a toast is shown and mLv keeps
			// its previous value.
			mLv = (ListView) mPop.getContentView().findViewById(lvId);
		} catch (Exception e)
		{
			SDToast.showToast("未找到listview");
		}
	}

	public View getContentView()
	{
		return mPop.getContentView();
	}
}

/*
 * A panel that holds a list of history entries and a clear-history control. It hides itself
 * whenever there is no adapter or the adapter is empty. Item clicks and the clear click go to
 * HistoryViewListener, and the panel hides itself after a clear.
 */
package com.raltedex.dc.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.raltedex.library.utils.SDViewUtil;
import com.tque.www.R;

public class HistoryView extends LinearLayout
{

	public ListView mLvHistory;
	public LinearLayout mLlClearHistory;

	private BaseAdapter mAdapter;
	private HistoryViewListener mListener;

	public HistoryView(Context context)
	{
		this(context, null);
	}

	public HistoryView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init();
	}

	private void init()
	{
		LayoutInflater.from(getContext()).inflate(R.layout.view_history_dc, this, true);
		mLvHistory = (ListView) findViewById(R.id.lv_history);
		mLlClearHistory = (LinearLayout) findViewById(R.id.ll_clear_history);
		registerClick();
		// At this point the adapter is still null, so the panel starts out hidden.
		changeViewState();
	}

	private void registerClick()
	{
		mLvHistory.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				if (mListener != null)
				{
					// The adapter's row id is passed on, cast to int, even though the listener
					// parameter is called position. What arrives therefore depends on the
					// adapter's getItemId.
					mListener.onItemClick((int) id);
				}
			}
		});

		mLlClearHistory.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				if (mListener != null)
				{
					mListener.onClearHistoryClick();
				}
				// The panel hides itself even when no listener is set.
				hide();
			}
		});

	}

	public void hide()
	{
		SDViewUtil.hide(this);
	}

	/**
	 * The panel is made visible only when the adapter has entries. Otherwise it is left as it was,
	 * not hidden.
	 */
	public void show()
	{
		if (mAdapter != null)
		{
			if (mAdapter.getCount() > 0)
			{
				SDViewUtil.show(this);
			}
		}
	}

	public void setmListener(HistoryViewListener listener)
	{
		this.mListener = listener;
	}

	public void setAdapter(BaseAdapter adapter)
	{
		setAdapter(adapter, true);
	}

	/**
	 * Passing false leaves visibility untouched, so the caller then controls it through show and
	 * hide.
	 */
	public void setAdapter(BaseAdapter adapter, boolean changeViewVisibityAuto)
	{
		this.mAdapter = adapter;
		mLvHistory.setAdapter(mAdapter);
		if (changeViewVisibityAuto)
		{
			changeViewState();
		}
	}

	private void changeViewState()
	{
		if (mAdapter == null)
		{
			SDViewUtil.hide(this);
		} else
		{
			int count = mAdapter.getCount();
			if (count > 0)
			{
				SDViewUtil.show(this);
			} else
			{
				SDViewUtil.hide(this);
			}
		}
	}

	public interface HistoryViewListener
	{
		public void onItemClick(int position);

		public void onClearHistoryClick();
	}
}

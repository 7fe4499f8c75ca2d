/*
 * Base list adapter over a replaceable list that may be null, with bounds-checked lookup and
 * removal, delayed refresh, one selected position and per-row rebinding. Subclasses implement the
 * four-argument getView; the framework's getView resolves the item first. Row views registered
 * through getViewUpdate are kept by position, so updateItem can rebind one row in place without
 * refreshing the whole list.
 */
package com.raltedex.library.adapter;

import java.util.List;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.raltedex.library.utils.ViewHolder;

/**
 * List adapter over mListModel (may be null); item id == position. Rows passed to getViewUpdate
 * can be re-bound one by one with updateItem.
 */
public abstract class SDBaseAdapter<T> extends BaseAdapter
{
	/**
	 * A shared main-looper handler, so notifyDataSetChanged(delay) can be called from any thread
	 * and still runs on the main thread.
	 */
	private static final Handler HANDLER = new Handler(Looper.getMainLooper());

	protected List<T> mListModel;
	protected LayoutInflater mInflater;
	protected Activity mActivity;
	/**
	 * -1 means nothing is selected.
	 */
	private int mSelectedPosition = -1;
	/**
	 * Maps each position to the row view last registered for it; a view is kept under at most one
	 * position.
	 */
	private SparseArray<View> mMapPositionView = new SparseArray<View>();

	public SDBaseAdapter(List<T> listModel, Activity activity)
	{
		this.mListModel = listModel;
		this.mActivity = activity;
		this.mInflater = LayoutInflater.from(activity);
	}

	public List<T> getData()
	{
		return mListModel;
	}

	public void updateData(List<T> list)
	{
		this.mListModel = list;
		notifyDataSetChanged();
	}

	public void notifyDataSetChanged(int delay)
	{
		HANDLER.postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				notifyDataSetChanged();
			}
		}, delay);
	}

	@Override
	public int getCount()
	{
		return mListModel == null ? 0 : mListModel.size();
	}

	@Override
	public T getItem(int position)
	{
		// Out-of-range positions, or any position with a null list, give null instead of throwing,
		// so getView may receive a null model.
		return position >= 0 && position < getCount() ? mListModel.get(position) : null;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	public int indexOf(T model)
	{
		return mListModel == null ? -1 : mListModel.indexOf(model);
	}

	public void removeItem(int position)
	{
		// Invalid positions, including the -1 that indexOf returns for a missing model, are
		// ignored.
		if (position >= 0 && position < getCount())
		{
			mListModel.remove(position);
			notifyDataSetChanged();
		}
	}

	public void removeItem(T model)
	{
		removeItem(indexOf(model));
	}

	public <V extends View> V get(int id, View convertView)
	{
		return ViewHolder.get(convertView, id);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		return getView(position, convertView, parent, getItem(position));
	}

	public abstract View getView(int position, View convertView, ViewGroup parent, T model);

	/** Remembers the row now showing position, for updateItem. */
	protected void getViewUpdate(int position, View convertView, ViewGroup parent)
	{
		// A recycled view is first removed from its old position, so updateItem on that position
		// will not redraw a row that now shows another item.
		int index = mMapPositionView.indexOfValue(convertView);
		if (index >= 0)
		{
			mMapPositionView.removeAt(index);
		}
		mMapPositionView.put(position, convertView);
	}

	public void updateItem(int position)
	{
		View view = mMapPositionView.get(position);
		// The count is checked again because rows can stay mapped after items are removed; null is
		// passed as the parent.
		if (view != null && position < getCount())
		{
			getView(position, view, null);
		}
	}

	public void updateItem(T model)
	{
		updateItem(indexOf(model));
	}

	public void setmSelectedPosition(int position, boolean notify)
	{
		int old = mSelectedPosition;
		mSelectedPosition = position;
		// The old row is deselected only if it changed and is still in range; the new one is
		// reported as selected even when it equals the old. Example: 2 to 5 gives (2,false) then
		// (5,true); 5 to 5 gives only (5,true); moving to -1 only deselects.
		if (old != position && old >= 0 && old < getCount())
		{
			onSelectedChange(old, false, notify);
		}
		if (position >= 0 && position < getCount())
		{
			onSelectedChange(position, true, notify);
		}
	}

	public T getmSelectedModel()
	{
		return getItem(mSelectedPosition);
	}

	protected void onSelectedChange(int position, boolean selected, boolean notify)
	{
	}
}

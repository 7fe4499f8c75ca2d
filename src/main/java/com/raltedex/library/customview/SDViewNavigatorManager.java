/*
 * Keeps one item of a group of SDViewBase items selected. setItems routes each item's click to
 * setSelectIndex and puts every item in the normal state. setSelectIndex normalises the other
 * items, selects the target and may notify the listener. It also remembers the previous index so
 * that setSelectIndexLast can return to it.
 */
package com.raltedex.library.customview;

import android.view.View;

/**
 * Keeps one item of a group selected: a click selects the item, normalises the others and is
 * reported to the listener.
 */
public class SDViewNavigatorManager
{
	private SDViewBase<?>[] mItems;
	private int mSelectIndex = -1;
	private int mLastIndex = -1;
	private boolean mClickAble = true;
	private SDViewNavigatorManagerListener mListener;

	public void setItems(SDViewBase<?>[] items)
	{
		this.mItems = items;
		for (int i = 0; i < items.length; i++)
		{
			final int index = i;
			items[i].setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// When clicking is off, only user clicks are blocked; setSelectIndex still
					// works from code.
					if (mClickAble)
					{
						setSelectIndex(index, v, true);
					}
				}
			});
			items[i].onNormal();
		}
	}

	public void setmListener(SDViewNavigatorManagerListener listener)
	{
		this.mListener = listener;
	}

	public void setmClickAble(boolean clickAble)
	{
		this.mClickAble = clickAble;
	}

	public void setSelectIndex(int index, View v, boolean notify)
	{
		if (mItems == null || index < 0 || index >= mItems.length)
		{
			return;
		}
		// Selecting the current index again keeps mLastIndex unchanged but still reapplies the
		// states and notifies. Example: select 0 then 2, and setSelectIndexLast goes back to 0,
		// making 2 the last index.
		if (index != mSelectIndex)
		{
			mLastIndex = mSelectIndex;
			mSelectIndex = index;
		}
		for (int i = 0; i < mItems.length; i++)
		{
			if (i != index)
			{
				mItems[i].onNormal();
			}
		}
		mItems[index].onSelected();
		if (notify && mListener != null)
		{
			mListener.onItemClick(v, index);
		}
	}

	/** Goes back to the item selected before the current one. */
	public void setSelectIndexLast(boolean notify)
	{
		if (mLastIndex >= 0)
		{
			setSelectIndex(mLastIndex, mItems[mLastIndex], notify);
		}
	}

	public View getSelectedView()
	{
		return mSelectIndex >= 0 ? mItems[mSelectIndex] : null;
	}

	public interface SDViewNavigatorManagerListener
	{
		void onItemClick(View v, int index);
	}
}

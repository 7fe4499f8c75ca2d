/*
 * Returns a row's child view by id, caching lookups in a SparseArray kept as the row's tag.
 * Recycled rows then skip findViewById. The tag must be unset or already such a SparseArray, or
 * the cast fails.
 */
package com.raltedex.library.utils;

import android.util.SparseArray;
import android.view.View;

/**
 * Child lookup cached in the row's tag.
 */
public class ViewHolder
{

	@SuppressWarnings("unchecked")
	public static <T extends View> T get(View convertView, int id)
	{
		SparseArray<View> holder = (SparseArray<View>) convertView.getTag();
		if (holder == null)
		{
			holder = new SparseArray<View>();
			convertView.setTag(holder);
		}
		View child = holder.get(id);
		// A missing child is stored as null, so the lookup repeats on the next call.
		if (child == null)
		{
			child = convertView.findViewById(id);
			holder.put(id, child);
		}
		return (T) child;
	}

	public static <T extends View> T get(int id, View convertView)
	{
		return get(convertView, id);
	}
}

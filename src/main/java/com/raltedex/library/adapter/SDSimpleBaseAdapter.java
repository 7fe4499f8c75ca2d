/*
 * Adapter base that inflates a row only when no recycled view is given, then always binds the
 * model. Because recycled rows still hold the previous item's values, bindData must set every
 * field it shows.
 */
package com.raltedex.library.adapter;

import java.util.List;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Inflates getLayoutId(...) for a new row, then bindData fills it.
 */
public abstract class SDSimpleBaseAdapter<T> extends SDBaseAdapter<T>
{

	public SDSimpleBaseAdapter(List<T> listModel, Activity activity)
	{
		super(listModel, activity);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent, T model)
	{
		if (convertView == null)
		{
			// getLayoutId is asked only for new rows; recycled rows keep the layout they were
			// created with.
			convertView = mInflater.inflate(getLayoutId(position, convertView, parent), parent, false);
		}
		bindData(position, convertView, parent, model);
		return convertView;
	}

	public abstract int getLayoutId(int position, View convertView, ViewGroup parent);

	public abstract void bindData(int position, View convertView, ViewGroup parent, T model);
}

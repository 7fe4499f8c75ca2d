/*
 * Shows each item as one text row using the shared lib_item_simple_text layout.
 */
package com.raltedex.library.adapter;

import java.util.List;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.raltedex.library.utils.SDViewBinder;
import com.tque.www.R;

/**
 * One text row per item, showing the item's toString().
 */
public class SDSimpleTextAdapter<T> extends SDSimpleBaseAdapter<T>
{

	public SDSimpleTextAdapter(List<T> listModel, Activity activity)
	{
		super(listModel, activity);
	}

	@Override
	public int getLayoutId(int position, View convertView, ViewGroup parent)
	{
		return R.layout.lib_item_simple_text;
	}

	@Override
	public void bindData(int position, View convertView, ViewGroup parent, T model)
	{
		// String.valueOf turns a null item into the text "null"; other items show their toString,
		// which for VoucherModel is its name.
		SDViewBinder.setTextView(get(R.id.tv_text, convertView), String.valueOf(model));
	}
}

/*
 * Shows store categories as a selectable list. Each model keeps its own select flag. getView
 * colours the name main_color when the flag is set and gray when it is not. onSelectedChange
 * writes the flag, refreshes that row, and then runs the base selection handling.
 */
package com.raltedex.dc.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raltedex.dc.model.Bcate_listModel;
import com.raltedex.library.adapter.SDBaseAdapter;
import com.raltedex.library.utils.SDViewBinder;
import com.raltedex.library.utils.SDViewUtil;
import com.raltedex.library.utils.ViewHolder;
import com.tque.www.R;

import java.util.List;

public class CategoryStoreAdapter_dc extends SDBaseAdapter<Bcate_listModel>
{

	public CategoryStoreAdapter_dc(List<Bcate_listModel> listModel, Activity activity)
	{
		super(listModel, activity);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent, Bcate_listModel model)
	{
		if (convertView == null)
		{
			convertView = mInflater.inflate(R.layout.item_category_store_dc, null);
		}
		TextView tv_name = ViewHolder.get(convertView, R.id.tv_name);

		SDViewBinder.setTextView(tv_name, model.getName());

		// The colour is set in both branches so that a reused row never keeps the colour of its
		// previous item.
		if (model.isSelect())
		{

			SDViewUtil.setTextViewColorResId(tv_name, R.color.main_color);
		}
		else
		{
			SDViewUtil.setTextViewColorResId(tv_name, R.color.gray);
		}

		// getViewUpdate is handed the row only after its text and colour are set.
		getViewUpdate(position, convertView, parent);
		return convertView;
	}

	@Override
	protected void onSelectedChange(int position, boolean selected, boolean notify)
	{
		// The flag is written before updateItem and super because getView takes the colour from
		// this flag.
		getItem(position).setSelect(selected);
		updateItem(position);
		super.onSelectedChange(position, selected, notify);
	}

}

package com.raltedex.dc.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.raltedex.dc.model.Quan_listModel;

import java.util.List;

/**
 * Business areas (left list of the two-list popup): the rows of CategoryQuanRightAdapter_dc, also
 * re-bound one by one when the selection changes.
 */
public class CategoryQuanLeftAdapter_dc extends CategoryQuanRightAdapter_dc
{

	public CategoryQuanLeftAdapter_dc(List<Quan_listModel> listModel, Activity activity)
	{
		super(listModel, activity);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent, Quan_listModel model)
	{
		convertView = super.getView(position, convertView, parent, model);
		getViewUpdate(position, convertView, parent);
		return convertView;
	}

	@Override
	protected void onSelectedChange(int position, boolean selected, boolean notify)
	{
		// The flag is set on the model before the row is re-bound, so updateItem draws the new
		// color from isSelected.
		getItem(position).setSelected(selected);
		updateItem(position);
		super.onSelectedChange(position, selected, notify);
	}

}

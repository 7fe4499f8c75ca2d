/*
 * Shows promotion entries in the shared category row layout, with selection kept in each
 * PromoteModel's select flag. Binding colours the name by that flag. onSelectedChange saves the
 * flag, refreshes the row and then calls the base implementation.
 */
package com.raltedex.dc.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raltedex.dc.model.PromoteModel;
import com.raltedex.library.adapter.SDBaseAdapter;
import com.raltedex.library.utils.SDViewBinder;
import com.raltedex.library.utils.SDViewUtil;
import com.raltedex.library.utils.ViewHolder;
import com.tque.www.R;

import java.util.List;

public class CategoryStoreYouhuiInfoAdapter_dc extends SDBaseAdapter<PromoteModel>
{

	public CategoryStoreYouhuiInfoAdapter_dc(List<PromoteModel> listModel, Activity activity)
	{
		super(listModel, activity);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent, PromoteModel model)
	{
		if (convertView == null)
		{
			convertView = mInflater.inflate(R.layout.item_category_store_dc, null);
		}
		TextView tv_name = ViewHolder.get(convertView, R.id.tv_name);

		SDViewBinder.setTextView(tv_name, model.getName());

		// A selected entry shows main_color and any other shows gray. Both branches set the
		// colour, so reused rows are overwritten.
		if (model.isSelect())
		{
			SDViewUtil.setTextViewColorResId(tv_name, R.color.main_color);
		}
		else
		{
			SDViewUtil.setTextViewColorResId(tv_name, R.color.gray);
		}

		// Called only after the name and colour have been applied.
		getViewUpdate(position, convertView, parent);
		return convertView;
	}

	@Override
	protected void onSelectedChange(int position, boolean selected, boolean notify)
	{
		// The flag is set ahead of updateItem because getView reads the colour from the model.
		getItem(position).setSelect(selected);
		updateItem(position);
		super.onSelectedChange(position, selected, notify);
	}

}

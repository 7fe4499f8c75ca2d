/*
 * Shows sort options for takeaway merchants in the same row layout as the category list. Selection
 * lives in each model's select flag: selected names are drawn in main_color and the rest in gray.
 * onSelectedChange stores the flag, refreshes the row and then defers to the base class.
 */
package com.raltedex.dc.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raltedex.dc.model.TakeawayMerchantSortModel;
import com.raltedex.library.adapter.SDBaseAdapter;
import com.raltedex.library.utils.SDViewBinder;
import com.raltedex.library.utils.SDViewUtil;
import com.raltedex.library.utils.ViewHolder;
import com.tque.www.R;

import java.util.List;

public class CategoryStoreSortAdapter_dc extends SDBaseAdapter<TakeawayMerchantSortModel>
{

	public CategoryStoreSortAdapter_dc(List<TakeawayMerchantSortModel> listModel, Activity activity)
	{
		super(listModel, activity);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent, TakeawayMerchantSortModel model)
	{
		if (convertView == null)
		{
			convertView = mInflater.inflate(R.layout.item_category_store_dc, null);
		}
		TextView tv_name = ViewHolder.get(convertView, R.id.tv_name);

		SDViewBinder.setTextView(tv_name, model.getName());

		// The text colour is set on every bind so that a reused row does not keep the last item's
		// highlight.
		if (model.isSelect())
		{
			SDViewUtil.setTextViewColorResId(tv_name, R.color.main_color);
		}
		else
		{
			SDViewUtil.setTextViewColorResId(tv_name, R.color.gray);
		}

		// This hook receives the finished row after binding.
		getViewUpdate(position, convertView, parent);
		return convertView;
	}

	@Override
	protected void onSelectedChange(int position, boolean selected, boolean notify)
	{
		// Storing the flag first means the refreshed row and the base handler both see the new
		// selection.
		getItem(position).setSelect(selected);
		updateItem(position);
		super.onSelectedChange(position, selected, notify);
	}

}

package com.raltedex.dc.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raltedex.dc.model.Quan_listModel;
import com.raltedex.library.adapter.SDBaseAdapter;
import com.raltedex.library.utils.SDViewBinder;
import com.raltedex.library.utils.SDViewUtil;
import com.raltedex.library.utils.ViewHolder;
import com.tque.www.R;

import java.util.List;

/**
 * Sub-areas of the chosen area (right list of the two-list popup). The selected flag is set on
 * the models by SD2LvPoper through its data operater, so rows only show it.
 */
public class CategoryQuanRightAdapter_dc extends SDBaseAdapter<Quan_listModel>
{

	public CategoryQuanRightAdapter_dc(List<Quan_listModel> listModel, Activity activity)
	{
		super(listModel, activity);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent, Quan_listModel model)
	{
		// Rows are inflated only when there is no recycled view to reuse.
		if (convertView == null)
		{
			convertView = mInflater.inflate(R.layout.item_category_quan_dc, null);
		}
		TextView tv_name = ViewHolder.get(convertView, R.id.tv_name);

		SDViewBinder.setTextView(tv_name, model.getName());

		// Both branches set a color because a recycled row would otherwise keep the previous row's
		// color.
		if (model.isSelected())
		{
			SDViewUtil.setTextViewColorResId(tv_name, R.color.main_color);
		}
		else
		{
			SDViewUtil.setTextViewColorResId(tv_name, R.color.gray);
		}
		return convertView;
	}

}

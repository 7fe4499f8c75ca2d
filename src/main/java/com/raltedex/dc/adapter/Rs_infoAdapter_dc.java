/*
 * Lists reservation info rows, each showing a Rs_infoModel's name and formatted table time in
 * item_rs_info_dc, which is inflated only when no recycled view is given.
 */
package com.raltedex.dc.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raltedex.dc.model.Rs_infoModel;
import com.raltedex.library.adapter.SDBaseAdapter;
import com.raltedex.library.utils.SDViewBinder;
import com.raltedex.library.utils.ViewHolder;
import com.tque.www.R;

import java.util.List;

public class Rs_infoAdapter_dc extends SDBaseAdapter<Rs_infoModel>
{

	public Rs_infoAdapter_dc(List<Rs_infoModel> listModel, Activity activity)
	{
		super(listModel, activity);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent, Rs_infoModel model)
	{
		if (convertView == null)
		{
			// With a null root, the inflated view is returned unattached, for getView to hand back
			// to the list.
			convertView = mInflater.inflate(R.layout.item_rs_info_dc, null);
		}
		TextView tv_name = ViewHolder.get(convertView, R.id.tv_name);
		TextView tv_table_time_format = ViewHolder.get(convertView, R.id.tv_table_time_format);

		// A null model skips binding and leaves the recycled row's two texts as they were.
		if (model != null)
		{
			SDViewBinder.setTextView(tv_name, model.getName());
			SDViewBinder.setTextView(tv_table_time_format, model.getTable_time_format());
		}
		return convertView;
	}

}

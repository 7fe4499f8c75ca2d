/*
 * Shows the name and formatted table time of each cart entry, using the reservation row layout
 * from the order detail screen.
 */
package com.raltedex.dc.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raltedex.dc.model.Cart_listModel;
import com.raltedex.library.adapter.SDBaseAdapter;
import com.raltedex.library.utils.SDViewBinder;
import com.raltedex.library.utils.ViewHolder;
import com.tque.www.R;

import java.util.List;

public class Cart_listAdapter_dc extends SDBaseAdapter<Cart_listModel>
{

	public Cart_listAdapter_dc(List<Cart_listModel> listModel, Activity activity)
	{
		super(listModel, activity);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent, Cart_listModel model)
	{
		if (convertView == null)
		{
			// The row layout is the order-detail reservation item, not a cart-specific one.
			convertView = mInflater.inflate(R.layout.item_order_detail_reservation_dc, null);
		}

		TextView tv_name = ViewHolder.get(convertView, R.id.tv_name);
		TextView tv_table_time_format = ViewHolder.get(convertView, R.id.tv_table_time_format);

		// A null model leaves both text views as they were.
		if (model != null)
		{
			SDViewBinder.setTextView(tv_name, model.getName());
			SDViewBinder.setTextView(tv_table_time_format, model.getTable_time_format());
		}

		return convertView;

	}

}

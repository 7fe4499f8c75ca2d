/*
 * Shows one line per Order_menuModel with its name, quantity and formatted total price, and
 * inflates item_submit_order_food_dc only when no recycled view is passed in.
 */
package com.raltedex.dc.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raltedex.dc.model.Order_menuModel;
import com.raltedex.library.adapter.SDBaseAdapter;
import com.raltedex.library.utils.SDViewBinder;
import com.raltedex.library.utils.ViewHolder;
import com.raltedex.utils.SDFormatUtil;
import com.tque.www.R;

import java.util.List;

public class Order_menuAdapter_dc extends SDBaseAdapter<Order_menuModel>
{

	public Order_menuAdapter_dc(List<Order_menuModel> listModel, Activity activity)
	{
		super(listModel, activity);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent, Order_menuModel model)
	{
		if (convertView == null)
		{
			// A reused convertView keeps its inflated children, so only a null one needs a fresh
			// layout.
			convertView = mInflater.inflate(R.layout.item_submit_order_food_dc, null);
		}
		TextView tv_name = ViewHolder.get(convertView, R.id.tv_name);
		TextView tv_number = ViewHolder.get(convertView, R.id.tv_number);
		TextView tv_price = ViewHolder.get(convertView, R.id.tv_price);

		// A null model leaves the row's previous texts in place. A num of 3 shows as "×3", and the
		// total price goes through SDFormatUtil.formatMoneyChina.
		if (model != null)
		{
			SDViewBinder.setTextView(tv_name, model.getName());
			SDViewBinder.setTextView(tv_number, "×" + model.getNum());
			SDViewBinder.setTextView(tv_price, SDFormatUtil.formatMoneyChina(model.getTotal_price()));
		}
		return convertView;
	}

}

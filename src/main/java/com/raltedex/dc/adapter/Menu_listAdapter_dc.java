/*
 * Renders the dish lines of an order being submitted, one row per cart entry. Each row shows the
 * name, the quantity as "×n" and the line's total price formatted as money. A view is inflated
 * only when no recycled one is passed in.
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
import com.raltedex.utils.SDFormatUtil;
import com.tque.www.R;

import java.util.List;

public class Menu_listAdapter_dc extends SDBaseAdapter<Cart_listModel>
{

	public Menu_listAdapter_dc(List<Cart_listModel> listModel, Activity activity)
	{
		super(listModel, activity);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent, Cart_listModel model)
	{
		if (convertView == null)
		{
			convertView = mInflater.inflate(R.layout.item_submit_order_food_dc, null);
		}

		TextView tv_name = ViewHolder.get(convertView, R.id.tv_name);
		TextView tv_number = ViewHolder.get(convertView, R.id.tv_number);
		TextView tv_price = ViewHolder.get(convertView, R.id.tv_price);

		// With a null entry, nothing is bound and the row keeps whatever text the view already
		// had.
		if (model != null)
		{
			SDViewBinder.setTextView(tv_name, model.getName());
			SDViewBinder.setTextView(tv_number, "×" + model.getNum());
			// Shows the line's total price, not a unit price.
			SDViewBinder.setTextView(tv_price, SDFormatUtil.formatMoneyChina(model.getTotal_price()));
		}
		return convertView;
	}

}

/*
 * Lists the foods of an order being submitted as name, quantity and price in
 * item_submit_order_food_dc. Order_menuAdapter_dc uses the same layout, but here the data comes
 * from MerchantFoodModel.
 */
package com.raltedex.dc.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raltedex.dc.model.MerchantFoodModel;
import com.raltedex.library.adapter.SDSimpleBaseAdapter;
import com.raltedex.library.utils.SDViewBinder;
import com.tque.www.R;

import java.util.List;

public class SubmitOrderFoodAdapter_dc extends SDSimpleBaseAdapter<MerchantFoodModel>
{

	public SubmitOrderFoodAdapter_dc(List<MerchantFoodModel> listModel, Activity activity)
	{
		super(listModel, activity);
	}

	@Override
	public int getLayoutId(int position, View convertView, ViewGroup parent)
	{
		return R.layout.item_submit_order_food_dc;
	}

	@Override
	public void bindData(int position, View convertView, ViewGroup parent, MerchantFoodModel model)
	{
		TextView tv_name = get(R.id.tv_name, convertView);
		TextView tv_number = get(R.id.tv_number, convertView);
		TextView tv_price = get(R.id.tv_price, convertView);

		SDViewBinder.setTextView(tv_name, model.getName());
		// The quantity is prefixed with "×", so a number of 2 shows as "×2". The price arrives
		// already formatted from the model.
		SDViewBinder.setTextView(tv_number, "×" + model.getNumber());
		SDViewBinder.setTextView(tv_price, model.getPrice_format());

	}

}

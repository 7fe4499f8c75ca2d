/*
 * Shows cart items with their name, total price and quantity, and lets the user change the
 * quantity in place. A plus or minus tap changes the model first. changeViewState then updates the
 * row, or removes the item once the count reaches zero. Last, the optional listener is told, so it
 * always sees the already-changed model.
 */
package com.raltedex.dc.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltedex.dc.model.MerchantFoodModel;
import com.raltedex.library.adapter.SDBaseAdapter;
import com.raltedex.library.utils.SDViewBinder;
import com.raltedex.library.utils.ViewHolder;
import com.tque.www.R;

import java.util.List;

public class CartFoodAdapter_dc extends SDBaseAdapter<MerchantFoodModel>
{

	/**
	 * This listener is optional. While it is null, taps still change the model and the row, but
	 * nobody is notified.
	 */
	private CartFoodAdapterListener mListener;

	public void setmListener(CartFoodAdapterListener mListener)
	{
		this.mListener = mListener;
	}

	public CartFoodAdapter_dc(List<MerchantFoodModel> listModel, Activity activity)
	{
		super(listModel, activity);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent, final MerchantFoodModel model)
	{
		if (convertView == null)
		{
			convertView = mInflater.inflate(R.layout.item_cart_food_dc, null);
		}
		TextView tv_name = ViewHolder.get(convertView, R.id.tv_name);
		final TextView tv_price = ViewHolder.get(convertView, R.id.tv_price);
		ImageView iv_minus = ViewHolder.get(convertView, R.id.iv_minus);
		final TextView tv_number = ViewHolder.get(convertView, R.id.tv_number);
		ImageView iv_plus = ViewHolder.get(convertView, R.id.iv_plus);

		SDViewBinder.setTextView(tv_name, model.getName());
		SDViewBinder.setTextView(tv_price, model.getPriceTotalFormat());

		SDViewBinder.setTextView(tv_number, String.valueOf(model.getNumber()));

		iv_minus.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// The model is reduced before changeViewState so that the zero check reads the new
				// count.
				model.reduce();
				changeViewState(model, tv_number, tv_price);
				if (mListener != null)
				{
					// By the time the listener runs, an item brought to zero has already been
					// taken out of the list.
					mListener.onReduceClick(model, v);
				}

			}
		});

		iv_plus.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// Increasing never removes the item, so this tap always ends in the else branch of
				// changeViewState.
				model.increase();
				changeViewState(model, tv_number, tv_price);
				if (mListener != null)
				{
					mListener.onIncreseClick(model, v);
				}

			}
		});

		return convertView;
	}

	/**
	 * The item's new count decides the row. For example, a count of 1 reduced to 0 removes the
	 * item at indexOf(model). A count of 3 reduced to 2 rewrites the number as "2" along with the
	 * new total price.
	 */
	private void changeViewState(MerchantFoodModel model, TextView tv_number, TextView tv_price)
	{
		if (model.getNumber() <= 0)
		{
			removeItem(indexOf(model));
		}
		else
		{
			SDViewBinder.setTextView(tv_number, String.valueOf(model.getNumber()));
			SDViewBinder.setTextView(tv_price, model.getPriceTotalFormat());
		}
	}

	/**
	 * The callbacks report the tapped model and the clicked view after the change has been
	 * applied.
	 */
	public interface CartFoodAdapterListener
	{
		void onIncreseClick(MerchantFoodModel model, View v);

		void onReduceClick(MerchantFoodModel model, View v);
	}

}

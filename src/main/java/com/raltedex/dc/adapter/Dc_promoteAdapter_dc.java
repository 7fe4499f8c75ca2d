/*
 * Shows each discount entry as a single line of text.
 */
package com.raltedex.dc.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raltedex.dc.model.Promote_infoItemModel;
import com.raltedex.library.adapter.SDBaseAdapter;
import com.raltedex.library.utils.SDViewBinder;
import com.raltedex.library.utils.ViewHolder;
import com.tque.www.R;

import java.util.List;

/**
 * 优惠信息
 */
public class Dc_promoteAdapter_dc extends SDBaseAdapter<Promote_infoItemModel>
{

	public Dc_promoteAdapter_dc(List<Promote_infoItemModel> listModel, Activity activity)
	{
		super(listModel, activity);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent, Promote_infoItemModel model)
	{
		if (convertView == null)
		{
			// The row is inflated only when there is no view to reuse.
			convertView = mInflater.inflate(R.layout.item_dc_promote_dc, null);
		}
		TextView tv_discount_amount = ViewHolder.get(R.id.tv_discount_amount, convertView);

		if (model != null)
		{
			// The name and the discount amount are joined with no separator. For example, a name
			// "Full reduction" and an amount "5" display as "Full reduction5".
			SDViewBinder.setTextView(tv_discount_amount, model.getName() + model.getDiscount_amount());
		}
		return convertView;

	}

}

/*
 * Binds each DataModel into item_red_money_dc, showing a name, the money amount passed through
 * SDFormatUtil.formatMoneyChina, a date-time string and a count.
 */
package com.raltedex.dc.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raltedex.dc.model.DataModel;
import com.raltedex.library.adapter.SDSimpleBaseAdapter;
import com.raltedex.library.utils.SDViewBinder;
import com.raltedex.utils.SDFormatUtil;
import com.tque.www.R;

import java.util.List;

public class Red_moneyAdapter_dc extends SDSimpleBaseAdapter<DataModel>
{

	public Red_moneyAdapter_dc(List<DataModel> listModel, Activity activity)
	{
		super(listModel, activity);
	}

	@Override
	public int getLayoutId(int position, View convertView, ViewGroup parent)
	{
		return R.layout.item_red_money_dc;
	}

	@Override
	public void bindData(int position, View convertView, ViewGroup parent, DataModel model)
	{
		TextView tv_name = get(R.id.tv_name, convertView);
		TextView tv_money = get(R.id.tv_money, convertView);
		TextView tv_datetime = get(R.id.tv_datetime, convertView);
		TextView tv_has_time = get(R.id.tv_has_time, convertView);
		// Nothing is written for a null model, so a recycled row keeps its earlier texts.
		if (model != null)
		{
			SDViewBinder.setTextView(tv_name, model.getName());
			SDViewBinder.setTextView(tv_money, SDFormatUtil.formatMoneyChina(model.getMoney()));
			SDViewBinder.setTextView(tv_datetime, model.getDatetime());
			// The count is wrapped between "×" and "次", so a has_time of 2 shows as "×2次".
			SDViewBinder.setTextView(tv_has_time, "×" + model.getHas_time() + "次");
		}
	}

}

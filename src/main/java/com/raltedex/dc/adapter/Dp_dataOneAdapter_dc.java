/*
 * Shows review score rows. Each row has the item name, the average score as text, and the same
 * score drawn on a rating bar.
 */
package com.raltedex.dc.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.raltedex.dc.model.Dp_dataModel;
import com.raltedex.library.adapter.SDBaseAdapter;
import com.raltedex.library.utils.SDTypeParseUtil;
import com.raltedex.library.utils.SDViewBinder;
import com.raltedex.library.utils.ViewHolder;
import com.tque.www.R;

import java.util.List;

/***
 * 点评页面
 * 
 */
public class Dp_dataOneAdapter_dc extends SDBaseAdapter<Dp_dataModel>
{

	public Dp_dataOneAdapter_dc(List<Dp_dataModel> listModel, Activity activity)
	{
		super(listModel, activity);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent, final Dp_dataModel model)
	{
		if (convertView == null)
		{
			convertView = mInflater.inflate(R.layout.item_store_dp_data_one_dc, null);
		}
		TextView tv_name = ViewHolder.get(convertView, R.id.tv_name);
		TextView tv_avg_point = ViewHolder.get(convertView, R.id.tv_avg_point);
		RatingBar rb_avg_point = ViewHolder.get(convertView, R.id.rb_avg_point);

		SDViewBinder.setTextView(tv_name, model.getName());
		// The text view shows the score string exactly as received.
		SDViewBinder.setTextView(tv_avg_point, model.getAvg_point());
		// The score string is converted to a float by SDTypeParseUtil.getFloat for the bar, while
		// the text view above keeps the raw string.
		SDViewBinder.setRatingBar(rb_avg_point,SDTypeParseUtil.getFloat( model.getAvg_point()));
		return convertView;

	}

}

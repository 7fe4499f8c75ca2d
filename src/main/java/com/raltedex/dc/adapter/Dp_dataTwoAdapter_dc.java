/*
 * Shows review score rows whose rating bars can be changed. Each change is written back into that
 * row's model as a string, so the list models hold the latest scores.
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

/*
 * 点评页面
 */
public class Dp_dataTwoAdapter_dc extends SDBaseAdapter<Dp_dataModel>
{

	public Dp_dataTwoAdapter_dc(List<Dp_dataModel> listModel, Activity activity)
	{
		super(listModel, activity);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent, final Dp_dataModel model)
	{
		if (convertView == null)
		{
			convertView = mInflater.inflate(R.layout.item_dp_data_two_dc, null);
		}

		TextView tv_name_rb = ViewHolder.get(convertView, R.id.tv_name_rb);
		RatingBar rb_star = ViewHolder.get(convertView, R.id.rb_star);

		// A null model skips binding and leaves the bar and its old listener as they were.
		if (model != null)
		{
			SDViewBinder.setTextView(tv_name_rb, model.getName());
			// The bar shows this row's own score, set with no listener so that the previous model
			// keeps its score.
			rb_star.setOnRatingBarChangeListener(null);
			SDViewBinder.setRatingBar(rb_star, SDTypeParseUtil.getFloat(model.getAvg_point()));
			// The new listener is bound to this row's model only. It is attached after the score
			// is set, so that setting does not trigger it.
			rb_star.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener()
			{

				@Override
				public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser)
				{
					// The fromUser flag is not checked, so any later rating change is stored. For
					// example, 3.5 is saved as "3.5".
					model.setAvg_point(String.valueOf(rating));

				}
			});

		}
		return convertView;

	}

}

/*
 * Fills each row of a score list with the log time, the score and the log text from a
 * Score_listModel. This class only binds; getLayoutId names item_point_dc as the row layout for
 * the base adapter.
 */
package com.raltedex.dc.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raltedex.dc.model.Score_listModel;
import com.raltedex.library.adapter.SDSimpleBaseAdapter;
import com.raltedex.library.utils.SDViewBinder;
import com.tque.www.R;

import java.util.List;

public class PointAdapter_dc extends SDSimpleBaseAdapter<Score_listModel>
{

	public PointAdapter_dc(List<Score_listModel> listModel, Activity activity)
	{
		super(listModel, activity);
	}

	@Override
	public int getLayoutId(int position, View convertView, ViewGroup parent)
	{
		return R.layout.item_point_dc;
	}

	@Override
	public void bindData(int position, View convertView, ViewGroup parent, Score_listModel model)
	{

		TextView tv_flog_time = get(R.id.tv_flog_time, convertView);
		TextView tv_score = get(R.id.tv_score, convertView);
		TextView tv_log_info = get(R.id.tv_log_info, convertView);
		// Rows are bound only for a non-null model. Otherwise the three views keep whatever text
		// the reused row already had.
		if (model != null)
		{
			SDViewBinder.setTextView(tv_flog_time, model.getFlog_time());
			SDViewBinder.setTextView(tv_score, model.getScore());
			SDViewBinder.setTextView(tv_log_info, model.getLog_info());
		}
	}

}

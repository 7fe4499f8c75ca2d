/*
 * Binds the current user's reviews into item_my_comment_dc rows, showing the store name, the score
 * on a rating bar, the text and the creation time.
 */
package com.raltedex.dc.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.raltedex.dc.model.CommentModel;
import com.raltedex.library.adapter.SDSimpleBaseAdapter;
import com.raltedex.library.utils.SDTypeParseUtil;
import com.raltedex.library.utils.SDViewBinder;
import com.tque.www.R;

import java.util.List;

/**
 * 我的点评：门店、评分、内容、时间
 */
public class MyCommentAdapter_dc extends SDSimpleBaseAdapter<CommentModel>
{

	public MyCommentAdapter_dc(List<CommentModel> listModel, Activity activity)
	{
		super(listModel, activity);
	}

	@Override
	public int getLayoutId(int position, View convertView, ViewGroup parent)
	{
		return R.layout.item_my_comment_dc;
	}

	@Override
	public void bindData(int position, View convertView, ViewGroup parent, CommentModel model)
	{
		// The views are looked up before the null check, and a null model leaves them holding
		// whatever the reused row last showed.
		TextView tv_location_name = get(R.id.tv_location_name, convertView);
		RatingBar rb_point = get(R.id.rb_point, convertView);
		TextView tv_content = get(R.id.tv_content, convertView);
		TextView tv_create_time = get(R.id.tv_create_time, convertView);
		if (model != null)
		{
			SDViewBinder.setTextView(tv_location_name, model.getLocation_name());
			// The score is turned into a float by SDTypeParseUtil.getFloat before it reaches the
			// rating bar.
			SDViewBinder.setRatingBar(rb_point, SDTypeParseUtil.getFloat(model.getPoint()));
			SDViewBinder.setTextView(tv_content, model.getContent());
			// The creation time is shown as the string the model holds, without any formatting
			// here.
			SDViewBinder.setTextView(tv_create_time, model.getCreate_time());
		}
	}

}

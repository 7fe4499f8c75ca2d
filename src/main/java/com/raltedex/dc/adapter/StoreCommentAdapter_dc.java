/*
 * Binds a store's reviews into item_store_comment_dc rows with the reviewer's name, the score as
 * stars, the text and the creation time.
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
 * Store review rows: user, score, text and time.
 */
public class StoreCommentAdapter_dc extends SDSimpleBaseAdapter<CommentModel>
{

	public StoreCommentAdapter_dc(List<CommentModel> listModel, Activity activity)
	{
		super(listModel, activity);
	}

	@Override
	public int getLayoutId(int position, View convertView, ViewGroup parent)
	{
		return R.layout.item_store_comment_dc;
	}

	@Override
	public void bindData(int position, View convertView, ViewGroup parent, CommentModel model)
	{
		TextView tv_user_name = get(R.id.tv_user_name, convertView);
		RatingBar rb_star = get(R.id.rb_star, convertView);
		TextView tv_content = get(R.id.tv_content, convertView);
		TextView tv_create_time = get(R.id.tv_create_time, convertView);
		// A null model leaves the looked-up views unchanged, so a reused row keeps its previous
		// content.
		if (model != null)
		{
			SDViewBinder.setTextView(tv_user_name, model.getUser_name());
			// The point value is converted with SDTypeParseUtil.getFloat because the rating bar
			// takes a float.
			SDViewBinder.setRatingBar(rb_star, SDTypeParseUtil.getFloat(model.getPoint()));
			SDViewBinder.setTextView(tv_content, model.getContent());
			SDViewBinder.setTextView(tv_create_time, model.getCreate_time());
		}
	}

}

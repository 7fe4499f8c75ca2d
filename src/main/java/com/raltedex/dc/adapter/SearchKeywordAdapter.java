/*
 * Binds each KeywordModel's content into the single text view of item_search_keyword_dc.
 */
package com.raltedex.dc.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raltedex.dc.model.KeywordModel;
import com.raltedex.library.adapter.SDSimpleBaseAdapter;
import com.raltedex.library.utils.SDViewBinder;
import com.tque.www.R;

import java.util.List;

public class SearchKeywordAdapter extends SDSimpleBaseAdapter<KeywordModel>
{

	public SearchKeywordAdapter(List<KeywordModel> listModel, Activity activity)
	{
		super(listModel, activity);
	}

	@Override
	public int getLayoutId(int position, View convertView, ViewGroup parent)
	{
		return R.layout.item_search_keyword_dc;
	}

	@Override
	public void bindData(int position, View convertView, ViewGroup parent, KeywordModel model)
	{
		TextView tv_content = get(R.id.tv_content, convertView);
		// The model is dereferenced without a null check, so the list must not hold null entries.
		SDViewBinder.setTextView(tv_content, model.getContent());
	}

}

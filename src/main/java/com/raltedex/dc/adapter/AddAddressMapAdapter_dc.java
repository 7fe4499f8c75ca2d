/*
 * Lists map search suggestions, one row each, showing the suggestion's name and address. Rows are
 * inflated once and reused afterwards.
 */
package com.raltedex.dc.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltedex.dc.model.BaiduSuggestionSearchModel;
import com.raltedex.library.adapter.SDBaseAdapter;
import com.raltedex.library.utils.SDViewBinder;
import com.raltedex.library.utils.ViewHolder;
import com.tque.www.R;

import java.util.List;

/**
 * 地图搜索界面的适配器
 */
public class AddAddressMapAdapter_dc extends SDBaseAdapter<BaiduSuggestionSearchModel>
{

	public AddAddressMapAdapter_dc(List<BaiduSuggestionSearchModel> listModel, Activity activity)
	{
		super(listModel, activity);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent, BaiduSuggestionSearchModel model)
	{
		// A new row is inflated only when no view is passed in for reuse. It is inflated without a
		// parent.
		if (convertView == null)
		{
			convertView = mInflater.inflate(R.layout.item_add_address_map_dc, null);
		}

		ImageView iv_image = ViewHolder.get(convertView, R.id.iv_image);

		TextView tv_name = ViewHolder.get(convertView, R.id.tv_name);
		TextView tv_address = ViewHolder.get(convertView, R.id.tv_address);

		// With a null model nothing is written, so a reused row keeps the name and address it
		// showed before.
		if (model != null)
		{
			SDViewBinder.setTextView(tv_name, model.getName());
			SDViewBinder.setTextView(tv_address, model.getAddress());
		}

		return convertView;
	}
}

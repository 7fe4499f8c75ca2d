/*
 * Shows mixed search results, stores and foods, in one sticky-header list. The runtime class of
 * each ContainerModel picks its view type. getLayoutId, bindData and the header methods all switch
 * on that type, so they stay in step because getItemViewType is the only place that classifies
 * items. The header id equals the view type, so consecutive items of one kind share one header.
 */
package com.raltedex.dc.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltedex.dc.StoreDetailActivity_dc;
import com.raltedex.dc.model.ContainerModel;
import com.raltedex.dc.model.SearchFoodModel;
import com.raltedex.dc.model.SearchStoreModel;
import com.raltedex.library.adapter.SDSimpleBaseAdapter;
import com.raltedex.library.utils.SDViewBinder;
import com.tque.www.R;

import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class SearchAdapter_dc extends SDSimpleBaseAdapter<ContainerModel> implements StickyListHeadersAdapter
{
	public SearchAdapter_dc(List<ContainerModel> listModel, Activity activity)
	{
		super(listModel, activity);
	}

	@Override
	public int getItemViewType(int position)
	{
		// Items that are neither store nor food keep -1. For them getLayoutId yields 0, bindData
		// does nothing and the header text is not set.
		int type = -1;
		ContainerModel model = getItem(position);
		if (model instanceof SearchStoreModel)
		{
			type = ItemViewType.STORE;
		} else if (model instanceof SearchFoodModel)
		{
			type = ItemViewType.FOOD;
		}
		return type;
	}

	@Override
	public int getViewTypeCount()
	{
		// Must match the number of ItemViewType constants, since the list keeps one recycle pool
		// per type.
		return 2;
	}

	@Override
	public int getLayoutId(int position, View convertView, ViewGroup parent)
	{
		int layoutId = 0;
		switch (getItemViewType(position))
		{
		case ItemViewType.STORE:
			layoutId = R.layout.item_search_type_store_dc;
			break;
		case ItemViewType.FOOD:
			layoutId = R.layout.item_search_type_food_dc;

			break;

		default:
			break;
		}
		return layoutId;
	}

	@Override
	public void bindData(int position, View convertView, ViewGroup parent, ContainerModel model)
	{
		switch (getItemViewType(position))
		{
		case ItemViewType.STORE:
			bindDataStore(position, convertView, parent, model);
			break;
		case ItemViewType.FOOD:
			bindDataFood(position, convertView, parent, model);

			break;

		default:
			break;
		}
	}

	private void bindDataStore(int position, View convertView, ViewGroup parent, ContainerModel model)
	{
		ImageView iv_image = get(R.id.iv_image, convertView);
		TextView tv_name = get(R.id.tv_name, convertView);
		TextView tv_buy_count = get(R.id.tv_buy_count, convertView);

		// The cast holds because bindData only routes here when getItemViewType found a
		// SearchStoreModel.
		final SearchStoreModel storeModel = (SearchStoreModel) model;

		SDViewBinder.setImageView(storeModel.getPreview(), iv_image);
		SDViewBinder.setTextView(tv_name, storeModel.getName());
		SDViewBinder.setTextView(tv_buy_count, storeModel.getDc_buy_countFormat());

		convertView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(mActivity, StoreDetailActivity_dc.class);
				intent.putExtra(StoreDetailActivity_dc.EXTRA_ID, storeModel.getId());
				mActivity.startActivity(intent);
			}
		});
	}

	private void bindDataFood(int position, View convertView, ViewGroup parent, ContainerModel model)
	{
		TextView tv_name = get(R.id.tv_name, convertView);
		TextView tv_name_store = get(R.id.tv_name_store, convertView);
		TextView tv_price = get(R.id.tv_price, convertView);

		// The cast is backed by the SearchFoodModel check in getItemViewType.
		final SearchFoodModel foodModel = (SearchFoodModel) model;

		SDViewBinder.setTextView(tv_name, foodModel.getName());
		SDViewBinder.setTextView(tv_name_store, foodModel.getLid_name());
		SDViewBinder.setTextView(tv_price, foodModel.getPriceFormat());

		convertView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(mActivity, StoreDetailActivity_dc.class);
				// A food result opens the store that sells it: the location id goes in as the
				// store id, and the food id follows as a second extra.
				intent.putExtra(StoreDetailActivity_dc.EXTRA_ID, foodModel.getLocation_id());
				intent.putExtra(StoreDetailActivity_dc.EXTRA_FOOD_ID, foodModel.getId());
				mActivity.startActivity(intent);
			}
		});
	}

	/**
	 * These values serve both as view types and as header ids, so they must stay within 0 to
	 * getViewTypeCount() minus one.
	 */
	private static class ItemViewType
	{
		public static final int STORE = 0;
		public static final int FOOD = 1;
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent)
	{
		if (convertView == null)
		{
			convertView = mInflater.inflate(R.layout.item_search_type_header_dc, null);
		}
		// The header reuses the tv_name id inside item_search_type_header_dc. Its text depends
		// only on the kind of item at the position: "商家" for stores and "商品" for foods.
		TextView tv_header = get(R.id.tv_name, convertView);

		switch (getItemViewType(position))
		{
		case ItemViewType.STORE:
			tv_header.setText("商家");

			break;

		case ItemViewType.FOOD:
			tv_header.setText("商品");
			break;

		default:
			break;
		}
		return convertView;

	}

	@Override
	public long getHeaderId(int position)
	{
		// Returning the view type gives every store header id 0 and every food header id 1. A run
		// of store, store, food therefore gets two headers.
		return getItemViewType(position);
	}

}

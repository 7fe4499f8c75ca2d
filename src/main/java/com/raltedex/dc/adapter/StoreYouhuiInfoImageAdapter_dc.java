/*
 * Shows one icon per promotion in item_store_youhui_info_image_dc rows, and leaves out the
 * promotion text.
 */
package com.raltedex.dc.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.raltedex.dc.model.Promote_infoItemModel;
import com.raltedex.library.adapter.SDSimpleBaseAdapter;
import com.tque.www.R;

import java.util.List;

/**
 * Icon-only variant of the promotion list, one icon per promotion.
 */
public class StoreYouhuiInfoImageAdapter_dc extends SDSimpleBaseAdapter<Promote_infoItemModel>
{

	public StoreYouhuiInfoImageAdapter_dc(List<Promote_infoItemModel> listModel, Activity activity)
	{
		super(listModel, activity);
	}

	@Override
	public int getLayoutId(int position, View convertView, ViewGroup parent)
	{
		return R.layout.item_store_youhui_info_image_dc;
	}

	@Override
	public void bindData(int position, View convertView, ViewGroup parent, Promote_infoItemModel model)
	{
		ImageView iv_image = get(R.id.iv_image, convertView);
		// The drawable id comes from the model, so this adapter holds no mapping from promotion to
		// icon.
		iv_image.setImageResource(model.getImageResId());
	}

}

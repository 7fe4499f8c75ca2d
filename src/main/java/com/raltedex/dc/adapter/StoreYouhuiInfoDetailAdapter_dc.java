/*
 * Binds the same Promote_infoItemModel data as StoreYouhuiInfoAdapter_dc, an icon and a
 * description, into item_store_youhui_info_detail_dc. Inflation and recycling are left to the base
 * adapter.
 */
package com.raltedex.dc.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltedex.dc.model.Promote_infoItemModel;
import com.raltedex.library.adapter.SDSimpleBaseAdapter;
import com.raltedex.library.utils.SDViewBinder;
import com.tque.www.R;

import java.util.List;

public class StoreYouhuiInfoDetailAdapter_dc extends SDSimpleBaseAdapter<Promote_infoItemModel>
{

	public StoreYouhuiInfoDetailAdapter_dc(List<Promote_infoItemModel> listModel, Activity activity)
	{
		super(listModel, activity);
	}

	@Override
	public int getLayoutId(int position, View convertView, ViewGroup parent)
	{
		return R.layout.item_store_youhui_info_detail_dc;
	}

	@Override
	public void bindData(int position, View convertView, ViewGroup parent, Promote_infoItemModel model)
	{
		ImageView iv_image = get(R.id.iv_image, convertView);
		TextView tv_content = get(R.id.tv_content, convertView);

		// The image comes from a resource id held by the model rather than from a URL, so it is
		// set directly instead of through SDViewBinder.setImageView.
		iv_image.setImageResource(model.getImageResId());
		SDViewBinder.setTextView(tv_content, model.getDescription());
	}

}

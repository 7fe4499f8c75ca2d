/*
 * Lists promotion entries, each an icon from the model's drawable resource id beside its
 * description. item_store_youhui_info_dc is inflated only when no recycled view is passed.
 */
package com.raltedex.dc.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltedex.dc.model.Promote_infoItemModel;
import com.raltedex.library.adapter.SDBaseAdapter;
import com.raltedex.library.utils.SDViewBinder;
import com.tque.www.R;

import java.util.List;

public class StoreYouhuiInfoAdapter_dc extends SDBaseAdapter<Promote_infoItemModel>
{

	public StoreYouhuiInfoAdapter_dc(List<Promote_infoItemModel> listModel, Activity activity)
	{
		super(listModel, activity);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent, Promote_infoItemModel model)
	{
		if (convertView == null)
		{
			convertView = mInflater.inflate(R.layout.item_store_youhui_info_dc, null);
		}
		// These ids carry an item_merchant_dc_youhui_info prefix, unlike the plain ids of the
		// detail adapter, so the two layouts are not interchangeable here.
		ImageView iv_image = get(R.id.item_merchant_dc_youhui_info_iv_image, convertView);
		TextView tv_content = get(R.id.item_merchant_dc_youhui_info_tv_content, convertView);

		// getImageResId must return a usable drawable resource id, and the model is used without a
		// null check.
		iv_image.setImageResource(model.getImageResId());
		SDViewBinder.setTextView(tv_content, model.getDescription());

		return convertView;
	}
}

/*
 * Binds merchant rows for the reservation list: preview image, name, address, and a rating bar
 * driven by the average point. A closed badge appears only when the merchant reports reservations
 * closed. After binding, it asks SDWeightLinearLayout to measure ll_weight and caps the name's
 * width to the space its callback reports as left.
 */
package com.raltedex.dc.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.raltedex.dc.model.MerchantDcModel;
import com.raltedex.library.adapter.SDSimpleBaseAdapter;
import com.raltedex.library.customview.SDWeightLinearLayout;
import com.raltedex.library.drawable.SDDrawable;
import com.raltedex.library.utils.SDResourcesUtil;
import com.raltedex.library.utils.SDTypeParseUtil;
import com.raltedex.library.utils.SDViewBinder;
import com.raltedex.library.utils.SDViewUtil;
import com.tque.www.R;

import java.util.List;

public class ReservationListAdapter_dc extends SDSimpleBaseAdapter<MerchantDcModel>
{

	public ReservationListAdapter_dc(List<MerchantDcModel> listModel, Activity activity)
	{
		super(listModel, activity);
	}

	@Override
	public int getLayoutId(int position, View convertView, ViewGroup parent)
	{
		return R.layout.item_reservation_list_dc;
	}

	@Override
	public void bindData(int position, View convertView, ViewGroup parent, final MerchantDcModel model)
	{
		final LinearLayout ll_weight = get(R.id.ll_weight, convertView);
		ImageView iv_image = get(R.id.iv_image, convertView);
		final TextView tv_name = get(R.id.tv_name, convertView);
		TextView tv_closed = get(R.id.tv_closed, convertView);
		TextView tv_address = get(R.id.tv_address, convertView);
		RatingBar rb_is_main = get(R.id.rb_is_main, convertView);

		SDViewBinder.setImageView(model.getPreview(), iv_image);
		SDViewBinder.setTextView(tv_name, model.getName());

		// The badge is hidden explicitly in the else branch because a reused row could otherwise
		// keep the badge of a closed merchant. When shown, its background is a main_color drawable
		// with all corners rounded by 5.
		if (model.isReservationClosed())
		{
			SDViewUtil.show(tv_closed);
			SDViewUtil.setBackgroundDrawable(tv_closed, new SDDrawable().color(SDResourcesUtil.getColor(R.color.main_color)).cornerAll(5));
		} else
		{
			SDViewUtil.hide(tv_closed);
		}

		SDViewBinder.setTextView(tv_address, model.getAddress());
		// The average point is parsed to a float before it reaches the rating bar.
		SDViewBinder.setRatingBar(rb_is_main, SDTypeParseUtil.getFloat(model.getAvg_point()));

		// ll_weight and tv_name are final so the anonymous listener can use them. Of the values it
		// receives, only widthLeft is used, as the name's maximum width, so a long name cannot
		// take more than that space.
		SDWeightLinearLayout.calculateWidth(ll_weight, new SDWeightLinearLayout.CalculateWidthListener()
		{

			@Override
			public void onResult(int width0, int width1, int widthParent, int widthLeft, ViewGroup parent)
			{
				tv_name.setMaxWidth(widthLeft);
			}
		});
	}

}

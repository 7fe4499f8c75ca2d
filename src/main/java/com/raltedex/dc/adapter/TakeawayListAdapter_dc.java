/*
 * Renders each merchant row of a takeaway list: a header with image, name, a closed badge, start
 * price, delivery price and distance, and below it the merchant's promotions. Promotions appear
 * either as a compact row of images or as expanded detail rows. Which one shows is decided by the
 * model's own show-detail flag rather than by the view, so the choice stays correct when list
 * views are recycled. showDetail applies that flag both when a row is bound and each time the
 * switch is clicked. The promotion rows are rebuilt from scratch on every bind by two child
 * adapters.
 */
package com.raltedex.dc.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltedex.dc.model.MerchantDcModel;
import com.raltedex.dc.model.Promote_infoItemModel;
import com.raltedex.library.adapter.SDSimpleBaseAdapter;
import com.raltedex.library.customview.SDWeightLinearLayout;
import com.raltedex.library.drawable.SDDrawable;
import com.raltedex.library.utils.SDCollectionUtil;
import com.raltedex.library.utils.SDResourcesUtil;
import com.raltedex.library.utils.SDViewBinder;
import com.raltedex.library.utils.SDViewUtil;
import com.tque.www.R;

import java.util.List;

public class TakeawayListAdapter_dc extends SDSimpleBaseAdapter<MerchantDcModel>
{

	public TakeawayListAdapter_dc(List<MerchantDcModel> listModel, Activity activity)
	{
		super(listModel, activity);
	}

	@Override
	public int getLayoutId(int position, View convertView, ViewGroup parent)
	{
		return R.layout.item_takeaway_list_dc;
	}

	@Override
	public void bindData(int position, View convertView, ViewGroup parent, final MerchantDcModel model)
	{
		// These are final because the anonymous listeners below read them after bindData has
		// returned.
		final LinearLayout ll_weight = get(R.id.ll_weight, convertView);
		ImageView iv_image = get(R.id.iv_image, convertView);
		final TextView tv_name = get(R.id.tv_name, convertView);
		TextView tv_closed = get(R.id.tv_closed, convertView);
		TextView tv_start_price = get(R.id.tv_start_price, convertView);
		TextView tv_delivery_price = get(R.id.tv_delivery_price, convertView);

		TextView tv_distance = get(R.id.tv_distance, convertView);

		final LinearLayout ll_youhui_images = get(R.id.ll_youhui_images, convertView);
		final LinearLayout ll_youhui_detail = get(R.id.ll_youhui_detail_content, convertView);
		LinearLayout ll_youhui_detail_switch = get(R.id.ll_youhui_detail_switch, convertView);
		final ImageView iv_arrow_more_detail = get(R.id.iv_arrow_more_detail, convertView);

		// The expanded or collapsed state is applied before the rows are filled, from the flag on
		// this model. This way a recycled convertView never keeps the state of the merchant it
		// showed before.
		showDetail(model, ll_youhui_images, ll_youhui_detail, iv_arrow_more_detail);

		// header
		SDViewBinder.setImageView(model.getPreview(), iv_image);
		SDViewBinder.setTextView(tv_name, model.getName());
		// The badge background is rebuilt on every bind: a main-color fill with all corners
		// rounded by 5.
		if (model.isTakeawayClosed())
		{
			SDViewUtil.show(tv_closed);
			SDViewUtil.setBackgroundDrawable(
					tv_closed,
					new SDDrawable().color(SDResourcesUtil.getColor(R.color.main_color)).cornerAll(
							5));
		} else
		{
			SDViewUtil.hide(tv_closed);
		}
		SDViewBinder.setTextView(tv_start_price, model.getStart_price_format());
		SDViewBinder.setTextView(tv_delivery_price, model.getDelivery_price_format());
		SDViewBinder.setTextView(tv_distance, model.getDistanceFormat());

		// youhuis
		List<Promote_infoItemModel> listYouhui = model.getListYouhuiInfo();
		// With no promotions there is nothing to expand, so the switch is hidden and no click
		// handler is set.
		if (SDCollectionUtil.isEmpty(listYouhui))
		{
			SDViewUtil.hide(ll_youhui_detail_switch);
		} else
		{
			SDViewUtil.show(ll_youhui_detail_switch);
			// A new listener is set on every bind so that it captures this row's model. The click
			// flips the flag stored on the model and then re-applies the visibility at once,
			// without rebinding the row.
			ll_youhui_detail_switch.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					model.setShowDetail(!model.isShowDetail());
					showDetail(model, ll_youhui_images, ll_youhui_detail, iv_arrow_more_detail);
				}
			});
		}
		// A convertView arrives still holding the previous merchant's promotion views. Without
		// clearing them, the rows would pile up with each bind.
		ll_youhui_images.removeAllViews();
		ll_youhui_detail.removeAllViews();
		StoreYouhuiInfoImageAdapter_dc adapterImages = new StoreYouhuiInfoImageAdapter_dc(
				listYouhui, mActivity);
		StoreYouhuiInfoDetailAdapter_dc adapterDetail = new StoreYouhuiInfoDetailAdapter_dc(
				listYouhui, mActivity);
		// One index serves both adapters because both are built from the same list. Image i and
		// detail row i therefore describe the same promotion.
		for (int i = 0; i < adapterImages.getCount(); i++)
		{
			ll_youhui_images.addView(adapterImages.getView(i, null, ll_youhui_images));
			ll_youhui_detail.addView(adapterDetail.getView(i, null, ll_youhui_detail));
		}

		// The callback supplies widthLeft, the width still free in the weighted row. It becomes
		// the name's maximum width so that a long name cannot push its sibling views out of the
		// row.
		SDWeightLinearLayout.calculateWidth(ll_weight,
				new SDWeightLinearLayout.CalculateWidthListener()
				{
					@Override
					public void onResult(int width0, int width1, int widthParent,
							int widthLeft, ViewGroup layoutWeight)
					{
						tv_name.setMaxWidth(widthLeft);
					}
				});
		getViewUpdate(position, convertView, parent);
	}

	/**
	 * The ll_tags parameter receives the promotion image row. Only one of the two containers is
	 * visible at any time: when expanded, the detail rows show and the arrow points up; when
	 * collapsed, the image row shows and the arrow points down.
	 */
	private void showDetail(MerchantDcModel model, LinearLayout ll_tags,
			LinearLayout ll_youhui_detail_content,
			ImageView iv_arrow_more_detail)
	{
		if (model.isShowDetail())
		{
			iv_arrow_more_detail.setImageResource(R.drawable.ic_arrow_up_gray_more_detail_back_dc);
			SDViewUtil.show(ll_youhui_detail_content);
			SDViewUtil.hide(ll_tags);
		} else
		{
			iv_arrow_more_detail.setImageResource(R.drawable.ic_arrow_down_gray_more_detail_dc);
			SDViewUtil.show(ll_tags);
			SDViewUtil.hide(ll_youhui_detail_content);
		}
	}
}

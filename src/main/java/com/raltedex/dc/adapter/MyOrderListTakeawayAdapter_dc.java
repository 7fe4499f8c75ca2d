/*
 * Renders each row of a takeaway order list and turns its buttons into navigation. bindData fills
 * the row from a TakeawayOrder_listModel. It then wires the detail area, a continue-pay button and
 * a comment button to start OrderDetailTakeawayActivity_dc, ContinueToPayActivity_dc or
 * AddCommentActivity_dc, each with the order id. Which button is visible depends on the state code
 * read from the nested Order_stateModel.
 */
package com.raltedex.dc.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltedex.dc.AddCommentActivity_dc;
import com.raltedex.dc.ContinueToPayActivity_dc;
import com.raltedex.dc.OrderDetailTakeawayActivity_dc;
import com.raltedex.dc.model.Order_stateModel;
import com.raltedex.dc.model.TakeawayOrder_listModel;
import com.raltedex.library.adapter.SDSimpleBaseAdapter;
import com.raltedex.library.utils.SDViewBinder;
import com.raltedex.library.utils.SDViewUtil;
import com.raltedex.library.utils.ViewHolder;
import com.tque.www.R;

import java.util.List;

public class MyOrderListTakeawayAdapter_dc extends SDSimpleBaseAdapter<TakeawayOrder_listModel>
{

	public MyOrderListTakeawayAdapter_dc(List<TakeawayOrder_listModel> listModel, Activity activity)
	{
		super(listModel, activity);
	}

	@Override
	public int getLayoutId(int position, View convertView, ViewGroup parent)
	{
		return R.layout.item_my_order_list_takeaway_dc;
	}

	@Override
	public void bindData(int position, View convertView, ViewGroup parent, final TakeawayOrder_listModel model)
	{
		ImageView iv_image = get(R.id.iv_image, convertView);
		TextView tv_location_name = get(R.id.tv_location_name, convertView);
		TextView tv_consignee = get(R.id.tv_consignee, convertView);
		TextView tv_total_price = get(R.id.tv_total_price, convertView);
		TextView tv_create_time = get(R.id.tv_create_time, convertView);
		TextView tv_state = get(R.id.tv_state, convertView);
		TextView tv_continue_pay = ViewHolder.get(R.id.tv_continue_pay, convertView);
		TextView tv_comment = get(R.id.tv_comment, convertView);
		LinearLayout ll_detail = get(R.id.ll_detail, convertView);

		// Both action buttons are hidden first because a recycled row may still show the button of
		// an earlier order. The state switch below then reveals at most one of them.
		SDViewUtil.hide(tv_continue_pay);
		SDViewUtil.hide(tv_comment);

		SDViewBinder.setImageView(model.getPreview(), iv_image);
		SDViewBinder.setTextView(tv_location_name, model.getLocation_name());
		SDViewBinder.setTextView(tv_consignee, model.getConsignee());
		SDViewBinder.setTextView(tv_total_price, model.getTotal_priceFormat());
		SDViewBinder.setTextView(tv_create_time, model.getCreate_time_format());

		// Listeners are set again on every bind so that each one captures the model of the row now
		// shown, not the model the recycled view held before.
		ll_detail.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(mActivity, OrderDetailTakeawayActivity_dc.class);
				intent.putExtra(OrderDetailTakeawayActivity_dc.EXTRA_ID, model.getId());
				mActivity.startActivity(intent);
			}
		});

		// With no state object, both buttons stay hidden. State 1 reveals the continue-pay button
		// and state 4 the comment button. Any other code, say 2, only writes the formatted state
		// text.
		Order_stateModel stateModel = model.getOrder_state();
		if (stateModel != null)
		{
			switch (stateModel.getState())
			{
			case 1:

				SDViewUtil.show(tv_continue_pay);
				SDViewBinder.setTextView(tv_state, stateModel.getState_format());
				break;
			case 4:
				SDViewUtil.show(tv_comment);
				SDViewBinder.setTextView(tv_state, stateModel.getState_format());
				break;
			default:
				SDViewBinder.setTextView(tv_state, stateModel.getState_format());
				break;
			}

		}

		tv_continue_pay.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(mActivity, ContinueToPayActivity_dc.class);
				intent.putExtra(ContinueToPayActivity_dc.EXTRA_ID, model.getId());
				// The order's payment id is sent under the cash-on-delivery extra key, so the pay
				// screen receives both the order id and that value.
				intent.putExtra(ContinueToPayActivity_dc.EXTRA_IS_CASH_ON_DELIVERY, model.getPayment_id());
				mActivity.startActivity(intent);
			}
		});
		tv_comment.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(mActivity, AddCommentActivity_dc.class);
				intent.putExtra(AddCommentActivity_dc.EXTRA_ID, model.getId());
				mActivity.startActivity(intent);
			}
		});
	}

}

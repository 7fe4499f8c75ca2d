/*
 * Shows the user's reservation orders, one row per order, with location, creation time, the
 * reserved items and a state label. The reserved items are drawn by building a Rs_infoAdapter_dc
 * for each order and adding every view it produces into a linear layout. The order state decides
 * which of two action buttons appears: continue-to-pay for state 1, comment for state 4. Taps open
 * the pay screen, the comment screen or the order detail screen for the order's id.
 */
package com.raltedex.dc.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltedex.dc.AddCommentActivity_dc;
import com.raltedex.dc.ContinueToPayActivity_dc;
import com.raltedex.dc.OrderDetailReservationActivity_dc;
import com.raltedex.dc.model.Order_stateModel;
import com.raltedex.dc.model.Rs_infoModel;
import com.raltedex.dc.model.TakeawayOrder_listModel;
import com.raltedex.library.adapter.SDSimpleBaseAdapter;
import com.raltedex.library.utils.SDViewBinder;
import com.raltedex.library.utils.SDViewUtil;
import com.tque.www.R;

import java.util.List;

public class MyOrderListReservationAdapter_dc extends SDSimpleBaseAdapter<TakeawayOrder_listModel>
{

	public MyOrderListReservationAdapter_dc(List<TakeawayOrder_listModel> listModel, Activity activity)
	{
		super(listModel, activity);
	}

	@Override
	public int getLayoutId(int position, View convertView, ViewGroup parent)
	{
		return R.layout.item_my_order_list_reservation_dc;
	}

	@Override
	public void bindData(int position, View convertView, ViewGroup parent, final TakeawayOrder_listModel model)
	{
		TextView tv_location_name = get(R.id.tv_location_name, convertView);
		TextView tv_create_time = get(R.id.tv_create_time, convertView);
		LinearLayout ll_rs_info = get(R.id.ll_rs_info, convertView);
		TextView tv_state = get(R.id.tv_state, convertView);
		TextView tv_continue_pay = get(R.id.tv_continue_pay, convertView);
		TextView tv_comment = get(R.id.tv_comment, convertView);
		// Both buttons are hidden on every bind, so a recycled view never keeps a button from a
		// row in another state.
		SDViewUtil.hide(tv_continue_pay);
		SDViewUtil.hide(tv_comment);

		SDViewBinder.setTextView(tv_location_name, model.getLocation_name());
		SDViewBinder.setTextView(tv_create_time, model.getCreate_time_format());

		// 填充预定信息列表
		List<Rs_infoModel> listRsInfo = model.getRs_info();
		Rs_infoAdapter_dc adapter = new Rs_infoAdapter_dc(listRsInfo, mActivity);
		// Old item views are removed before adding, or a recycled row would pile up the items of
		// earlier orders. No convertView is passed to the inner adapter, so nothing is reused
		// there.
		ll_rs_info.removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++)
		{
			View view = adapter.getView(i, null, null);
			ll_rs_info.addView(view);
		}

		Order_stateModel stateModel = model.getOrder_state();
		// Cleared first, so with no state model the label keeps no text from a row that used this
		// view before.
		SDViewBinder.setTextView(tv_state, null);
		if (stateModel != null)
		{
			// State 1 shows the continue-to-pay button beside the label.
			if (stateModel.getState() == 1)
			{
				SDViewUtil.show(tv_continue_pay);
				SDViewBinder.setTextView(tv_state, stateModel.getState_format());

			} else if (stateModel.getState() == 4)
			{
				// State 4 shows the comment button beside the label.
				SDViewUtil.show(tv_comment);
				SDViewBinder.setTextView(tv_state, stateModel.getState_format());
			} else
			{
				// Any other state shows only its label, and both buttons stay hidden.
				SDViewBinder.setTextView(tv_state, stateModel.getState_format());

			}
		}

		tv_continue_pay.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(mActivity, ContinueToPayActivity_dc.class);
				intent.putExtra(ContinueToPayActivity_dc.EXTRA_ID, model.getId());
				// The order's payment_id is passed as the cash-on-delivery extra.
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

		// A tap on the row outside the two buttons opens the reservation detail for this order.
		convertView.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(mActivity, OrderDetailReservationActivity_dc.class);
				intent.putExtra(OrderDetailReservationActivity_dc.EXTRA_ID, model.getId());
				mActivity.startActivity(intent);
			}
		});

	}

}

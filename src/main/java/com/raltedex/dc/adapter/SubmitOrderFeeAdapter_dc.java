/*
 * Shows each fee line of an order being submitted as a name and a value. The value is colored with
 * a color resource that the FeeInfoDcModel itself supplies.
 */
package com.raltedex.dc.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raltedex.dc.model.FeeInfoDcModel;
import com.raltedex.library.adapter.SDSimpleBaseAdapter;
import com.raltedex.library.utils.SDViewBinder;
import com.raltedex.library.utils.SDViewUtil;
import com.tque.www.R;

import java.util.List;

public class SubmitOrderFeeAdapter_dc extends SDSimpleBaseAdapter<FeeInfoDcModel>
{

	public SubmitOrderFeeAdapter_dc(List<FeeInfoDcModel> listModel, Activity activity)
	{
		super(listModel, activity);
	}

	@Override
	public int getLayoutId(int position, View convertView, ViewGroup parent)
	{
		return R.layout.item_submit_order_fee_dc;
	}

	@Override
	public void bindData(int position, View convertView, ViewGroup parent, FeeInfoDcModel model)
	{
		TextView tv_name = get(R.id.tv_name, convertView);
		TextView tv_state = get(R.id.tv_state, convertView);

		SDViewBinder.setTextView(tv_name, model.getName());
		SDViewBinder.setTextView(tv_state, model.getValue());
		// The color is applied again on every bind, so a recycled row never keeps the color of the
		// fee it showed before.
		SDViewUtil.setTextViewColorResId(tv_state, model.getValueColorResId());

	}

}

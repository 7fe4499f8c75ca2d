/*
 * Shows the delivery contact on the order-submission screen: either the stored consignee's name,
 * phone and address, or a panel prompting the user to pick one. Both panels open the address list
 * in select mode with request code 1. Data comes from mActModel supplied through the base class,
 * and onRefreshData rebinds it. The getters expose the chosen consignee, falling back to 0 or null
 * before one is bound.
 */
package com.raltedex.dc.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltedex.dc.MyAddressActivity_dc;
import com.raltedex.dc.model.Consignee_infoDcModel;
import com.raltedex.library.utils.SDViewBinder;
import com.raltedex.library.utils.SDViewUtil;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.tque.www.R;

public class SubmitOrderAddressFragment_dc extends SubmitOrderBaseFragment_dc
{

	@ViewInject(R.id.ll_select_address)
	private LinearLayout mLl_select_address;

	@ViewInject(R.id.ll_default_address)
	private LinearLayout mLl_default_address;
	@ViewInject(R.id.tv_name)
	private TextView mTv_name;
	@ViewInject(R.id.tv_mobile)
	private TextView mTv_mobile;
	@ViewInject(R.id.tv_address)
	private TextView mTv_default_address;
	@ViewInject(R.id.tv_address)
	private TextView mTv_address;

	/**
	 * Set only in setViewsVisibility; null until a model carrying consignee info is bound.
	 */
	private Consignee_infoDcModel consigneeModel;

	/**
	 * Returns 0 while no consignee is bound.
	 */
	public int getConsignee_id()
	{
		return consigneeModel != null ? consigneeModel.getId() : 0;
	}

	public String getConsignee()
	{
		return consigneeModel != null ? consigneeModel.getConsignee() : null;
	}

	public String getMobile()
	{
		return consigneeModel != null ? consigneeModel.getMobile() : null;
	}

	@Override
	protected View onCreateContentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		return setContentView(R.layout.frag_submitorder_address_dc);
	}

	@Override
	protected void init()
	{
		bindData();
		registerClick();
	}

	private void registerClick()
	{
		mLl_default_address.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(getActivity(), MyAddressActivity_dc.class);
				intent.putExtra(MyAddressActivity_dc.EXTRA_IS_SELECT, 1);
				// Opens the address list flagged for selection and waits for its result under
				// request code 1.
				startActivityForResult(intent, 1);
			}
		});
		mLl_select_address.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(getActivity(), MyAddressActivity_dc.class);
				intent.putExtra(MyAddressActivity_dc.EXTRA_IS_SELECT, 1);
				startActivityForResult(intent, 1);
			}
		});
	}

	private void bindData()
	{
		// Leaves both panels untouched when toggleFragmentView reports the model should not be
		// shown.
		boolean isShow = toggleFragmentView(mActModel);
		if (isShow)
		{
			setViewsVisibility();
		}
	}

	private void setViewsVisibility()
	{
		consigneeModel = mActModel.getConsignee_info();
		// Exactly one of the two panels is visible: the filled contact when a consignee exists,
		// the select prompt otherwise.
		if (consigneeModel != null)
		{
			SDViewUtil.show(mLl_default_address);
			SDViewUtil.hide(mLl_select_address);

			SDViewBinder.setTextView(mTv_name, consigneeModel.getConsignee());
			SDViewBinder.setTextView(mTv_mobile, consigneeModel.getMobile());
			// The shown address joins api_address and address directly, with no separator between
			// them.
			SDViewBinder.setTextView(mTv_default_address,
					consigneeModel.getApi_address() + consigneeModel.getAddress());
		}
		else
		{
			SDViewUtil.show(mLl_select_address);
			SDViewUtil.hide(mLl_default_address);
		}
	}

	@Override
	protected void onRefreshData()
	{
		// Rebinds from the current mActModel, then runs the base refresh.
		bindData();
		super.onRefreshData();
	}

}

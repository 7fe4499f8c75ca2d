/*
 * Lists the dishes stored locally for merchant mId in a grid layout, using the fee layout.
 */
package com.raltedex.dc.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.raltedex.dc.adapter.SubmitOrderFoodAdapter_dc;
import com.raltedex.dc.dao.MerchantFoodModelDao;
import com.raltedex.dc.model.MerchantFoodModel;
import com.raltedex.library.customview.SDGridLinearLayout;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.tque.www.R;

import java.util.List;

public class SubmitOrderFoodFragment_dc extends SubmitOrderBaseFragment_dc
{
	@ViewInject(R.id.ll_addfee)
	private SDGridLinearLayout mLl_addfee;

	@Override
	protected View onCreateContentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		return setContentView(R.layout.frag_submitorder_fee_dc);
	}

	@Override
	protected void init()
	{
		// super.init reads mId from the intent, and it must run before the DAO query that is keyed
		// by it.
		super.init();
		initData();
	}

	private void initData()
	{
		List<MerchantFoodModel> listModel = MerchantFoodModelDao.query(mId);
		// A null query result leaves the layout without an adapter.
		if (listModel != null)
		{
			SubmitOrderFoodAdapter_dc adapter = new SubmitOrderFoodAdapter_dc(listModel,
					getActivity());
			mLl_addfee.setAdapter(adapter);
		}
	}
}

/*
 * Lists the order's fee lines, taken from the buy_total of mActModel, in a grid layout, and
 * rebuilds them on each refresh.
 */
package com.raltedex.dc.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.raltedex.dc.adapter.SubmitOrderFeeAdapter_dc;
import com.raltedex.dc.model.FeeInfoDcModel;
import com.raltedex.dc.model.SubmitOrderInfoModel;
import com.raltedex.library.customview.SDGridLinearLayout;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.tque.www.R;

import java.util.List;

public class SubmitOrderFeeFragment_dc extends SubmitOrderBaseFragment_dc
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
		initData();
	}

	private void initData()
	{
		boolean isShow = toggleFragmentView(mActModel);
		if (isShow)
		{
			// Nothing is set when the model, its totals or its fee list is missing, so an earlier
			// adapter stays in place.
			if (mActModel != null)
			{
				SubmitOrderInfoModel buy_totalModel = mActModel.getBuy_total();
				if (buy_totalModel != null)
				{
					List<FeeInfoDcModel> listFee = buy_totalModel.getListFee();
					if (listFee != null)
					{
						SubmitOrderFeeAdapter_dc adapter = new SubmitOrderFeeAdapter_dc(listFee,
								getActivity());
						mLl_addfee.setAdapter(adapter);
					}
				}
			}
		}
	}

	@Override
	protected void onRefreshData()
	{
		// Rebuilds the fee list from the current mActModel, then runs the base refresh.
		initData();
		super.onRefreshData();
	}

}

/*
 * Shows the foods stored locally for a store and sums their prices. init attaches the continue
 * listener and binds the list that MerchantFoodModelDao returns for mId; onRefreshData queries it
 * again. getPrice adds each item's total with SDNumberUtil and returns 0 when no list has been
 * loaded.
 */
package com.raltedex.dc.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raltedex.dc.adapter.SubmitOrderFoodAdapter_dc;
import com.raltedex.dc.dao.MerchantFoodModelDao;
import com.raltedex.dc.model.MerchantFoodModel;
import com.raltedex.fragment.BaseFragment;
import com.raltedex.library.customview.SDGridLinearLayout;
import com.raltedex.library.utils.SDNumberUtil;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.tque.www.R;

import java.util.List;

public class StoreReservationFoodFragment_dc extends BaseFragment
{
	private int mId;

	private List<MerchantFoodModel> mListModel;
	
	public View.OnClickListener mListenerOnClickContinue;

	@ViewInject(R.id.ll_food)
	private SDGridLinearLayout mLl_food;
	@ViewInject(R.id.tv_continue)
	private TextView mTv_continue;

	/**
	 * Must be called before init, because register attaches whichever listener is set at that
	 * moment.
	 */
	public void setmListenerOnClickContinue(View.OnClickListener listenerOnClickContinue)
	{
		this.mListenerOnClickContinue = listenerOnClickContinue;
	}
	
	public void setmId(int id)
	{
		this.mId = id;
	}

	@Override
	protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return setContentView(R.layout.frag_store_reservation_food_dc);
	}

	@Override
	protected void init()
	{
		register();
		bindData();
	}

	private void bindData()
	{
		mListModel = MerchantFoodModelDao.query(mId);
		// The adapter is built and set only when toggleFragmentView returns true for the queried
		// list.
		if (toggleFragmentView(mListModel))
		{
			SubmitOrderFoodAdapter_dc adapter = new SubmitOrderFoodAdapter_dc(mListModel, getActivity());
			mLl_food.setAdapter(adapter);
		}
	}

	@Override
	protected void onRefreshData()
	{
		bindData();
		super.onRefreshData();
	}
	
	public double getPrice()
	{
		double price = 0;
		if (mListModel != null)
		{
			for (MerchantFoodModel item:mListModel)
			{
				// Running sum of the item totals; for example, 12.5 plus 8 gives 20.5.
				price = SDNumberUtil.add(price, item.getPriceTotal(), 1);
			}
		}
		return price;
	}

	private void register()
	{
		mTv_continue.setOnClickListener(mListenerOnClickContinue);
	}

}

/*
 * Hosts the takeaway and reservation order lists behind a two-tab header. SDViewNavigatorManager
 * tracks the selected tab and reports clicks by index. Index 0 toggles
 * MyOrderListTakeawayFragment_dc and index 1 toggles MyOrderListReservationFragment_dc into the
 * same content container. init selects tab 0 at start, and setSelectIndex lets callers switch tabs
 * from code.
 */
package com.raltedex.dc.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.raltedex.constant.Constant;
import com.raltedex.dc.MainActivity_dc;
import com.raltedex.fragment.BaseFragment;
import com.raltedex.library.customview.SDTabUnderline;
import com.raltedex.library.customview.SDViewBase;
import com.raltedex.library.customview.SDViewNavigatorManager;
import com.raltedex.work.AppRuntimeWorker;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.tque.www.R;

public class MyOrderListFragment_dc extends BaseFragment
{
	@ViewInject(R.id.tab_takeaway)
	private SDTabUnderline mTab_takeaway;

	@ViewInject(R.id.tab_reservation)
	private SDTabUnderline mTab_reservation;

	private SDViewNavigatorManager mNavigatorManager = new SDViewNavigatorManager();

	@Override
	protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		setmTitleType(Constant.TitleType.TITLE);
		return setContentView(R.layout.frag_my_order_list_dc);
	}

	@Override
	protected void init()
	{
		initTitle();
		initTabs();
	}

	private void initTabs()
	{
		mTab_takeaway.setTextTitle("外卖");
		mTab_reservation.setTextTitle("订座");
		// The array order defines the indices the listener receives: 0 for takeaway, 1 for
		// reservation.
		SDViewBase[] items = new SDViewBase[] { mTab_takeaway, mTab_reservation };
		mNavigatorManager.setmListener(new SDViewNavigatorManager.SDViewNavigatorManagerListener()
		{
			@Override
			public void onItemClick(View v, int index)
			{
				switch (index)
				{
				case 0:
					clickTakeaway();
					break;
				case 1:
					clickReservation();
					break;
				default:
					break;
				}
			}
		});
		mNavigatorManager.setItems(items);
		// Runs after setItems because the index refers into that array.
		mNavigatorManager.setSelectIndex(0, mTab_takeaway, true);
	}

	public void setSelectIndex(int index)
	{
		// The index uses the same numbering as the items array, 0 for takeaway and 1 for
		// reservation; any other value reaches only the default branch of onItemClick.
		mNavigatorManager.setSelectIndex(index, null, true);
	}

	protected void clickTakeaway()
	{
		getSDFragmentManager().toggle(R.id.act_merchant_detail_dc_fl_content, null, MyOrderListTakeawayFragment_dc.class);
	}

	protected void clickReservation()
	{
		getSDFragmentManager().toggle(R.id.act_merchant_detail_dc_fl_content, null, MyOrderListReservationFragment_dc.class);
	}

	private void initTitle()
	{
		if (AppRuntimeWorker.getIs_plugin_dc() != 1)
		{
			// The left image is cleared only outside plugin mode and only when the host is
			// MainActivity_dc.
			if (getActivity() instanceof MainActivity_dc)
			{
				mTitle.setLeftImageLeft(0);
			}
		}
		mTitle.setMiddleTextTop("外卖订座订单");
	}
}

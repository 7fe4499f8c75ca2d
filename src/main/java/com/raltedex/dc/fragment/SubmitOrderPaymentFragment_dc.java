/*
 * Lets the user choose between online payment and cash on delivery, and lists the order's
 * promotion entries. initData runs from init and from each onRefreshData. It shows only the
 * payment rows that the model's dclocation allows, and refills the flow layout with one view per
 * promotion item from Dc_promoteAdapter_dc. It also sets the check icons from payment_id and
 * attaches the click handlers. Each click swaps the icon pairs, stores 0 for online or 1 for cash
 * on delivery, and asks the listener to recalculate; getPayment_id hands that choice to the host.
 */
package com.raltedex.dc.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.raltedex.dc.adapter.Dc_promoteAdapter_dc;
import com.raltedex.dc.model.DclocationModel;
import com.raltedex.dc.model.Promote_infoItemModel;
import com.raltedex.dc.model.SubmitOrderInfoModel;
import com.raltedex.library.customview.FlowLayout;
import com.raltedex.library.utils.SDViewUtil;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.tque.www.R;

import java.util.List;

public class SubmitOrderPaymentFragment_dc extends SubmitOrderBaseFragment_dc
{

	public static final String EXTRA_PAYMENT_ID = "extra_payment_id";

	@ViewInject(R.id.ll_online_payment)
	private LinearLayout mLl_online_payment;

	@ViewInject(R.id.ll_cashondelivery)
	private LinearLayout mLl_cashondelivery;

	@ViewInject(R.id.iv_online_choice_normal)
	private ImageView mIv_online_choice_normal;

	@ViewInject(R.id.iv_online_choice_select)
	private ImageView mIv_online_choice_select;

	@ViewInject(R.id.iv_delivery_choice_normal)
	private ImageView mIv_delivery_choice_normal;

	@ViewInject(R.id.iv_delivery_choice_select)
	private ImageView mIv_delivery_choice_select;
	
	@ViewInject(R.id.fl_additem)
	private FlowLayout mFl_additem;
	
	

	/** 默认选中在线支付 */
	private int payment_id;

	private SubmitOrderDcPaymentFragmentListener mListener;

	public int getPayment_id()
	{
		// Without a model this reports 0, the online value, whatever choice is stored.
		return mActModel != null ? payment_id : 0;
	}

	public void setmListener(SubmitOrderDcPaymentFragmentListener mListener)
	{
		this.mListener = mListener;
	}

	@Override
	protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return setContentView(R.layout.frag_submitorder_payment_dc);
	}

	@Override
	protected void init()
	{
		initData();
	}

	private void initData()
	{
		// dclocationModel is used without a null check, so the model must carry it; without
		// buy_total no promotions are shown.
		if (toggleFragmentView(mActModel) && mActModel != null)
		{
			DclocationModel dclocationModel = mActModel.getDclocation();

			// Both rows start hidden on each pass, so a refresh that withdraws a payment method
			// removes its row; only a flag equal to 1 shows a row again.
			SDViewUtil.hide(mLl_online_payment);
			SDViewUtil.hide(mLl_cashondelivery);
			
			
			// 后台商家设置允许的支付方式
			if (dclocationModel.getDc_online_pay() == 1)
			{
				SDViewUtil.show(mLl_online_payment);
			}
			if (dclocationModel.getDc_allow_cod() == 1)
			{
				SDViewUtil.show(mLl_cashondelivery);
			}
			
			SubmitOrderInfoModel buy_totalModel = mActModel.getBuy_total();//后台维护的促销条件
			List<Promote_infoItemModel> listPromote = buy_totalModel == null ? null : buy_totalModel.getDc_promote();//后台维护的促销条件---细划分
			
			Dc_promoteAdapter_dc adapter = new Dc_promoteAdapter_dc(listPromote, getActivity());//后台维护的促销条件---最终需要显示的数据源
			
			// Clearing first keeps repeated refreshes from stacking duplicate promotion views.
			mFl_additem.removeAllViews();
			for (int i = 0; i < adapter.getCount(); i++)
			{
				// Each adapter item gets a fresh view, since no recycled view or parent is passed.
				View view = adapter.getView(i, null, null);
				mFl_additem.addView(view);
			}
			

			// Any value other than 0 selects the cash-on-delivery icons.
			if (payment_id == 0)// 在线支付
			{
				SDViewUtil.hide(mIv_online_choice_normal);
				SDViewUtil.show(mIv_online_choice_select);
				SDViewUtil.hide(mIv_delivery_choice_select);
				SDViewUtil.show(mIv_delivery_choice_normal);
			} 
			else // 货到付款
			{
				SDViewUtil.show(mIv_delivery_choice_select);	
				SDViewUtil.show(mIv_online_choice_normal);
				SDViewUtil.hide(mIv_online_choice_select);
				SDViewUtil.hide(mIv_delivery_choice_normal);
			}
			// The handlers are attached even when a row is hidden. payment_id is set before
			// onCalculate, so getPayment_id already returns 0 during the recalculation.
			mLl_online_payment.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View v)
				{
					SDViewUtil.show(mIv_online_choice_select);
					SDViewUtil.show(mIv_delivery_choice_normal);
					SDViewUtil.hide(mIv_online_choice_normal);
					SDViewUtil.hide(mIv_delivery_choice_select);
					
					payment_id = 0;

					if (mListener != null)
					{
						mListener.onCalculate();
					}
				}
			});
			
			mLl_cashondelivery.setOnClickListener(new View.OnClickListener()
			{
				
				public void onClick(View v)
				{
					SDViewUtil.show(mIv_delivery_choice_select);
					SDViewUtil.show(mIv_online_choice_normal);
					SDViewUtil.hide(mIv_online_choice_select);
					SDViewUtil.hide(mIv_delivery_choice_normal);
					
					// Cash on delivery is stored as 1, which makes the else branch above select
					// the delivery icons on the next refresh.
					payment_id = 1;

					if (mListener != null)
					{
						mListener.onCalculate();
					}
					
				}
			});
		}
	}

	@Override
	protected void onRefreshData()
	{
		initData();
		super.onRefreshData();
	}

	/**
	 * Implemented by the host to recompute the order when the payment method changes.
	 */
	public interface SubmitOrderDcPaymentFragmentListener
	{
		void onCalculate();
	}
}

/*
 * Builds one SDPaymentListView per payment method of mActModel inside ll_content and keeps at most
 * one of them selected. Each build, at init and on onRefreshData, recreates the rows and restores
 * the check on the row whose id matches the remembered payment. The first build also picks the
 * first method. selectPayment updates the remembered payment, the row states and the listener
 * unless selecting is turned off, and clearSelectedPayment drops the choice.
 */
package com.raltedex.dc.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.raltedex.dc.customview.SDPaymentListView;
import com.raltedex.dc.model.Payment_listModel;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.tque.www.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Payment methods of the order, one SDPaymentListView each; one may be selected at a time.
 */
public class ContinueToPayPaymentsFragment_dc extends ContinueToPayBaseFragment_dc
{

	@ViewInject(R.id.ll_content)
	private LinearLayout mLl_content;

	private List<SDPaymentListView> mListView = new ArrayList<SDPaymentListView>();
	/**
	 * Remembered across rebuilds and matched to new rows by id.
	 */
	private Payment_listModel mSelectedPayment;
	private boolean mIsCanSelected = true;

	private OrderDetailPaymentsFragmentListener mListener;

	public void setmListener(OrderDetailPaymentsFragmentListener mListener)
	{
		this.mListener = mListener;
	}

	public interface OrderDetailPaymentsFragmentListener
	{
		public void onPaymentChange(Payment_listModel payment);
	}

	public int getPaymentId()
	{
		// 0 when nothing is selected.
		return mSelectedPayment == null ? 0 : mSelectedPayment.getId();
	}

	/**
	 * While false, taps and the automatic first pick are both ignored.
	 */
	public void setIsCanSelected(boolean isCanSelected)
	{
		this.mIsCanSelected = isCanSelected;
	}

	@Override
	protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return setContentView(R.layout.frag_continue_to_pay_payments_dc);
	}

	@Override
	protected void init()
	{
		bindData();
	}

	private void bindData()
	{
		if (toggleFragmentView(mActModel))
		{
			List<Payment_listModel> listPayment = mActModel.getPayment_list();
			if (toggleFragmentView(listPayment))
			{
				// Old rows are removed from both the layout and mListView so a rebuild neither
				// doubles the rows nor lets selectPayment touch views that are gone.
				mLl_content.removeAllViews();
				mListView.clear();
				for (final Payment_listModel payment : listPayment)
				{
					final SDPaymentListView view = new SDPaymentListView(getActivity());
					view.mTv_name.setText(payment.getName());
					// Matching by id keeps the check when a refresh brings new model objects.
					if (mSelectedPayment != null && mSelectedPayment.getId() == payment.getId())
					{
						view.onSelected();
					} else
					{
						view.onNormal();
					}
					view.setOnClickListener(new View.OnClickListener()
					{

						@Override
						public void onClick(View v)
						{
							selectPayment(payment, view);
						}
					});
					mListView.add(view);
					mLl_content.addView(view);
				}

				if (mIsFirst)
				{
					mIsFirst = false;
					// If selecting is off at this point, nothing is picked, yet mIsFirst is
					// already false, so no later build retries.
					selectPayment(listPayment.get(0), mListView.get(0));
				}
			}
		}
	}

	private void selectPayment(Payment_listModel payment, SDPaymentListView selectedView)
	{
		if (!mIsCanSelected)
		{
			return;
		}
		mSelectedPayment = payment;
		for (SDPaymentListView view : mListView)
		{
			// Views are compared by identity, so only the tapped row gets the check.
			if (view == selectedView)
			{
				view.onSelected();
			} else
			{
				view.onNormal();
			}
		}
		if (mListener != null)
		{
			mListener.onPaymentChange(payment);
		}
	}

	@Override
	protected void onRefreshData()
	{
		// The rows are rebuilt before the base refresh runs.
		bindData();
		super.onRefreshData();
	}

	public void clearSelectedPayment(boolean notify)
	{
		mSelectedPayment = null;
		for (SDPaymentListView view : mListView)
		{
			view.onNormal();
		}
		// With notify false the caller clears quietly; with true the listener receives null, which
		// getPaymentId reports as 0.
		if (notify && mListener != null)
		{
			mListener.onPaymentChange(null);
		}
	}

}

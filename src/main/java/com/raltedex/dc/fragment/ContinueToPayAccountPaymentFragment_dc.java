/*
 * Fragment with one payment row for paying from the account balance. setmActModel in the base
 * class stores the order model and refreshes, which runs bindData. The row shows only when the
 * order has an account_pay whose money is above zero. Clicking toggles the selection, and each
 * move to the selected or normal state reports the new flag to the listener. getUseAccountMoney
 * turns that flag into 1 or 0.
 */
package com.raltedex.dc.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.raltedex.dc.customview.SDPaymentListView;
import com.raltedex.dc.model.Account_payModel;
import com.raltedex.library.customview.SDViewBase;
import com.raltedex.library.utils.SDViewUtil;
import com.raltedex.utils.SDFormatUtil;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.tque.www.R;

public class ContinueToPayAccountPaymentFragment_dc extends ContinueToPayBaseFragment_dc
{

	@ViewInject(R.id.plv_account_money)
	private SDPaymentListView mPlv_account_money;

	private OrderDetailAccountPaymentFragmentListener mListener;

	public void setmListener(OrderDetailAccountPaymentFragmentListener mListener)
	{
		this.mListener = mListener;
	}

	/**
	 * Returns 0 while the row view does not exist yet, as well as when it is unselected.
	 */
	public int getUseAccountMoney()
	{
		int useAccountMoney = 0;
		if (mPlv_account_money != null)
		{
			if (mPlv_account_money.ismSelected())
			{
				useAccountMoney = 1;
			} else
			{
				useAccountMoney = 0;
			}
		}
		return useAccountMoney;
	}

	public interface OrderDetailAccountPaymentFragmentListener
	{
		public void onPaymentChange(boolean isSelected);
	}

	@Override
	protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return setContentView(R.layout.frag_continue_to_pay_account_payment_dc);
	}

	@Override
	protected void init()
	{
		findViews();
		bindData();
	}

	private void findViews()
	{
		mPlv_account_money = (SDPaymentListView) findViewById(R.id.plv_account_money);
		mPlv_account_money.mTv_name.setText("账户余额");

		SDViewUtil.setTextViewColorResId(mPlv_account_money.mTv_sub_name, R.color.text_money_dc);
	}

	private void bindData()
	{
		if (toggleFragmentView(mActModel))
		{
			Account_payModel account = mActModel.getAccount_pay();
			if (toggleFragmentView(account))
			{
				double accountMoney = account.getMoney();
				// A zero or negative balance clears the selection and hides the fragment, so
				// getUseAccountMoney then returns 0.
				if (accountMoney <= 0)
				{
					mPlv_account_money.onNormal();
					hideFragmentView();
				} else
				{
					showFragmentView();
					mPlv_account_money.mTv_sub_name.setText(SDFormatUtil.formatMoneyChina(accountMoney));

					// Applies the current state again so the row's look matches it after a
					// refresh.
					if (mPlv_account_money.ismSelected())
					{
						mPlv_account_money.onSelected();
					} else
					{
						mPlv_account_money.onNormal();
					}

					mPlv_account_money.setOnClickListener(new View.OnClickListener()
					{

						@Override
						public void onClick(View v)
						{
							mPlv_account_money.toggleSelected();
						}
					});
					// Both the selected and normal callbacks report, so any toggle, including the
					// preselect below, reaches onPaymentChange.
					mPlv_account_money.setmListenerState(new SDViewBase.SDViewBaseListener()
					{

						@Override
						public void onSelected_SDViewBase(View v)
						{
							if (mListener != null)
							{
								mListener.onPaymentChange(mPlv_account_money.ismSelected());
							}
						}

						@Override
						public void onPressed_SDViewBase(View v)
						{
						}

						@Override
						public void onNormal_SDViewBase(View v)
						{
							if (mListener != null)
							{
								mListener.onPaymentChange(mPlv_account_money.ismSelected());
							}
						}

						@Override
						public void onFocus_SDViewBase(View v)
						{
						}
					});

					// mIsFirst makes the preselect happen once per fragment, on the first bind
					// with a positive balance; later refreshes keep the user's choice.
					if (mIsFirst)
					{
						mPlv_account_money.onSelected();
						mIsFirst = false;
					}
				}
			}

		}

	}

	@Override
	protected void onRefreshData()
	{
		bindData();
		super.onRefreshData();
	}

	/**
	 * Resets the row to normal. With notify true, the listener also gets the row's flag after the
	 * reset.
	 */
	public void clearSelectedPayment(boolean notify)
	{
		mPlv_account_money.onNormal();
		if (notify && mListener != null)
		{
			mListener.onPaymentChange(mPlv_account_money.ismSelected());
		}

	}

}

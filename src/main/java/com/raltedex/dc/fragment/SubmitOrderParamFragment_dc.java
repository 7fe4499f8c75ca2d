/*
 * Collects three order parameters for submission: a voucher, a delivery time and a remark. The
 * voucher and the time are picked from menu dialogs shown at the bottom, and the remark is typed
 * into an edit box. setmActModel caches the delivery time list before passing the model to the
 * base class, and both init and onRefreshData rebuild the views through initData. Picking a
 * voucher or a time stores the choice in mVoucherModel or mTimeIndex, rebinds its text and calls
 * the listener's onCalculate. The choices are not reset by initData, so they survive refreshes,
 * and the host reads them back through the getters.
 */
package com.raltedex.dc.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltedex.dc.model.Dcorder_cartActModel;
import com.raltedex.dc.model.VoucherModel;
import com.raltedex.library.adapter.SDSimpleTextAdapter;
import com.raltedex.library.dialog.SDDialogMenu;
import com.raltedex.library.utils.SDCollectionUtil;
import com.raltedex.library.utils.SDViewBinder;
import com.raltedex.library.utils.SDViewUtil;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.tque.www.R;

import java.util.List;

/**
 * 优惠券、配送时间、备注
 */
public class SubmitOrderParamFragment_dc extends SubmitOrderBaseFragment_dc
{

	@ViewInject(R.id.et_addremarks)
	private EditText mEt_addremarks;

	@ViewInject(R.id.ll_sendtime)
	private LinearLayout mLl_sendtime;

	@ViewInject(R.id.ll_money)
	private LinearLayout mLl_money;

	@ViewInject(R.id.tv_sendtime)
	private TextView mTv_sendtime;

	@ViewInject(R.id.tv_money)
	private TextView mTv_money;

	/**
	 * Delivery time strings cached by setmActModel; bindTimeInfo and getOrder_delivery_time read
	 * this list, while clickSendtime reads the model's list directly.
	 */
	private List<String> mListTime;
	/**
	 * Index of the chosen time, 0 until the user picks one from the menu.
	 */
	private int mTimeIndex;
	/**
	 * Voucher chosen in the menu, null until one is picked; getEcv_sn returns its sn.
	 */
	private VoucherModel mVoucherModel;


	private List<VoucherModel> list_voucherModel;
	private SubmitOrderDcParamFragmentListener mListener;

	public void setmListener(SubmitOrderDcParamFragmentListener mListener)
	{
		this.mListener = mListener;
	}

	@Override
	public void setmActModel(Dcorder_cartActModel mActModel)
	{
		// The cached list is replaced only when a model is given; a null model keeps the previous
		// list but is still handed to the base class.
		if (mActModel != null)
		{
			mListTime = mActModel.getDelivery_time();
		}
		super.setmActModel(mActModel);
	}

	public String getEcv_sn()
	{
		return mVoucherModel != null ? mVoucherModel.getSn() : null;
	}

	public String getContent()
	{
		String content = null;
		// Before the edit box is bound, the remark comes back as null rather than an empty string.
		if (mEt_addremarks != null)
		{
			content = mEt_addremarks.getText().toString();
		}
		return content;
	}

	public String getOrder_delivery_time()
	{
		// Index 0 and below give the fixed value "1" instead of a list entry. With times [a, b,
		// c], index 0 yields "1" and index 2 yields c.
		return 	mTimeIndex <= 0 ? "1" : SDCollectionUtil.get(mListTime, mTimeIndex);
	}

	@Override
	protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return setContentView(R.layout.frag_submitorder_param_dc);
	}

	@Override
	protected void init()
	{
		initData();
	}

	private void initData()
	{
		// All wiring happens only when toggleFragmentView accepts the model; each refresh sets the
		// click listeners again, replacing the earlier ones.
		if (toggleFragmentView(mActModel))
		{
			mLl_sendtime.setOnClickListener(new View.OnClickListener() 
			{
				public void onClick(View v)
				{
					clickSendtime();
				}
			});
			
			SDViewUtil.hide(mLl_money);// 默认隐藏
			
				// The voucher row appears for any non-null list, even an empty one, and this list
				// is what clickMoney offers.
				list_voucherModel = mActModel.getVoucher_list();
				if (list_voucherModel != null) //有优惠券才显示
				{
					SDViewUtil.show(mLl_money);
				}
		
			
			//点击优惠券
			mLl_money.setOnClickListener(new View.OnClickListener() 
			{
				public void onClick(View v)
				{
					clickMoney();
				}
			});
			
			// Binding from the stored fields keeps an earlier selection on screen after
			// onRefreshData.
			bindVoucherInfo(mVoucherModel);
			bindTimeInfo();
		}
	}

	
	@Override
	protected void onRefreshData()
	{
		// initData runs before the base refresh, so the views are rebuilt from the current
		// mActModel first.
		initData();
		super.onRefreshData();
	}



	/**
	 * 选择优惠券
	 */
	protected void clickMoney()
	{
		if (mActModel != null && list_voucherModel != null)
		{
			SDDialogMenu dialog = new SDDialogMenu(getActivity());
			// The adapter wraps the same list, so the clicked index maps straight to a voucher.
			final SDSimpleTextAdapter<VoucherModel> adapter = new SDSimpleTextAdapter<>(list_voucherModel, getActivity());
			dialog.setAdapter(adapter);
			dialog.setmListener(new SDDialogMenu.SDDialogMenuListener() 
			{
				
				@Override
				public void onItemClick(View v, int index, SDDialogMenu dialog)
				{
					mVoucherModel = adapter.getItem(index);
					bindVoucherInfo(mVoucherModel);
					
					// The voucher is stored before onCalculate fires, so getEcv_sn already returns
					// its sn during the recalculation.
					if (mListener != null)
					{
						mListener.onCalculate();
					}
					
				}
				
				@Override
				public void onDismiss(SDDialogMenu dialog)
				{
					
				}
				
				@Override
				public void onCancelClick(View v, SDDialogMenu dialog)
				{
					
				}
			});
			
			dialog.showBottom();
		}
	}


	
	protected void bindVoucherInfo(VoucherModel voucherModel)
	{
		if (voucherModel != null)
		{
			SDViewBinder.setTextView(mTv_money, voucherModel.getName());
		}else {
			SDViewBinder.setTextView(mTv_money, null); 
		}

	}
	
	
	
	


	/**
	 * 点击配送时间
	 */
	protected void clickSendtime()
	{
		if (mActModel != null)
		{
			// The menu is built from the model's list, and the index stored below is used against
			// mListTime; the two lists agree when both come from the same model.
			final List<String> listTime = mActModel.getDelivery_time();
			if (listTime != null && !listTime.isEmpty())
			{
				SDDialogMenu dialog = new SDDialogMenu(getActivity());
				final SDSimpleTextAdapter<String> adapter = new SDSimpleTextAdapter<>(listTime, getActivity());
				dialog.setAdapter(adapter);
				dialog.setmListener(new SDDialogMenu.SDDialogMenuListener() 
				{
					
					@Override
					public void onItemClick(View v, int index, SDDialogMenu dialog)
					{
						// The index and text are updated before onCalculate, so
						// getOrder_delivery_time reflects the new pick.
						mTimeIndex = index;
						bindTimeInfo();
						
						if (mListener != null)
						{
							mListener.onCalculate();
						}
					}
					
					@Override
					public void onDismiss(SDDialogMenu dialog)
					{
						
					}
					
					@Override
					public void onCancelClick(View v, SDDialogMenu dialog)
					{
						
					}
				});
				
				dialog.showBottom();
			}
		}
	}

	protected void bindTimeInfo()
	{
		SDViewBinder.setTextView(mTv_sendtime, SDCollectionUtil.get(mListTime, mTimeIndex));
	}

	/**
	 * Implemented by the host to recompute the order whenever the voucher or the delivery time
	 * changes.
	 */
	public interface SubmitOrderDcParamFragmentListener
	{
		void onCalculate();
	}
}

/*
 * Lists exchangeable items, each row showing a name, money and a score cost, and lets the user
 * exchange one after confirming. A tap on the row's cash area opens a confirm dialog. Confirming
 * sends the exchange request for that row's id, with a progress dialog shown while it runs. On
 * status 1 the registered listener is told, so the host can refresh. The listener has to be set
 * through setmListener before an exchange is made.
 */
package com.raltedex.dc.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltedex.dc.model.DataModel;
import com.raltedex.dc.model.Dc_ecvIndexModel;
import com.raltedex.http.InterfaceServer;
import com.raltedex.http.listener.SDRequestCallBack;
import com.raltedex.library.adapter.SDSimpleBaseAdapter;
import com.raltedex.library.dialog.SDDialogConfirm;
import com.raltedex.library.dialog.SDDialogCustom;
import com.raltedex.library.dialog.SDDialogManager;
import com.raltedex.library.utils.SDViewBinder;
import com.raltedex.model.RequestModel;
import com.lidroid.xutils.http.ResponseInfo;
import com.tque.www.R;

import java.util.List;

public class ExchangeAdapter_dc extends SDSimpleBaseAdapter<DataModel>
{
	/**
	 * Receives onCashChange after a successful exchange; the host supplies it through
	 * setmListener.
	 */
	private CashAdapter_dcListener mListener;

	public void setmListener(CashAdapter_dcListener mListener)
	{
		this.mListener = mListener;
	}
	public ExchangeAdapter_dc(List<DataModel> listModel, Activity activity)
	{
		super(listModel, activity);
	}

	@Override
	public int getLayoutId(int position, View convertView, ViewGroup parent)
	{
		return R.layout.item_exchange_dc;
	}

	@Override
	public void bindData(int position, View convertView, ViewGroup parent, final DataModel model)
	{
		TextView tv_name = get(R.id.tv_name, convertView);
		TextView tv_money = get(R.id.tv_money, convertView);
		TextView tv_exchange_score = get(R.id.tv_exchange_score, convertView);
		LinearLayout ll_cash = get(R.id.ll_cash, convertView);
		
		if (model != null)
		{
			SDViewBinder.setTextView(tv_name, model.getName());
			SDViewBinder.setTextView(tv_money, model.getMoney());
			SDViewBinder.setTextView(tv_exchange_score, model.getExchange_score());
		}
		
		// Rebound on every bind, so a recycled row's listener always holds the model of its
		// current position.
		ll_cash.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				SDDialogConfirm dialog = new SDDialogConfirm();
				dialog.setTextContent("兑换将扣除："+model.getExchange_score()+"积分，确定兑换吗？");
				dialog.setmListener(new SDDialogCustom.SDDialogCustomListener()
				{

					@Override
					public void onDismiss(SDDialogCustom dialog) {
					}

					@Override
					public void onClickConfirm(View v, SDDialogCustom dialog) {
						// Only the confirm button sends the request; dismiss and cancel do
						// nothing.
						requestCash(model);
					}

					@Override
					public void onClickCancel(View v, SDDialogCustom dialog) {
					}
				}).show();
				
			}
		});

	}

	/**
	 * Sends ctl dc_ecv and act do_exchange with the item's id. The reply is read from the
	 * callback's inherited actModel.
	 */
	private void requestCash(DataModel dataModel)
	{
		RequestModel model = new RequestModel();
		model.putCtl("dc_ecv");
		model.putAct("do_exchange");
		model.put("id", dataModel.getId());
		InterfaceServer.getInstance().requestInterface(model, new SDRequestCallBack<Dc_ecvIndexModel>()
		{

			@Override
			public void onStart()
			{
				SDDialogManager.showProgressDialog("");
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo)
			{
				// Only status 1 counts as success. Any other status leaves the list as it is, and
				// the progress dialog is still dismissed in onFinish.
				if (actModel.getStatus() == 1)
				{
					mListener.onCashChange();
				}
			}

			@Override
			public void onFinish()
			{
				SDDialogManager.dismissProgressDialog();
			}
		});
	}

	public interface CashAdapter_dcListener
	{
		/** 兑换成功的回调 **/
		public void onCashChange();
	}

}

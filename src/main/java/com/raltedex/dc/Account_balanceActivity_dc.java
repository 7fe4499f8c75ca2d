/*
 * Balance screen that shows the user's money and a paged list of fund records in a pull-to-refresh
 * list, with recharge and withdrawal actions. Pulling down resets mPage and loads the first page.
 * Pulling up advances the page and loads more. Recharge sends the typed amount to
 * dc_payment/incharge and, on status 1, opens PayRechargeActivity_dc with the returned order.
 * mListModel is the list handed to the adapter.
 */
package com.raltedex.dc;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.raltedex.BaseActivity;
import com.raltedex.constant.Constant;
import com.raltedex.dc.adapter.Account_balanceAdapter_dc;
import com.raltedex.dc.model.Dcorder_OrderDone_Model;
import com.raltedex.dc.model.ListModel;
import com.raltedex.dc.model.Uc_moneyIndexModel;
import com.raltedex.http.InterfaceServer;
import com.raltedex.http.listener.SDRequestCallBack;
import com.raltedex.library.dialog.SDDialogManager;
import com.raltedex.library.utils.SDToast;
import com.raltedex.library.utils.SDViewBinder;
import com.raltedex.library.utils.SDViewUtil;
import com.raltedex.model.PageModel;
import com.raltedex.model.RequestModel;
import com.raltedex.utils.SDFormatUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.tque.www.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 账户余额：余额和资金明细，可充值、进入提现
 */
public class Account_balanceActivity_dc extends BaseActivity
{
	@ViewInject(R.id.tv_money)
	private TextView mTv_money;
	@ViewInject(R.id.ptrlv_content)
	private PullToRefreshListView mPtrlv_content;
	@ViewInject(R.id.tv_withdraw)
	private TextView mTv_withdraw;
	@ViewInject(R.id.et_money)
	private EditText mEt_money;
	@ViewInject(R.id.tv_recharge)
	private TextView mTv_recharge;
	private Account_balanceAdapter_dc mAdapter;
	private List<ListModel> mListModel = new ArrayList<ListModel>();
	private PageModel mPage = new PageModel();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setmTitleType(Constant.TitleType.TITLE);
		setContentView(R.layout.act_account_balance_dc);
		init();
	}

	private void init()
	{
		mTitle.setMiddleTextTop("账户余额");
		mAdapter = new Account_balanceAdapter_dc(mListModel, this);
		mPtrlv_content.setAdapter(mAdapter);
		mTv_withdraw.setOnClickListener(this);
		mTv_recharge.setOnClickListener(this);
		initPullToRefreshListView();
	}

	@Override
	public void onClick(View v)
	{
		if (v == mTv_withdraw)
		{
			startActivity(new Intent(this, WithdrawalsActivity_dc.class));
		} else if (v == mTv_recharge)
		{
			requestRecharge();
		}
	}

	@Override
	protected void onRestart()
	{
		super.onRestart();
		// 提现后回到本界面时重新加载
		mPage.resetPage();
		// False marks this as a first-page load, so the records are not treated as a continuation.
		requestData(false);
	}

	private void initPullToRefreshListView()
	{
		// BOTH enables pull-down refresh and pull-up paging.
		mPtrlv_content.setMode(PullToRefreshBase.Mode.BOTH);
		mPtrlv_content.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>()
		{

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
			{
				mPage.resetPage();
				requestData(false);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
			{
				// increment decides whether another page exists. When it refuses, no request runs,
				// so the refresh indicator must be closed here instead of in onFinish.
				if (mPage.increment())
				{
					requestData(true);
				} else
				{
					mPtrlv_content.onRefreshComplete();
					SDToast.showToast("未找到更多数据");
				}
			}
		});
		// Starts in the refreshing state, and the library then runs the pull-down listener for the
		// first load.
		mPtrlv_content.setRefreshing();
	}

	/** 按输入金额生成充值单，在充值界面付款 */
	private void requestRecharge()
	{
		RequestModel model = new RequestModel();
		model.putCtl("dc_payment");
		model.putAct("incharge");
		model.put("money", mEt_money.getText().toString());
		InterfaceServer.getInstance().requestInterface(model, new SDRequestCallBack<Dcorder_OrderDone_Model>()
		{
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo)
			{
				if (actModel.getStatus() == 1)
				{
					Intent intent = new Intent(Account_balanceActivity_dc.this, PayRechargeActivity_dc.class);
					// The whole response model goes into the intent as the payment screen's extra.
					intent.putExtra(PayRechargeActivity_dc.EXTRA_MODEL, actModel);
					startActivity(intent);
				}
			}
		});
	}

	private void requestData(final boolean isLoadMore)
	{
		RequestModel model = new RequestModel();
		model.putCtl("uc_money");
		// The page is read when the request is built, so the reset or increment done just before
		// decides which page is asked for.
		model.putPage(mPage.getPage());
		InterfaceServer.getInstance().requestInterface(model, new SDRequestCallBack<Uc_moneyIndexModel>()
		{

			@Override
			public void onStart()
			{
				SDDialogManager.showProgressDialog("");
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo)
			{
				if (actModel.getStatus() == 1)
				{
					// mPage takes the page info from the response before the rows are merged.
					mPage.update(actModel.getPage());
					// isLoadMore is false after a reset and true after increment, which tells the
					// helper whether this is a first page or a further one.
					SDViewUtil.updateAdapterByList(mListModel, actModel.getUser_log(), mAdapter, isLoadMore);
					if (actModel.getUser_info() != null)
					{
						// The balance label changes only when user_info is present, and the money
						// passes through the China money format.
						SDViewBinder.setTextView(mTv_money, SDFormatUtil.formatMoneyChina(actModel.getUser_info().getMoney()));
					}
				}
			}

			@Override
			public void onFinish()
			{
				// Closing the indicator here covers both pull directions and the reload from
				// onRestart.
				mPtrlv_content.onRefreshComplete();
				SDDialogManager.dismissProgressDialog();
			}
		});
	}

}

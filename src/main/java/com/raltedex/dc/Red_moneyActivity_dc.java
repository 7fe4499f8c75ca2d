/*
 * Red packets screen with a paged, pull-to-refresh list of packets from dc_ecv and a right title
 * item that opens the exchange screen. Pulling down, or returning to the screen, resets mPage and
 * reloads the first page. Pulling up loads the next page only when mPage allows it. Each
 * successful response updates mPage and merges the packets into mListModel, which backs the
 * adapter.
 */
package com.raltedex.dc;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.raltedex.BaseActivity;
import com.raltedex.constant.Constant;
import com.raltedex.dc.adapter.Red_moneyAdapter_dc;
import com.raltedex.dc.model.DataModel;
import com.raltedex.dc.model.Dc_ecvIndexModel;
import com.raltedex.http.InterfaceServer;
import com.raltedex.http.listener.SDRequestCallBack;
import com.raltedex.library.dialog.SDDialogManager;
import com.raltedex.library.title.SDTitleItem;
import com.raltedex.library.utils.SDToast;
import com.raltedex.library.utils.SDViewUtil;
import com.raltedex.model.PageModel;
import com.raltedex.model.RequestModel;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.tque.www.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的红包，可进入红包兑换
 */
public class Red_moneyActivity_dc extends BaseActivity
{
	@ViewInject(R.id.ptrlv_content)
	private PullToRefreshListView mPtrlv_content;
	private Red_moneyAdapter_dc mAdapter;
	private List<DataModel> mListModel = new ArrayList<DataModel>();
	private PageModel mPage = new PageModel();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setmTitleType(Constant.TitleType.TITLE);
		setContentView(R.layout.act_red_money_dc);
		init();
	}

	private void init()
	{
		mTitle.setMiddleTextTop("我的红包");
		// One right item is created first, and getItemRight(0) then labels it, so these two calls
		// must stay in this order.
		mTitle.initRightItem(1);
		mTitle.getItemRight(0).setTextBot("兑换");
		mAdapter = new Red_moneyAdapter_dc(mListModel, this);
		mPtrlv_content.setAdapter(mAdapter);
		initPullToRefreshListView();
	}

	@Override
	public void onCLickRight_SDTitleSimple(SDTitleItem v, int index)
	{
		// The index is not checked because only one right item exists.
		startActivity(new Intent(this, ExchangeRedMoneyActivity_dc.class));
	}

	@Override
	protected void onRestart()
	{
		super.onRestart();
		// 兑换后回到本界面时重新加载
		mPage.resetPage();
		// False marks this as a first-page load, so the list is rebuilt rather than extended after
		// an exchange.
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
				// When increment refuses, no request runs, so the indicator is closed here and a
				// toast is shown.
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
		// Opens in the refreshing state so the first page loads without a pull.
		mPtrlv_content.setRefreshing();
	}

	private void requestData(final boolean isLoadMore)
	{
		RequestModel model = new RequestModel();
		model.putCtl("dc_ecv");
		// The page is read when the request is built, after any reset or increment.
		model.putPage(mPage.getPage());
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
				// Any other status leaves both mPage and the list as they were.
				if (actModel.getStatus() == 1)
				{
					mPage.update(actModel.getPage());
					// isLoadMore tells the helper whether this page starts the list or continues
					// it.
					SDViewUtil.updateAdapterByList(mListModel, actModel.getData(), mAdapter, isLoadMore);
				}
			}

			@Override
			public void onFinish()
			{
				// This closes the indicator for both pull directions and for the reload from
				// onRestart.
				mPtrlv_content.onRefreshComplete();
				SDDialogManager.dismissProgressDialog();
			}
		});
	}

}

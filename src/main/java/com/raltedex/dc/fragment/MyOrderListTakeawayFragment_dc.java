/*
 * Shows order rows in a pull-to-refresh list, loaded page by page from the dc_dcorder request.
 * Pulling down resets mPage and reloads; pulling up advances mPage, or stops with a toast when
 * increment() reports no next page. mListModel is shared by the adapter and the response handler,
 * which passes it to updateAdapterByList. The listed event tags trigger the same reset-and-reload
 * as a pull-down.
 */
package com.raltedex.dc.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.raltedex.dc.adapter.MyOrderListTakeawayAdapter_dc;
import com.raltedex.dc.model.Dc_dcorder_indexActModel;
import com.raltedex.dc.model.TakeawayOrder_listModel;
import com.raltedex.event.EnumEventTag;
import com.raltedex.fragment.BaseFragment;
import com.raltedex.http.InterfaceServer;
import com.raltedex.http.listener.SDRequestCallBack;
import com.raltedex.library.dialog.SDDialogManager;
import com.raltedex.library.utils.SDToast;
import com.raltedex.library.utils.SDViewUtil;
import com.raltedex.model.PageModel;
import com.raltedex.model.RequestModel;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.sunday.eventbus.SDBaseEvent;
import com.tque.www.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 外卖订单列表
 */
public class MyOrderListTakeawayFragment_dc extends BaseFragment
{
	@ViewInject(R.id.ptrlv_content)
	private PullToRefreshListView mPtrlv_content;

	/**
	 * Given to the adapter at bind time and to updateAdapterByList on each response; the field is
	 * never reassigned.
	 */
	private List<TakeawayOrder_listModel> mListModel = new ArrayList<TakeawayOrder_listModel>();

	private MyOrderListTakeawayAdapter_dc mAdapter;

	/**
	 * Paging state: reset on refresh, advanced on load-more, and given the server's page info
	 * after each successful response.
	 */
	private PageModel mPage = new PageModel();

	@Override
	protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return setContentView(R.layout.frag_my_order_list_takeaway_dc);
	}

	@Override
	protected void init()
	{
		// The adapter must exist before initPullToRefreshListView, whose setRefreshing() starts a
		// load whose result goes through mAdapter.
		bindDefaultData();
		initPullToRefreshListView();
	}

	private void bindDefaultData()
	{
		mAdapter = new MyOrderListTakeawayAdapter_dc(mListModel, getActivity());
		mPtrlv_content.setAdapter(mAdapter);
	}

	private void initPullToRefreshListView()
	{
		// BOTH enables both the pull-down refresh and the pull-up load-more callbacks below.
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
				// When increment() returns false no request runs, so the spinner is closed here;
				// otherwise onFinish closes it.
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
		// Puts the list into its refreshing state programmatically, which serves as the first load
		// through the pull-down callback.
		mPtrlv_content.setRefreshing();
	}

	private void requestData(final boolean isLoadMore)
	{
		RequestModel model = new RequestModel();
		model.putCtl("dc_dcorder");
		// Asks for the page currently held in mPage, so resetPage or increment must run before
		// this call.
		model.putPage(mPage.getPage());

		InterfaceServer.getInstance().requestInterface(model, new SDRequestCallBack<Dc_dcorder_indexActModel>()
		{
			@Override
			public void onStart()
			{
				SDDialogManager.showProgressDialog("");
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo)
			{
				// Only status 1 updates the page and the list; any other status leaves both
				// untouched, while onFinish still ends the spinner and the dialog.
				if (actModel.getStatus() == 1)
				{
					mPage.update(actModel.getPage());
					// isLoadMore is true only on the pull-up path and is passed on so
					// updateAdapterByList can tell load-more from refresh.
					SDViewUtil.updateAdapterByList(mListModel, actModel.getOrder_list(), mAdapter, isLoadMore);
				}
			}

			@Override
			public void onFinish()
			{
				// Closes both the pull spinner and the progress dialog opened in onStart.
				mPtrlv_content.onRefreshComplete();
				SDDialogManager.dismissProgressDialog();
			}
		});
	}

	@Override
	public void onEventMainThread(SDBaseEvent event)
	{
		super.onEventMainThread(event);
		// Any of the listed order tags resets to the first page and reloads, as a pull-down does;
		// other tags are ignored.
		switch (EnumEventTag.valueOf(event.getTagInt()))
		{
		case PAY_ORDER_TAKEAWAY_SUCCESS_DC:
		case CANCEL_ORDER_SUCCESS_DC:
		case MAKEODER_SUCCESS_DC:
		case CONFIRM_RECEIPT_SUCCESS_DC:
		case ORDER_TIME_OUT_DC:
		case ADD_COMMENT_SUCCESS_DC:
			mPage.resetPage();
			requestData(false);
			break;
		default:
			break;
		}
	}

}

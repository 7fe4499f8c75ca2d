/*
 * Lists the user's reservation orders page by page from the "dc_rsorder" endpoint in a
 * pull-to-refresh list. mListModel is the adapter's backing list: pulling down resets mPage and
 * replaces the rows, and pulling up advances mPage and appends. SDViewUtil.updateAdapterByList
 * applies each successful reply, and mPage is updated from the same reply, which decides whether
 * pull-up may request another page. Several order events received on the main thread reset to the
 * first page and reload. A progress dialog covers each request.
 */
package com.raltedex.dc.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.raltedex.dc.adapter.MyOrderListReservationAdapter_dc;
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
 * 底层的订座订单列表
 * 
 */
public class MyOrderListReservationFragment_dc extends BaseFragment
{
	@ViewInject(R.id.ptrlv_content)
	private PullToRefreshListView mPtrlv_content;

	/**
	 * Backing list shared with mAdapter by reference; the shown code changes it only through
	 * updateAdapterByList, so the adapter sees each update.
	 */
	List<TakeawayOrder_listModel> mListModel = new ArrayList<>();

	MyOrderListReservationAdapter_dc mAdapter;
	Dc_dcorder_indexActModel mActModel;

	private PageModel mPage = new PageModel();

	@Override
	protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return setContentView(R.layout.frag_my_order_list_reservation_dc);
	}

	@Override
	protected void init()
	{
		// The adapter is attached before the first refresh because requestData hands mAdapter to
		// updateAdapterByList, and it would still be null otherwise.
		bindDefaultData();
		initPullToRefreshListView();
	}

	private void initPullToRefreshListView()
	{
		// BOTH enables pull-down to reload and pull-up to fetch the next page.
		mPtrlv_content.setMode(PullToRefreshBase.Mode.BOTH);
		mPtrlv_content.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>()
		{

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
			{
				// Resets the page before requesting, so the first page is fetched and the list is
				// replaced (isLoadMore is false).
				mPage.resetPage();
				requestData(false);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
			{
				// When increment reports no further page, no request runs, so the spinner must be
				// stopped here because no onFinish will do it.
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
		mPtrlv_content.setRefreshing();
	}

	protected void requestData(final boolean isLoadMore)
	{
		RequestModel model = new RequestModel();
		model.putCtl("dc_rsorder");
		// The page number is read from mPage, so callers reset or increment it before calling.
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
				if (actModel.getStatus() == 1)
				{
					mActModel = actModel;
					// The page info from this reply becomes the bound for later increment calls.
					mPage.update(mActModel.getPage());

					// isLoadMore chooses between appending to mListModel (true) and replacing its
					// contents (false).
					SDViewUtil.updateAdapterByList(mListModel, mActModel.getOrder_list(), mAdapter, isLoadMore);
				}
			}

			@Override
			public void onFinish()
			{
				// Stops the list spinner and closes the dialog opened in onStart.
				mPtrlv_content.onRefreshComplete();
				SDDialogManager.dismissProgressDialog();
			}
		});
	}

	private void bindDefaultData()
	{
		mAdapter = new MyOrderListReservationAdapter_dc(mListModel, getActivity());
		mPtrlv_content.setAdapter(mAdapter);
	}

	@Override
	public void onEventMainThread(SDBaseEvent event)
	{
		super.onEventMainThread(event);
		// Maps the event's integer tag to EnumEventTag; tags not listed below fall to default and
		// do nothing.
		EnumEventTag eventEnum = EnumEventTag.valueOf(event.getTagInt());
		switch (eventEnum)
		{
		case PAY_ORDER_RESERVATION_SUCCESS_DC://接口的事件,预定支付成功
			// Each handled event returns to page 1 and reloads, so the affected order shows its
			// new status.
			mPage.resetPage();
			requestData(false);
			break;
		case CANCEL_ORDER_SUCCESS_DC://接口的事件,取消订位,或取消外卖的订单
			mPage.resetPage();
			requestData(false);
		case MAKEODER_SUCCESS_DC://接口的事件,预定成功
			mPage.resetPage();
			requestData(false);
			break;
		case CONFIRM_RECEIPT_SUCCESS_DC://接口的事件,确认餐到
			mPage.resetPage();
			requestData(false);
			break;
		case ORDER_TIME_OUT_DC://接口的事件，超过支付时间的订单
			mPage.resetPage();
			requestData(false);
			break;
		case RESERVATION_DO_REFUND_SUCCESS_DC:// 取消订位
			mPage.resetPage();
			requestData(false);
			break;
		case ADD_COMMENT_SUCCESS_DC://点评成功
			mPage.resetPage();
			requestData(false);
			break;
		default:
			break;
		}
	}

}

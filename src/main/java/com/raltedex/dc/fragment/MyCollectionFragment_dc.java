/*
 * Lists the user's collected items in a pull-to-refresh list with paging. init binds an adapter
 * over mListModel and starts the first refresh. Pulling down resets the page and reloads; pulling
 * up moves to the next page if there is one and loads it. Each request asks the "dccollect"
 * controller for the current page and shows a progress dialog. A response with status 1 updates
 * the paging and the list.
 */
package com.raltedex.dc.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.raltedex.dc.adapter.MyCollectionAdapter_dc;
import com.raltedex.dc.model.Collect_listModel;
import com.raltedex.dc.model.DccollectIndexModel;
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
import com.tque.www.R;

import java.util.ArrayList;
import java.util.List;

public class MyCollectionFragment_dc extends BaseFragment
{

	@ViewInject(R.id.ptrlv_content)
	private PullToRefreshListView mPtrlv_content;

	private DccollectIndexModel mActModel;

	/**
	 * Backing list shared with the adapter; it is passed with the adapter to updateAdapterByList
	 * on each successful response.
	 */
	private List<Collect_listModel> mListModel = new ArrayList<Collect_listModel>();
	private MyCollectionAdapter_dc mAdapter;

	/**
	 * Page cursor: reset on pull down, advanced on pull up, updated from each successful
	 * response's page data.
	 */
	private PageModel mPage = new PageModel();

	@Override
	protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return setContentView(R.layout.frag_my_collection_dc);
	}

	@Override
	protected void init()
	{
		bindDefaultData();
		initPullToRefreshListView();
	}

	private void bindDefaultData()
	{
		mAdapter = new MyCollectionAdapter_dc(mListModel, getActivity());
		mPtrlv_content.setAdapter(mAdapter);
	}

	private void initPullToRefreshListView()
	{
		// BOTH enables pull down to reload and pull up to load more.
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
				// When increment reports no further page, no request runs, so the refreshing state
				// is ended here and a toast says no more data was found.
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
		// Enters the refreshing state, which drives the pull-down path for the first page.
		mPtrlv_content.setRefreshing();
	}

	/**
	 * isLoadMore is true only from pull up and false from pull down; it goes to
	 * updateAdapterByList together with the new page's items.
	 */
	private void requestData(final boolean isLoadMore)
	{
		RequestModel model = new RequestModel();
		model.putCtl("dccollect");
		model.putPage(mPage.getPage());
		InterfaceServer.getInstance().requestInterface(model, new SDRequestCallBack<DccollectIndexModel>()
		{

			@Override
			public void onStart()
			{
				SDDialogManager.showProgressDialog("");
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo)
			{
				// Only status 1 changes the page and the list; any other response leaves the
				// current list as it is.
				if (actModel.getStatus() == 1)
				{
					mActModel = actModel;
					mPage.update(mActModel.getPage());
					SDViewUtil.updateAdapterByList(mListModel, mActModel.getCollect_list(), mAdapter, isLoadMore);
				}
			}

			@Override
			public void onFinish()
			{
				// Ends the pull-to-refresh state and closes the progress dialog opened in onStart.
				mPtrlv_content.onRefreshComplete();
				SDDialogManager.dismissProgressDialog();
			}
		});
	}

}

/*
 * Shows a store's reviews in a pull-to-refresh list, with the average score and a score breakdown
 * above it. init builds the adapter over mListModel, then sets the list refreshing to start the
 * first load. Each load sends the dcpoint request with the store id and current page. A status-1
 * response updates the paging state, updates the rows and rebuilds the summary views. mPage is
 * shared by the refresh listeners and the response handler: pull-down resets it before requesting,
 * and pull-up requests only when it can advance.
 */
package com.raltedex.dc.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.raltedex.dc.adapter.Dp_dataOneAdapter_dc;
import com.raltedex.dc.adapter.StoreCommentAdapter_dc;
import com.raltedex.dc.model.CommentModel;
import com.raltedex.dc.model.Dcpoint_indexActModel;
import com.raltedex.dc.model.Dp_dataModel;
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

public class StoreCommentFragment_dc extends StoreBaseFragment
{

	@ViewInject(R.id.ptrlv_content)
	private PullToRefreshListView mPtrlv_content;
	@ViewInject(R.id.tv_avg_point)
	private TextView mTv_avg_point;
	@ViewInject(R.id.ll_add)
	private LinearLayout mLl_add;

	/**
	 * Most recent successful response; bindData reads the average score and the breakdown rows
	 * from it.
	 */
	private Dcpoint_indexActModel mActModel;

	/**
	 * Paging state: reset on pull-down, advanced on pull-up, and updated from each successful
	 * response's page info.
	 */
	private PageModel mPage = new PageModel();

	private List<CommentModel> mListModel = new ArrayList<CommentModel>();

	StoreCommentAdapter_dc mAdapter;

	@Override
	protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return setContentView(R.layout.frag_store_comment_dc);
	}

	@Override
	protected void init()
	{
		bindDefaultData();
		initPullToRefreshListView();
	}

	/**
	 * 设置默认数据
	 */
	private void bindDefaultData()
	{
		// The adapter is built over mListModel, the same list that updateAdapterByList later
		// updates.
		mAdapter = new StoreCommentAdapter_dc(mListModel, getActivity());
		mPtrlv_content.setAdapter(mAdapter);
	}

	/**
	 * 初始化下拉刷新上拉加载
	 */
	private void initPullToRefreshListView()
	{
		// BOTH enables pull-down for a fresh first page and pull-up for the next page.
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
				// A request is made only when increment allows another page. Otherwise no request
				// runs and no onFinish follows, so the indicator must be closed here.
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

		// In the pull-to-refresh library this shows the refreshing state and reports it to
		// onPullDownToRefresh, which performs the first load.
		mPtrlv_content.setRefreshing();
	}

	protected void requestData(final boolean isLoadMore)
	{
		RequestModel model = new RequestModel();
		model.putCtl("dcpoint");
		// lid carries mId, so setmId has to be called before this request fires.
		model.put("lid", mId);
		model.putPage(mPage.getPage());
		InterfaceServer.getInstance().requestInterface(model, new SDRequestCallBack<Dcpoint_indexActModel>()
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
					mPage.update(mActModel.getPage());

					// isLoadMore is false for pull-down and true for pull-up; it tells the helper
					// whether this page continues the rows already shown.
					SDViewUtil.updateAdapterByList(mListModel, mActModel.getDp_list(), mAdapter, isLoadMore);

					bindData();
				}
			}

			@Override
			public void onFinish()
			{
				// Closing the indicator here rather than in onSuccess keeps it from staying open
				// when the status is not 1.
				mPtrlv_content.onRefreshComplete();
				SDDialogManager.dismissProgressDialog();
			}
		});
	}

	protected void bindData()
	{
		mTv_avg_point.setText(mActModel.getAvg_point());
		List<Dp_dataModel> listModel = mActModel.getDp_data();
		Dp_dataOneAdapter_dc adapter = new Dp_dataOneAdapter_dc(listModel, getActivity());
		// Old breakdown rows are removed first so that repeated loads do not stack duplicates.
		mLl_add.removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++)
		{
			// The adapter serves only as a view factory: each row is built with no recycled view
			// and no parent, then added to the LinearLayout directly.
			View view = adapter.getView(i, null, null);
			mLl_add.addView(view);
		}
	}

}

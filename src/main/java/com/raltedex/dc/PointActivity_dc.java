/*
 * Points screen that shows the user's score and a paged list of score records from dc_score in a
 * pull-to-refresh list. Pulling down resets mPage and reloads the first page. Pulling up advances
 * the page only when mPage allows it. Each successful response updates mPage, merges the records
 * into mListModel, which backs the adapter, and sets the score text.
 */
package com.raltedex.dc;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.raltedex.BaseActivity;
import com.raltedex.constant.Constant;
import com.raltedex.dc.adapter.PointAdapter_dc;
import com.raltedex.dc.model.Dc_scoreModel;
import com.raltedex.dc.model.Score_listModel;
import com.raltedex.http.InterfaceServer;
import com.raltedex.http.listener.SDRequestCallBack;
import com.raltedex.library.dialog.SDDialogManager;
import com.raltedex.library.utils.SDToast;
import com.raltedex.library.utils.SDViewBinder;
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
 * 我的积分：积分和积分明细
 */
public class PointActivity_dc extends BaseActivity
{
	@ViewInject(R.id.tv_score)
	private TextView mTv_score;
	@ViewInject(R.id.ptrlv_content)
	private PullToRefreshListView mPtrlv_content;
	private PointAdapter_dc mAdapter;
	private List<Score_listModel> mListModel = new ArrayList<Score_listModel>();
	private PageModel mPage = new PageModel();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setmTitleType(Constant.TitleType.TITLE);
		setContentView(R.layout.act_point_dc);
		init();
	}

	private void init()
	{
		mTitle.setMiddleTextTop("我的积分");
		mAdapter = new PointAdapter_dc(mListModel, this);
		mPtrlv_content.setAdapter(mAdapter);
		initPullToRefreshListView();
	}

	private void initPullToRefreshListView()
	{
		// BOTH enables refresh from the top and paging from the bottom.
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
				// When increment refuses, no request is made, so this branch closes the indicator
				// and shows the no-more-data toast.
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
		// Opens in the refreshing state so the first page loads without a manual pull.
		mPtrlv_content.setRefreshing();
	}

	private void requestData(final boolean isLoadMore)
	{
		RequestModel model = new RequestModel();
		model.putCtl("dc_score");
		// The page number is read now, after any reset or increment done by the caller.
		model.putPage(mPage.getPage());
		InterfaceServer.getInstance().requestInterface(model, new SDRequestCallBack<Dc_scoreModel>()
		{

			@Override
			public void onStart()
			{
				SDDialogManager.showProgressDialog("");
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo)
			{
				// Any status other than 1 leaves the list, the page and the score unchanged.
				if (actModel.getStatus() == 1)
				{
					mPage.update(actModel.getPage());
					SDViewUtil.updateAdapterByList(mListModel, actModel.getScore_list(), mAdapter, isLoadMore);
					// The score text is set from every successful page, including later ones.
					SDViewBinder.setTextView(mTv_score, actModel.getUser_score());
				}
			}

			@Override
			public void onFinish()
			{
				// Both the list indicator and the progress dialog close here for every request.
				mPtrlv_content.onRefreshComplete();
				SDDialogManager.dismissProgressDialog();
			}
		});
	}

}

/*
 * Searches stores and dishes by keyword on the server and shows the results in a sticky-header
 * list, with a history of past keywords above it. The search button and a tap on a history entry
 * both go through clickSearch. clickSearch trims the input, saves it through KeywordModelDao,
 * reloads the history and then sends the request. The request carries the keyword and the current
 * dc longitude and latitude. On a status of 1 the result rows are replaced and the history view is
 * hidden, while clearing the history deletes every stored keyword and reloads the history list.
 */
package com.raltedex.dc;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.raltedex.BaseActivity;
import com.raltedex.constant.Constant;
import com.raltedex.dc.adapter.SearchAdapter_dc;
import com.raltedex.dc.adapter.SearchKeywordAdapter;
import com.raltedex.dc.config.AppConfig_dc;
import com.raltedex.dc.customview.HistoryView;
import com.raltedex.dc.dao.KeywordModelDao;
import com.raltedex.dc.model.ContainerModel;
import com.raltedex.dc.model.Dc_search_do_searchActModel;
import com.raltedex.dc.model.KeywordModel;
import com.raltedex.http.InterfaceServer;
import com.raltedex.http.listener.SDRequestCallBack;
import com.raltedex.library.dialog.SDDialogManager;
import com.raltedex.library.utils.SDToast;
import com.raltedex.library.utils.SDViewUtil;
import com.raltedex.model.RequestModel;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.tque.www.R;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * 搜索: stores and dishes by keyword; searched keywords are kept as history. Result rows open
 * the store themselves.
 */
public class SearchActivity_dc extends BaseActivity
{

	@ViewInject(R.id.et_keyword)
	private EditText mEt_keyword;
	@ViewInject(R.id.tv_search)
	private TextView mTv_search;
	@ViewInject(R.id.hv_history)
	private HistoryView mHv_history;
	@ViewInject(R.id.slv_content)
	private StickyListHeadersListView mSlv_content;

	/**
	 * Backing list of the history adapter, refilled from KeywordModelDao.query() by updateHistory.
	 */
	private List<KeywordModel> mListKeyword = new ArrayList<KeywordModel>();
	private SearchKeywordAdapter mAdapterKeyword;

	/**
	 * Backing list of the result adapter, refilled from each successful search response.
	 */
	private List<ContainerModel> mListModel = new ArrayList<ContainerModel>();
	private SearchAdapter_dc mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setmTitleType(Constant.TitleType.TITLE);
		setContentView(R.layout.act_search_dc);
		init();
	}

	private void init()
	{
		mTitle.setMiddleTextTop("搜索");
		mAdapter = new SearchAdapter_dc(mListModel, this);
		mSlv_content.setAdapter(mAdapter);
		initHistory();
		mTv_search.setOnClickListener(this);
	}

	private void initHistory()
	{
		mAdapterKeyword = new SearchKeywordAdapter(mListKeyword, this);
		// The keyword list is filled through the adapter before the adapter is handed to the
		// history view.
		updateHistory();
		mHv_history.setAdapter(mAdapterKeyword);
		mHv_history.setmListener(new HistoryView.HistoryViewListener()
		{

			@Override
			public void onItemClick(int position)
			{
				// The tapped entry is copied into the input box first, because clickSearch reads
				// its keyword from the box and not from the item; the old keyword is then saved
				// again through insertOrUpdate.
				mEt_keyword.setText(mAdapterKeyword.getItem(position).getContent());
				clickSearch();
			}

			@Override
			public void onClearHistoryClick()
			{
				// The reload after deleting keeps the history view from still showing the removed
				// keywords.
				KeywordModelDao.deleteAll();
				updateHistory();
			}
		});
	}

	private void updateHistory()
	{
		SDViewUtil.updateAdapterByList(mListKeyword, KeywordModelDao.query(), mAdapterKeyword, false);
	}

	@Override
	public void onClick(View v)
	{
		// The activity is the click listener registered in init, and only the search button is
		// handled here.
		if (v == mTv_search)
		{
			clickSearch();
		}
	}

	private void clickSearch()
	{
		// Trimming makes whitespace-only input count as empty and keeps outer spaces out of both
		// history and request, e.g. "  noodles " becomes "noodles".
		String keyword = mEt_keyword.getText().toString().trim();
		if (isEmpty(keyword))
		{
			SDToast.showToast("请输入关键字");
			return;
		}
		KeywordModel model = new KeywordModel();
		model.setContent(keyword);
		// The keyword is stored before the request is sent, so it stays in the history even when
		// the search fails.
		KeywordModelDao.insertOrUpdate(model);
		updateHistory();
		requestSearch(keyword);
	}

	private void requestSearch(String keyword)
	{
		RequestModel model = new RequestModel();
		model.putCtl("dc_search");
		model.putAct("do_search");
		model.put("keyword", keyword);
		// xpoint takes the current dc longitude and ypoint the latitude.
		model.put("xpoint", AppConfig_dc.getLngCurrentDc());
		model.put("ypoint", AppConfig_dc.getLatCurrentDc());
		InterfaceServer.getInstance().requestInterface(model, new SDRequestCallBack<Dc_search_do_searchActModel>()
		{

			@Override
			public void onStart()
			{
				SDDialogManager.showProgressDialog("");
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo)
			{
				// Only status 1 touches the screen; any other status leaves the previous results
				// and the history view as they were.
				if (actModel.getStatus() == 1)
				{
					SDViewUtil.updateAdapterByList(mListModel, actModel.getListContainerModel(), mAdapter, false);
					mHv_history.hide();
					// The check runs after the update, so the toast reflects the rows of this
					// response.
					if (mListModel.isEmpty())
					{
						SDToast.showToast("未找到相关数据");
					}
				}
			}

			@Override
			public void onFinish()
			{
				// Closes the progress dialog opened in onStart.
				SDDialogManager.dismissProgressDialog();
			}
		});
	}

}

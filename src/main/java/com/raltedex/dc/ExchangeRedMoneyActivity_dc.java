/*
 * Paged list of exchange entries with a header that shows a score and takes a serial number.
 * Pull-down resets to the first page and reloads; pull-up fetches the next page while one remains.
 * A successful serial exchange (dc_ecv/do_snexchange) and the adapter's onCashChange callback both
 * reload from the first page. Each dc_ecv/exchange response updates the page cursor, refills the
 * shared list and rebinds the score.
 */
package com.raltedex.dc;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.raltedex.BaseActivity;
import com.raltedex.constant.Constant;
import com.raltedex.dc.adapter.ExchangeAdapter_dc;
import com.raltedex.dc.model.DataModel;
import com.raltedex.dc.model.Dc_ecvIndexModel;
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
 * 兑换列表
 * 
 */
public class ExchangeRedMoneyActivity_dc extends BaseActivity {

	@ViewInject(R.id.ptrlv_content)
	private PullToRefreshListView mPtrlv_content;
	private ExchangeAdapter_dc mAdapter;
	/**
	 * Same list instance the adapter was built with; responses update it in place through
	 * updateAdapterByList rather than replacing it.
	 */
	private List<DataModel> mListModel = new ArrayList<DataModel>();

	private Dc_ecvIndexModel mActModel;
	/**
	 * Page cursor: reset before every first-page reload, advanced before each load-more, and
	 * updated from each response.
	 */
	private PageModel mPage = new PageModel();

	private TextView mTv_score;
	private EditText mEt_serial_number;
	private ImageView mIv_ok;
	/**
	 * Serial entered at the last tap on the header button, read by requestOk.
	 */
	private String sn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setmTitleType(Constant.TitleType.TITLE);
		setContentView(R.layout.act_exchange_list_dc);
		init();
	}

	private void init() {
		initTitle();
		bindDefaultData();
		initHeaderView();
		// Runs last because the automatic first refresh needs the adapter and header views,
		// including mTv_score, to exist.
		initPullToRefreshListView();
	}

	private void initHeaderView() {
		View headerView = LayoutInflater.from(this).inflate(
				R.layout.include_exchange_red_money_header_dc, null);
		mPtrlv_content.getRefreshableView().addHeaderView(headerView);

		mTv_score = (TextView) headerView.findViewById(R.id.tv_score);
		mEt_serial_number = (EditText) headerView.findViewById(R.id.et_serial_number);
		mIv_ok = (ImageView) headerView.findViewById(R.id.iv_ok);
		
		mIv_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sn = mEt_serial_number.getText().toString();
				// Empty input only shows a toast and sends no request.
				if (isEmpty(sn)) {
					SDToast.showToast("请输入序列号！");
				} else {
					requestOk();
				}
			}
		});
	}

	private void requestOk() {
		RequestModel model = new RequestModel();
		model.putCtl("dc_ecv");
		model.putAct("do_snexchange");
		model.put("sn", sn);
		InterfaceServer.getInstance().requestInterface(model,
				new SDRequestCallBack<Dc_ecvIndexModel>() {

					@Override
					public void onStart() {
						SDDialogManager.showProgressDialog("");
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// A successful exchange reloads the list and score from the first page
						// (not as load-more).
						if (actModel.getStatus() == 1) {
							mPage.resetPage();
							requestData(false);
						}
					}

					@Override
					public void onFinish() {
						SDDialogManager.dismissProgressDialog();
					}
				});
	}

	/**
	 * 初始化下拉刷新控件
	 */
	private void initPullToRefreshListView() {
		// 注册下拉刷新事件
		mPtrlv_content.setMode(PullToRefreshBase.Mode.BOTH);
		mPtrlv_content
		.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				mPage.resetPage();
				requestData(false);
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// When increment reports no further page, no request is made, so the refresh state
				// is ended here instead of in onFinish.
				if (mPage.increment()) {
					requestData(true);
				} else {
					mPtrlv_content.onRefreshComplete();
					SDToast.showToast("未找到更多数据");
				}
			}
		});

		// 进入页面自动下拉刷新
		mPtrlv_content.setRefreshing();
	}

	private void requestData(final boolean isLoadMore) {
		RequestModel model = new RequestModel();
		model.putCtl("dc_ecv");
		model.putAct("exchange");
		// Requests whatever page the cursor holds, so callers set the cursor before calling this.
		model.putPage(mPage.getPage());
		InterfaceServer.getInstance().requestInterface(model,
				new SDRequestCallBack<Dc_ecvIndexModel>() {

			@Override
			public void onStart() {
				SDDialogManager.showProgressDialog("");
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				if (actModel.getStatus() == 1) {
					mActModel = actModel;
					// Stores the server's paging info so the next increment knows whether another
					// page exists.
					mPage.update(mActModel.getPage());
					// isLoadMore lets the helper tell a next-page append from a first-page reload.
					SDViewUtil.updateAdapterByList(mListModel,
							mActModel.getData(), mAdapter,
							isLoadMore);

					bindData();
				}
			}

			@Override
			public void onFinish() {
				mPtrlv_content.onRefreshComplete();
				SDDialogManager.dismissProgressDialog();
			}
		});
	}

	private void bindData() {
		// Called only after mActModel is assigned from a status-1 response, so it is never null
		// here.
		SDViewBinder.setTextView(mTv_score, mActModel.getScore());
	}

	private void bindDefaultData() {
		mAdapter = new ExchangeAdapter_dc(mListModel, this);
		mPtrlv_content.setAdapter(mAdapter);
		mAdapter
		.setmListener(new ExchangeAdapter_dc.CashAdapter_dcListener() {

			@Override
			public void onCashChange() {
				mPage.resetPage();
				requestData(false);
			}
		});
	}

	private void initTitle() {
		mTitle.setMiddleTextTop("红包兑换");
	}

}

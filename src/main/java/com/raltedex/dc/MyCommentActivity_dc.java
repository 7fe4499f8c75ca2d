/*
 * Shows the user's reviews in a pull-to-refresh list backed by the dc_use_review endpoint, paged
 * through the shared mPage. Pulling down resets mPage and replaces the list. Pulling up advances
 * mPage and appends rows, or shows a toast when mPage reports no further page. Each successful
 * response updates mPage from the server's page data before the rows reach the adapter, and
 * onFinish closes the refresh indicator whether the request succeeded or failed.
 */
package com.raltedex.dc;

import android.os.Bundle;
import android.widget.ListView;

import com.raltedex.BaseActivity;
import com.raltedex.constant.Constant;
import com.raltedex.dc.adapter.MyCommentAdapter_dc;
import com.raltedex.dc.model.CommentModel;
import com.raltedex.dc.model.Dcpoint_indexActModel;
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

public class MyCommentActivity_dc extends BaseActivity {
    private List<CommentModel> mListModel = new ArrayList<CommentModel>();
    private MyCommentAdapter_dc mAdapter;
    private Dcpoint_indexActModel mActModel;
    private PageModel mPage = new PageModel();
    
    @ViewInject(R.id.ptrlv_content)
    private PullToRefreshListView mPtrlv_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setmTitleType(Constant.TitleType.TITLE);
        setContentView(R.layout.act_my_comment_dc);
        init();
    }

    private void init() {
        initTitle();
        bindDefaultData();
        initPullToRefreshListView();
    }

    private void bindDefaultData() {
        mAdapter = new MyCommentAdapter_dc(mListModel, this);
        mPtrlv_content.setAdapter(mAdapter);
    }
    
    private void initPullToRefreshListView() {
        // BOTH enables both gestures, and they arrive as the two separate callbacks of
        // OnRefreshListener2.
        mPtrlv_content.setMode(PullToRefreshBase.Mode.BOTH);
        mPtrlv_content.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page is reset before the request so that the reload fetches the first page.
                mPage.resetPage();
                requestData(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // When increment() returns false no request is made, so no onFinish will close the
                // indicator; that is why it is closed here before the toast.
                if (mPage.increment()) {
                    requestData(true);
                } else {
                    mPtrlv_content.onRefreshComplete();
                    SDToast.showToast("未找到更多数据");
                }
            }
        });
        // Starts the first load through the refresh listener as soon as the screen opens.
        mPtrlv_content.setRefreshing();
    }
    

    private void requestData(final boolean isLoadMore) {
        RequestModel mRequestModel = new RequestModel();
        mRequestModel.putCtl("dc_use_review");
        // Each request carries mPage's current page number, which is the first page after a reset
        // or the next one after increment().
        mRequestModel.putPage(mPage.getPage());

        InterfaceServer.getInstance().requestInterface(mRequestModel, new SDRequestCallBack<Dcpoint_indexActModel>() {

            @Override
            public void onStart() {
                SDDialogManager.showProgressDialog("");
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (actModel.getStatus() == 1) {
                    mActModel = actModel;
                    // Stores the response's page data in mPage, which later increment() calls
                    // consult.
                    mPage.update(mActModel.getPage());
                    SDViewUtil.updateAdapterByList(mListModel, mActModel.getItem(), mAdapter, isLoadMore);
                }
            }

            @Override
            public void onFinish() {
                // Closing the indicator here covers both success and failure, so a failed load
                // never leaves the list stuck refreshing.
                mPtrlv_content.onRefreshComplete();
                SDDialogManager.dismissProgressDialog();
            }
        });
    }
    
    private void initTitle() {
        mTitle.setMiddleTextTop("我的点评");
    }

}

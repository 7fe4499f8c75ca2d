/*
 * Shows the user's delivery addresses in a pull-to-refresh list loaded from the dc_consignee
 * endpoint. Tapping an address makes it the default, and the add bar opens AddAddressActivity_dc.
 * Setup runs in a fixed order: the adapter is bound to the shared mListModel before setRefreshing
 * starts the first load, so that load's response has an adapter to update. A successful
 * set_default posts USER_DELIVERY_ADDRESS_CHANGE_DC, and when that event reaches onEventMainThread
 * the list is reloaded and the result is set to RESULT_OK. When the screen is opened with
 * EXTRA_IS_SELECT equal to 1, a successful set_default closes it instead of reloading.
 */
package com.raltedex.dc;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.raltedex.BaseActivity;
import com.raltedex.constant.Constant;
import com.raltedex.dc.adapter.AddressListAdapter_dc;
import com.raltedex.dc.model.Consignee_listModel;
import com.raltedex.dc.model.Dc_consignee_indexActModel;
import com.raltedex.event.EnumEventTag;
import com.raltedex.http.InterfaceServer;
import com.raltedex.http.listener.SDRequestCallBack;
import com.raltedex.library.dialog.SDDialogManager;
import com.raltedex.library.utils.SDViewUtil;
import com.raltedex.model.RequestModel;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.sunday.eventbus.SDBaseEvent;
import com.sunday.eventbus.SDEventManager;
import com.tque.www.R;

import java.util.ArrayList;
import java.util.List;

public class MyAddressActivity_dc extends BaseActivity {
    /**
     * Intent extra read as an int: 1 selects select mode, and any other value, or no extra at all
     * (read as 0), leaves the screen in manage mode.
     */
    public static final String EXTRA_IS_SELECT = "extra_is_select";
    private Dc_consignee_indexActModel mActModel;
    /**
     * Handed once to mAdapter in bindDefaultData and passed with each new consignee list to
     * SDViewUtil.updateAdapterByList.
     */
    private List<Consignee_listModel> mListModel = new ArrayList<Consignee_listModel>();
    private AddressListAdapter_dc mAdapter;
    private int mIsSelect = 0;
    @ViewInject(R.id.ptrlv_content)
    private PullToRefreshListView mPtrlv_content;
    @ViewInject(R.id.ll_addaddress)
    private LinearLayout mLl_addaddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setmTitleType(Constant.TitleType.TITLE);
        setContentView(R.layout.act_my_address_dc);
        init();
    }

    /**
     * bindDefaultData must run before initPullToRefreshListView, because setRefreshing there
     * starts a request whose response goes to mAdapter.
     */
    private void init() {
        getIntentData();
        initTitle();
        bindDefaultData();
        initPullToRefreshListView();
        initClick();
    }

    private void getIntentData() {
        mIsSelect = getIntent().getIntExtra(EXTRA_IS_SELECT, 0);
    }

    private void initPullToRefreshListView() {
        mPtrlv_content.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Always a full reload with isLoadMore false; the address request carries no page
                // number, so this list has no load-more path.
                requestData(false);
                mPtrlv_content.onRefreshComplete();
            }
        });
        // Triggers the refresh listener programmatically, which issues the first requestData when
        // the screen opens.
        mPtrlv_content.setRefreshing();
    }

    private void initTitle() {
        mTitle.setMiddleTextTop("我的收货地址");
    }

    private void initClick() {
        mLl_addaddress.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyAddressActivity_dc.this, AddAddressActivity_dc.class);
                startActivity(intent);
            }
        });
        mPtrlv_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row id, not the position, indexes the adapter, and a tap immediately asks
                // the server to make that address the default.
                Consignee_listModel model = mAdapter.getItem((int) id);
                requestSetDefaultAddress(model);
            }
        });
    }

    protected void requestSetDefaultAddress(Consignee_listModel consignee_listModel) {
        RequestModel mRequestModel = new RequestModel();
        mRequestModel.putCtl("dc_consignee");
        mRequestModel.putAct("set_default");
        // The set_default action together with the tapped address's id tells the server which
        // record becomes the default.
        mRequestModel.put("id", consignee_listModel.getId());

        InterfaceServer.getInstance().requestInterface(mRequestModel, new SDRequestCallBack<Dc_consignee_indexActModel>() {

            @Override
            public void onStart() {
                SDDialogManager.showProgressDialog("");
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // On any status other than 1 nothing else happens, apart from onFinish dismissing
                // the progress dialog.
                if (actModel.getStatus() == 1) {
                    SDEventManager.post(EnumEventTag.USER_DELIVERY_ADDRESS_CHANGE_DC.ordinal());
                    // In select mode a successful choice ends the screen; otherwise the list is
                    // reloaded to show the new default.
                    if (mIsSelect == 1) {
                        finish();
                    } else {
                        requestData(false);
                    }
                }
            }

            @Override
            public void onFinish() {
                SDDialogManager.dismissProgressDialog();
            }
        });
    }

    private void requestData(final boolean isLoadMore) {
        RequestModel mRequestModel = new RequestModel();
        mRequestModel.putCtl("dc_consignee");

        InterfaceServer.getInstance().requestInterface(mRequestModel, new SDRequestCallBack<Dc_consignee_indexActModel>() {

            @Override
            public void onStart() {
                SDDialogManager.showProgressDialog("");
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (actModel.getStatus() == 1) {
                    // The latest response is kept, and its consignee list replaces the rows shown.
                    mActModel = actModel;
                    SDViewUtil.updateAdapterByList(mListModel, mActModel.getConsignee_list(), mAdapter, isLoadMore);
                }
            }

            @Override
            public void onFinish() {
                SDDialogManager.dismissProgressDialog();
            }
        });
    }

    private void bindDefaultData() {
        mAdapter = new AddressListAdapter_dc(mListModel, this);
        mPtrlv_content.setAdapter(mAdapter);
    }

    @Override
    public void onEventMainThread(SDBaseEvent event) {
        super.onEventMainThread(event);
        // Converts the int tag, which posters send as ordinal(), back to an EnumEventTag for the
        // switch.
        EnumEventTag eventEnum = EnumEventTag.valueOf(event.getTagInt());
        switch (eventEnum) {
            case USER_DELIVERY_ADDRESS_CHANGE_DC:
                requestData(false);
                // RESULT_OK lets an activity that started this screen for a result see that the
                // addresses changed.
                setResult(RESULT_OK);
                break;

            default:
                break;
        }
    }
}

/*
 * Shows a paged list of takeaway merchants under a title bar that has a location label and a
 * search icon, with three drop-down filters and an ad strip above the list. init sets up the
 * title, the location text, the filter views, the list adapter and pull-to-refresh, and ends by
 * starting a refresh that loads page one. Each request sends the current cid, sort and ptag
 * filters, the page number and the coordinates. A successful reply replaces or extends mListModel
 * and then fills the ads and filter lists once. A filter pick, a pull-down or a location change
 * resets the page and reloads, while a pull-up asks for the next page.
 */
package com.raltedex.dc.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.raltedex.constant.Constant;
import com.raltedex.dc.SearchActivity_dc;
import com.raltedex.dc.SearchLocationActivity_dc;
import com.raltedex.dc.StoreDetailActivity_dc;
import com.raltedex.dc.adapter.CategoryStoreAdapter_dc;
import com.raltedex.dc.adapter.CategoryStoreSortAdapter_dc;
import com.raltedex.dc.adapter.CategoryStoreYouhuiInfoAdapter_dc;
import com.raltedex.dc.adapter.TakeawayListAdapter_dc;
import com.raltedex.dc.config.AppConfig_dc;
import com.raltedex.dc.customview.SDLvCategoryView;
import com.raltedex.dc.model.Bcate_listModel;
import com.raltedex.dc.model.Dc_indexActModel;
import com.raltedex.dc.model.IndexActAdvsModel;
import com.raltedex.dc.model.MerchantDcModel;
import com.raltedex.dc.model.PromoteModel;
import com.raltedex.dc.model.TakeawayMerchantSortModel;
import com.raltedex.event.EnumEventTag;
import com.raltedex.fragment.BaseFragment;
import com.raltedex.http.InterfaceServer;
import com.raltedex.http.listener.SDRequestCallBack;
import com.raltedex.library.customview.SDViewBase;
import com.raltedex.library.customview.SDViewNavigatorManager;
import com.raltedex.library.dialog.SDDialogManager;
import com.raltedex.library.title.SDTitleItem;
import com.raltedex.library.utils.SDToast;
import com.raltedex.library.utils.SDViewUtil;
import com.raltedex.model.PageModel;
import com.raltedex.model.RequestModel;
import com.raltedex.work.AppRuntimeWorker;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.sunday.eventbus.SDBaseEvent;
import com.tque.www.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 外卖列表
 */
public class TakeawayListFragment_dc extends BaseFragment
{

	/**
	 * Holds the latest reply with status 1, and the bind methods read their lists from it; before
	 * the first such reply it is null, so those methods do nothing.
	 */
	private Dc_indexActModel mActModel;
	@ViewInject(R.id.lcv_left)
	private SDLvCategoryView<Bcate_listModel> mCvLeft;
	@ViewInject(R.id.lcv_middle)
	private SDLvCategoryView<PromoteModel> mCvMiddle;
	@ViewInject(R.id.lcv_right)
	private SDLvCategoryView<TakeawayMerchantSortModel> mCvRight;

	/**
	 * mAdapter is built on this list, and each successful reply is merged into it through
	 * SDViewUtil.updateAdapterByList.
	 */
	private List<MerchantDcModel> mListModel = new ArrayList<MerchantDcModel>();
	private TakeawayListAdapter_dc mAdapter;
	@ViewInject(R.id.ptrlv_content)
	private PullToRefreshListView mPtrlv_content;

	private HomeAdvsFragment_dc mFragAdvs;

	/**分类 */
	private int cid;
	/**排序 */
	private int sort;
	/**优惠 */
	private int ptag;

	/**
	 * One-shot flags: each bind method runs its body the first time a reply is present and then
	 * clears its flag, so later pages or filter changes do not rebuild the ads or the filter
	 * lists.
	 */
	private boolean mIsNeedBindLeftCategory = true;
	private boolean mIsNeedBindMiddleCategory = true;
	private boolean mIsNeedBindRightCategory = true;
	private boolean mIsNeedBindAdvs = true;

	private PageModel mPage = new PageModel();
	private SDViewNavigatorManager mNavigatorManager = new SDViewNavigatorManager();

	@Override
	protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		setmTitleType(Constant.TitleType.TITLE);
		return setContentView(R.layout.frag_takeaway_list_dc);
	}

	@Override
	protected void init()
	{
		// initTitle puts the placeholder text "定位中" in the title, and updateLocation must run
		// after it so a stored address can overwrite that text.
		initTitle();
		updateLocation();
		initSDLvCategoryView();
		// The adapter must exist before initPullToRefreshListView, whose setRefreshing call starts
		// the first request, and the success path of that request writes through mAdapter.
		bindDefaultData();
		initPullToRefreshListView();
	}

	private void bindDefaultData()
	{
		mAdapter = new TakeawayListAdapter_dc(mListModel, getActivity());
		mPtrlv_content.getRefreshableView().setAdapter(mAdapter);
	}

	private void initPullToRefreshListView()
	{
		// BOTH enables the pull-down gesture, which reloads from page one, and the pull-up
		// gesture, which appends the next page.
		mPtrlv_content.setMode(PullToRefreshBase.Mode.BOTH);
		mPtrlv_content.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				MerchantDcModel model = mAdapter.getItem((int) id);
				Intent intent = new Intent(getActivity(), StoreDetailActivity_dc.class);
				intent.putExtra(StoreDetailActivity_dc.EXTRA_ID, model.getId());
				startActivity(intent);
			}
		});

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
				// increment returns false when no further page exists. In that case no request is
				// sent, so onFinish will not run and the spinner must be stopped here before the
				// toast "未找到更多数据" (no more data) is shown.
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

	private void initSDLvCategoryView()
	{
		// Arrow icons are set once on the left view's config, and the middle and right views
		// receive config.clone() so that all three share the same look without sharing one object.
		SDLvCategoryView.Config config = mCvLeft.getmConfig();
		config.setmImageRightNormalResId(R.drawable.ic_arrow_down_gray_solid_category_dc);
		config.setmImageRightSelectedResId(R.drawable.ic_arrow_up_main_color_solid_category_dc);

		mCvLeft.setPopView(R.layout.pop_category_single_lv_dc);
		mCvLeft.setListViewId(R.id.lv_content);
		mCvLeft.setmListener(new SDLvCategoryView.SDLvCategoryViewListener()
		{

			@Override
			public void onItemSelected(int position)
			{
				// Only cid changes here, while sort and ptag keep their values, so the three
				// filters combine in the next request, which starts again from page one.
				Bcate_listModel item = mCvLeft.getSelectedModel();
				cid = item.getId();
				mPage.resetPage();
				requestData(false);
			}
		});

		mCvMiddle.setmConfig(config.clone());
		mCvMiddle.setPopView(R.layout.pop_category_single_lv_dc);
		mCvMiddle.setListViewId(R.id.lv_content);
		mCvMiddle.setmListener(new SDLvCategoryView.SDLvCategoryViewListener()
		{

			@Override
			public void onItemSelected(int position)
			{
				PromoteModel item = mCvMiddle.getSelectedModel();
				// Same pattern as the left filter, but this one changes only ptag.
				ptag = item.getPtag();
				mPage.resetPage();
				requestData(false);
			}
		});

		mCvRight.setmConfig(config.clone());
		mCvRight.setPopView(R.layout.pop_category_single_lv_dc);
		mCvRight.setListViewId(R.id.lv_content);
		mCvRight.setmListener(new SDLvCategoryView.SDLvCategoryViewListener()
		{

			@Override
			public void onItemSelected(int position)
			{
				TakeawayMerchantSortModel item = mCvRight.getSelectedModel();
				// Same pattern again, changing only sort from the chosen entry's sort index.
				sort = item.getSort_index();
				mPage.resetPage();
				requestData(false);
			}
		});

		// The three filter views are handed to the navigator manager as one group.
		SDViewBase[] items =
		{ mCvLeft, mCvMiddle, mCvRight };
		mNavigatorManager.setItems(items);
	}

	private void bindLeftPopData()
	{
		if (mIsNeedBindLeftCategory && mActModel != null)
		{
			final List<Bcate_listModel> listCate = mActModel.getBcate_list();
			CategoryStoreAdapter_dc adapter = new CategoryStoreAdapter_dc(listCate, getActivity());
			mCvLeft.setAdapter(adapter);
			// Preselects the first entry of the list that came from the reply, and then sets the
			// fixed heading "商家分类" (merchant categories).
			mCvLeft.setSelectedItem(0, false);
			mCvLeft.setTitle("商家分类");

			mIsNeedBindLeftCategory = false;
		}
	}

	private void bindMiddlePopData()
	{
		if (mIsNeedBindMiddleCategory && mActModel != null)
		{
			final List<PromoteModel> listPromote = mActModel.getPromote();
			CategoryStoreYouhuiInfoAdapter_dc adapter = new CategoryStoreYouhuiInfoAdapter_dc(listPromote,
					getActivity());
			mCvMiddle.setAdapter(adapter);
			// Preselects the first promotion entry and sets the heading "优惠活动" (promotions).
			mCvMiddle.setSelectedItem(0, false);
			mCvMiddle.setTitle("优惠活动");

			mIsNeedBindMiddleCategory = false;
		}
	}

	private void bindRightPopData()
	{
		if (mIsNeedBindRightCategory && mActModel != null)
		{
			final List<TakeawayMerchantSortModel> listSort = mActModel.getSort();
			CategoryStoreSortAdapter_dc adapter = new CategoryStoreSortAdapter_dc(listSort, getActivity());
			mCvRight.setAdapter(adapter);
			// Preselects the first sort option and sets the heading "综合排序" (overall sort).
			mCvRight.setSelectedItem(0, false);
			mCvRight.setTitle("综合排序");

			mIsNeedBindRightCategory = false;
		}
	}

	private void initTitle()
	{
		// The left title image is cleared unless the plugin flag equals exactly 1.
		if (AppRuntimeWorker.getIs_plugin_dc() != 1)
		{
			mTitle.setLeftImageLeft(0);
		}

		mTitle.setMiddleImageLeft(R.drawable.ic_location_title_dc);
		mTitle.setMiddleTextTop("定位中");
		mTitle.setMiddleImageRight(R.drawable.ic_arrow_down_white_small_title_dc);
		// Both icons beside the middle title text get a fixed width of 15 dp, converted to pixels.
		SDViewUtil.setViewWidth(mTitle.mTitleMiddle.mIvLeft, SDViewUtil.dp2px(15));
		SDViewUtil.setViewWidth(mTitle.mTitleMiddle.mIvRight, SDViewUtil.dp2px(15));

		// Creates a single right-hand item holding the search icon; tapping it reaches
		// onCLickRight_SDTitleSimple with index 0.
		mTitle.initRightItem(1);
		mTitle.getItemRight(0).setImageLeft(R.drawable.ic_search_white_title_dc);
	}

	@Override
	public void onCLickLeft_SDTitleSimple(SDTitleItem v)
	{
		super.onCLickLeft_SDTitleSimple(v);
	}

	@Override
	public void onCLickMiddle_SDTitleSimple(SDTitleItem v)
	{
		// Tapping the location title opens the location search screen, and the reload for a
		// changed location is handled in onEventMainThread.
		Intent intent = new Intent(getActivity(), SearchLocationActivity_dc.class);
		startActivity(intent);
	}

	@Override
	public void onCLickRight_SDTitleSimple(SDTitleItem v, int index)
	{
		Intent intent = new Intent(getActivity(), SearchActivity_dc.class);
		startActivity(intent);
	}

	private void bindAdvs()
	{
		if (mIsNeedBindAdvs && mActModel != null)
		{
			// The ad fragment is created only on the first reply. Its close button removes it and
			// leaves the flag false, so later replies do not add it again.
			mFragAdvs = new HomeAdvsFragment_dc();
			final List<IndexActAdvsModel> listAdvs = mActModel.getAdvs();
			mFragAdvs.setListIndexActAdvsModel(listAdvs);
			mFragAdvs.setmListenerOnCloseAdvClick(new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					getSDFragmentManager().remove(mFragAdvs);
					mIsNeedBindAdvs = false;
				}
			});
			getSDFragmentManager().replace(R.id.frag_takeaway_list_fl_advs, mFragAdvs);
			// The flag is cleared right after the fragment is placed, so a reply for page 2 does
			// not replace the banner.
			mIsNeedBindAdvs = false;
		}
	}

	/**
	 * isLoadMore selects how the reply is merged: true adds the new page to mListModel, and false
	 * replaces its contents.
	 */
	private void requestData(final boolean isLoadMore)
	{
		RequestModel model = new RequestModel();
		model.putCtl("dc");
		model.put("cid", cid);
		model.put("sort", sort);
		model.put("ptag", ptag);
		// The page number comes from mPage, which a new list resets and pull-up increments.
		model.putPage(mPage.getPage());
		// xpoint carries the longitude and ypoint the latitude of the current location.
		model.put("xpoint", AppConfig_dc.getLngCurrentDc());
		model.put("ypoint", AppConfig_dc.getLatCurrentDc());

		InterfaceServer.getInstance().requestInterface(model, new SDRequestCallBack<Dc_indexActModel>()
		{

			@Override
			public void onStart()
			{
				// Each request shows a progress dialog, and onFinish dismisses it again.
				SDDialogManager.showProgressDialog("");
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo)
			{
				// Only status 1 updates the model, paging and list; any other status leaves the
				// shown list as it was.
				if (actModel.getStatus() == 1)
				{
					mActModel = actModel;
					// The reply's page data updates mPage, which lets increment decide whether a
					// later pull-up has another page to fetch.
					mPage.update(mActModel.getPage());
					SDViewUtil.updateAdapterByList(mListModel, mActModel.getDc_location_list(), mAdapter, isLoadMore);
					mAdapter.notifyDataSetChanged(200);
					// Runs after the list update, so the one-shot bindings see the reply just
					// stored in mActModel.
					bindData();
				}
			}

			@Override
			public void onFinish()
			{
				// Ends both the pull gesture and the dialog opened in onStart.
				mPtrlv_content.onRefreshComplete();
				SDDialogManager.dismissProgressDialog();
			}
		});
	}

	protected void bindData()
	{
		// Each bind method checks its own flag and mActModel, so calling all four on every reply
		// is cheap after the first one.
		bindAdvs();
		bindLeftPopData();
		bindMiddlePopData();
		bindRightPopData();
	}

	private void updateLocation()
	{
		String address = AppConfig_dc.getLocationCurrentDc();
		// An empty address leaves the title text as it was, for example the "定位中" placeholder.
		if (!isEmpty(address))
		{
			mTitle.setMiddleTextTop(address);
		}
	}

	@Override
	public void onEventMainThread(SDBaseEvent event)
	{
		super.onEventMainThread(event);
		// The event's integer tag is mapped to EnumEventTag, and only LOCATION_CHANGE_DC is acted
		// on here.
		switch (EnumEventTag.valueOf(event.getTagInt()))
		{
		case LOCATION_CHANGE_DC:
			// Updates the title, then reloads page one so the list uses the new coordinates read
			// in requestData.
			updateLocation();
			mPage.resetPage();
			requestData(false);
			break;

		default:
			break;
		}
	}
}

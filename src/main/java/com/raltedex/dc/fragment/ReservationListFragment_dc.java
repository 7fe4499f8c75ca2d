/*
 * Shows a paged list of reservable merchants that can be filtered by a merchant category (cid) and
 * by a two-level area choice (aid, then qid). Pull-down, any filter change and a location-change
 * event all reset the page and call requestData(false), which replaces the list. Pull-up moves to
 * the next page and calls requestData(true), which appends. Each successful response is stored in
 * mActModel and updates the paging state. The first successful response also builds the ad banner
 * and both filter popups, and one-shot flags stop later responses from rebuilding them. init()
 * sets up the title before the location text and wires the list listeners before the first refresh
 * starts.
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
import com.raltedex.dc.adapter.CategoryQuanLeftAdapter_dc;
import com.raltedex.dc.adapter.CategoryQuanRightAdapter_dc;
import com.raltedex.dc.adapter.CategoryStoreAdapter_dc;
import com.raltedex.dc.adapter.ReservationListAdapter_dc;
import com.raltedex.dc.config.AppConfig_dc;
import com.raltedex.dc.customview.SD2LvCategoryView;
import com.raltedex.dc.customview.SD2LvPoper;
import com.raltedex.dc.customview.SDLvCategoryView;
import com.raltedex.dc.model.Bcate_listModel;
import com.raltedex.dc.model.Dcres_indexActModel;
import com.raltedex.dc.model.IndexActAdvsModel;
import com.raltedex.dc.model.MerchantDcModel;
import com.raltedex.dc.model.Quan_listModel;
import com.raltedex.event.EnumEventTag;
import com.raltedex.fragment.BaseFragment;
import com.raltedex.http.InterfaceServer;
import com.raltedex.http.listener.SDRequestCallBack;
import com.raltedex.library.customview.SDViewBase;
import com.raltedex.library.customview.SDViewNavigatorManager;
import com.raltedex.library.dialog.SDDialogManager;
import com.raltedex.library.title.SDTitleItem;
import com.raltedex.library.utils.SDCollectionUtil;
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
 * 预定
 * 
 */
public class ReservationListFragment_dc extends BaseFragment
{
	/**
	 * Merchant rows. Pull-down replaces the rows and pull-up appends the next page.
	 */
	@ViewInject(R.id.ptrlv_content)
	private PullToRefreshListView mPtrlv_content = null;

	/**
	 * Merchant-category dropdown. Picking an entry sets cid.
	 */
	@ViewInject(R.id.lcv_left)
	private SDLvCategoryView<Bcate_listModel> mCvLeft;
	/**
	 * Two-level area dropdown. Area entries are on the left and their sub-areas on the right, and
	 * the picks set aid and qid.
	 */
	@ViewInject(R.id.lcv_right)
	private SD2LvCategoryView<Quan_listModel, Quan_listModel> mCvRight;

	/**
	 * Paging state. It is reset for every new query, advanced on pull-up and refreshed from each
	 * successful response.
	 */
	private PageModel mPage = new PageModel();

	/**
	 * Last response with status 1. The right dropdown also reads area data from it when its own
	 * left adapter has none.
	 */
	private Dcres_indexActModel mActModel;
	private SDViewNavigatorManager mNavigatorManager = new SDViewNavigatorManager();

	private ReservationListAdapter_dc mAdapter;
	/**
	 * Backing list shared with mAdapter. updateAdapterByList either replaces its contents or
	 * appends to them.
	 */
	private List<MerchantDcModel> mListModel = new ArrayList<MerchantDcModel>();

	/**
	 * One-shot flags. The popups and the banner are bound from the first successful response only,
	 * so later pages or filter changes do not replace them.
	 */
	private boolean mIsNeedBindLeftCategory = true;
	private boolean mIsNeedBindRightCategory = true;
	private boolean mIsNeedBindAdvs = true;

	/**
	 * Filter ids sent with every request. They start at Java's default of 0, so the first load
	 * sends 0 for all three.
	 */
	private int cid;// Bcate_listModel
	private int aid;// Quan_listModel
	private int qid;// Quan_listModel_Quan_subModel

	private HomeAdvsFragment_dc mFragAdvs;

	@Override
	protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		setmTitleType(Constant.TitleType.TITLE);
		return setContentView(R.layout.frag_reservation_list_dc);
	}

	@Override
	protected void init()
	{
		initTitle();
		updateLocation();
		// The category views and the adapter must be ready before initPullToRefreshListView,
		// because its setRefreshing() starts the first load.
		initSDLvCategoryView();
		bindDefaultData();
		initPullToRefreshListView();
	}

	private void initPullToRefreshListView()
	{
		mPtrlv_content.setMode(PullToRefreshBase.Mode.BOTH);
		mPtrlv_content.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>()
		{
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
			{
				// Goes back to the first page, and requestData(false) makes the response replace
				// the list instead of appending to it.
				mPage.resetPage();
				requestData(false);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
			{
				// increment() reports false when paging from the last response allows no further
				// page. No request is sent then, so the refresh indicator has to be closed here.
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

		mPtrlv_content.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				MerchantDcModel model = mAdapter.getItem((int) id);
				Intent intent = new Intent(getActivity(), StoreDetailActivity_dc.class);
				intent.putExtra(StoreDetailActivity_dc.EXTRA_ID, model.getId());
				intent.putExtra(StoreDetailActivity_dc.EXTRA_INDEX, 1);
				startActivity(intent);
			}
		});

		// Starts a refresh through the listener registered above, which loads the first page with
		// all filter ids at 0.
		mPtrlv_content.setRefreshing();
	}

	private void bindDefaultData()
	{
		mAdapter = new ReservationListAdapter_dc(mListModel, getActivity());
		mPtrlv_content.setAdapter(mAdapter);
	}

	private void initSDLvCategoryView()
	{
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
				// Only the category id changes. The area ids aid and qid keep their current values
				// in the new query.
				Bcate_listModel item = mCvLeft.getSelectedModel();
				cid = item.getId();
				mPage.resetPage();
				requestData(false);
			}
		});

		SD2LvCategoryView.Config configRight = mCvRight.getmConfig();
		configRight.setmImageRightNormalResId(R.drawable.ic_arrow_down_gray_solid_category_dc);
		configRight.setmImageRightSelectedResId(R.drawable.ic_arrow_up_main_color_solid_category_dc);
		mCvRight.setmConfig(configRight);
		mCvRight.setPopView(R.layout.pop_category_two_lv_dc);
		mCvRight.setListViewIdLeft(R.id.pop_category_two_lv_lv_left);
		mCvRight.setListViewIdRight(R.id.pop_category_two_lv_lv_right);
		mCvRight.setmCreaterData(new SD2LvPoper.SD2LvPoper_dataOperater()
		{
			@Override
			public Object getDataForRightOnLeftSelected(int positionLeft)
			{
				// Returns the sub-area list for the given area position, or null when no area
				// model is found there.
				Object result = null;
				List<Quan_listModel> listModel = mCvRight.getAdapterLeft().getData();
				// Falls back to the areas in the last response when the left adapter has no data
				// yet.
				if (SDCollectionUtil.isEmpty(listModel) && mActModel != null)
				{
					listModel = mActModel.getQuan_list();
				}
				Quan_listModel model = SDCollectionUtil.get(listModel, positionLeft);
				if (model != null)
				{
					result = model.getQuan_sub();
				}
				return result;
			}

			@Override
			public void setSelected(int positionLeft, int positionRight, boolean selected)
			{
				List<Quan_listModel> listModel = mCvRight.getAdapterLeft().getData();
				// Writes the selection flag straight into the model held by the left adapter. This
				// requires both positions to be within that adapter's data.
				listModel.get(positionLeft).getQuan_sub().get(positionRight).setSelected(selected);
			}
		});
		mCvRight.setmNotifyDirecter(new SD2LvCategoryView.SD2LvPoper_notifyDirecter()
		{
			@Override
			public boolean isNotifyDirectly()
			{
				// A left pick counts as final when the area has no sub-areas, or exactly one
				// sub-area whose id is 0. For example, a sub-area list of one entry with id 0
				// gives true.
				boolean result = false;
				Quan_listModel quanModel = mCvRight.getSelectedModelLeft();
				List<Quan_listModel> listModel = quanModel.getQuan_sub();
				if (SDCollectionUtil.isEmpty(listModel))
				{
					result = true;
				} else if (listModel.size() == 1)
				{
					if (listModel.get(0).getId() == 0)
					{
						result = true;
					}
				}

				if (result)
				{
					// For a final pick the popup is closed here and its title shows the chosen
					// area, because no right-side pick will follow.
					mCvRight.dismissPop();
					mCvRight.updateTitleBySelectedModelLeft();
				}

				return result;
			}
		});
		mCvRight.setmListener(new SD2LvCategoryView.SD2LvCategoryViewListener()
		{

			@Override
			public void onItemSelected_left(int position, boolean isNotifyDirectly)
			{
				// When the pick is not final nothing is requested yet. The query waits for
				// onItemSelected_right.
				if (isNotifyDirectly)
				{
					aid = mCvRight.getSelectedModelLeft().getId();
					// qid goes back to 0, the same value it has before any sub-area is chosen.
					qid = 0;
					mPage.resetPage();
					requestData(false);
				}
			}

			@Override
			public void onItemSelected_right(int position)
			{
				// Both ids are read again, so the area shown on the left always matches the
				// sub-area sent.
				aid = mCvRight.getSelectedModelLeft().getId();
				qid = mCvRight.getSelectedModelRight().getId();
				mPage.resetPage();
				requestData(false);
			}
		});

		SDViewBase[] items =
		{ mCvLeft, mCvRight };

		// Hands both dropdowns to the navigator manager as one group.
		mNavigatorManager.setItems(items);
	}

	private void requestData(final boolean isLoadMore)
	{
		// Request for controller "dcres" carrying the three filter ids and the current page
		// number.
		RequestModel model = new RequestModel();
		model.putCtl("dcres");
		model.put("cid", cid);
		model.put("aid", aid);
		model.put("qid", qid);
		model.putPage(mPage.getPage());

		InterfaceServer.getInstance().requestInterface(model, new SDRequestCallBack<Dcres_indexActModel>()
		{
			@Override
			public void onStart()
			{
				// Shown for every request, including pull-down and pull-up refreshes.
				SDDialogManager.showProgressDialog("");
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo)
			{
				// Only a status of 1 updates any state. Other responses leave the list and popups
				// as they were, and onFinish still runs.
				if (actModel.getStatus() == 1)
				{
					mActModel = actModel;
					// The paging info is updated before the list is merged, so the next
					// increment() works from this response's page data.
					mPage.update(mActModel.getPage());

					SDViewUtil.updateAdapterByList(mListModel, mActModel.getDc_location_list(), mAdapter, isLoadMore);
					mAdapter.notifyDataSetChanged(200);

					// These are called after every success, but their flags make only the first
					// call bind anything.
					bindAdvs();

					bindLeftPopData();
					bindRightPopData();
				}
			}

			@Override
			public void onFinish()
			{
				// Runs whether the request succeeds or fails, closing both the pull indicator and
				// the progress dialog.
				mPtrlv_content.onRefreshComplete();
				SDDialogManager.dismissProgressDialog();
			}

		});
	}

	private void bindRightPopData()
	{
		if (mIsNeedBindRightCategory && mActModel != null)
		{
			List<Quan_listModel> listModel = mActModel.getQuan_list();
			// With an empty area list nothing is bound, but the flag below is still cleared. A
			// later response with areas therefore will not fill this popup.
			if (!SDCollectionUtil.isEmpty(listModel))
			{
				CategoryQuanLeftAdapter_dc adapterLeft = new CategoryQuanLeftAdapter_dc(listModel, getActivity());
				// Starts with no data. Its rows come from getDataForRightOnLeftSelected when an
				// area is picked.
				CategoryQuanRightAdapter_dc adapterRight = new CategoryQuanRightAdapter_dc(null, getActivity());
				mCvRight.setAdapterLeft(adapterLeft);
				mCvRight.setAdapterRight(adapterRight);
				mCvRight.bindData();
				// Preselects the first area and its first sub-area. The title is set afterwards,
				// so the fixed label is what gets shown.
				mCvRight.setSelectedItem(0, 0, false);

				mCvRight.setTitle("商圈");
			}

			mIsNeedBindRightCategory = false;
		}
	}

	private void bindLeftPopData()
	{
		if (mIsNeedBindLeftCategory && mActModel != null)
		{
			List<Bcate_listModel> listCate = mActModel.getBcate_list();
			// Unlike the area popup, this is bound without an empty-list check.
			CategoryStoreAdapter_dc adapter = new CategoryStoreAdapter_dc(listCate, getActivity());
			mCvLeft.setAdapter(adapter);
			mCvLeft.setSelectedItem(0, false);

			mCvLeft.setTitle("商家分类");

			mIsNeedBindLeftCategory = false;
		}
	}

	private void bindAdvs()
	{
		if (mIsNeedBindAdvs && mActModel != null)
		{
			mFragAdvs = new HomeAdvsFragment_dc();
			List<IndexActAdvsModel> listAdvs = mActModel.getAdvs();
			mFragAdvs.setListIndexActAdvsModel(listAdvs);

			mFragAdvs.setmListenerOnCloseAdvClick(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// Removes the banner when it is closed. The flag is already false by then, so
					// the banner is not rebuilt.
					getSDFragmentManager().remove(mFragAdvs);
					mIsNeedBindAdvs = false;
				}
			});

			// Puts the banner into its container, taking the place of whatever fragment was there.
			getSDFragmentManager().replace(R.id.frag_reservation_list_fl_advs, mFragAdvs);

			mIsNeedBindAdvs = false;
		}
	}

	private void initTitle()
	{
		// Clears the left title image unless the runtime flag from AppRuntimeWorker equals 1.
		if (AppRuntimeWorker.getIs_plugin_dc() != 1)
		{
			mTitle.setLeftImageLeft(0);
		}

		mTitle.setMiddleImageLeft(R.drawable.ic_location_title_dc);
		// Placeholder text that updateLocation replaces once a stored address exists.
		mTitle.setMiddleTextTop("定位中");
		mTitle.setMiddleImageRight(R.drawable.ic_arrow_down_white_small_title_dc);
		SDViewUtil.setViewWidth(mTitle.mTitleMiddle.mIvLeft, SDViewUtil.dp2px(15));
		SDViewUtil.setViewWidth(mTitle.mTitleMiddle.mIvRight, SDViewUtil.dp2px(15));

		// Creates one right-hand item, the search icon, whose taps reach
		// onCLickRight_SDTitleSimple with index 0.
		mTitle.initRightItem(1);
		mTitle.getItemRight(0).setImageLeft(R.drawable.ic_search_white_title_dc);
	}

	@Override
	public void onCLickMiddle_SDTitleSimple(SDTitleItem v)
	{
		// Tapping the middle location text opens the location search screen.
		Intent intent = new Intent(getActivity(), SearchLocationActivity_dc.class);
		startActivity(intent);
	}

	@Override
	public void onCLickRight_SDTitleSimple(SDTitleItem v, int index)
	{
		// Tapping the search icon opens the general search screen.
		Intent intent = new Intent(getActivity(), SearchActivity_dc.class);
		startActivity(intent);
	}

	private void updateLocation()
	{
		String address = AppConfig_dc.getLocationCurrentDc();
		// With no stored address the title keeps its current text, such as the placeholder set in
		// initTitle.
		if (!isEmpty(address))
		{
			mTitle.setMiddleTextTop(address);
		}
	}

	@Override
	public void onEventMainThread(SDBaseEvent event)
	{
		// The base class handles the event first. This class then maps the event's integer tag to
		// EnumEventTag and reacts only to the location change.
		super.onEventMainThread(event);
		switch (EnumEventTag.valueOf(event.getTagInt()))
		{
		// A location change updates the title and reloads the first page with the current filters.
		case LOCATION_CHANGE_DC:
			updateLocation();
			mPage.resetPage();
			requestData(false);
			break;

		default:
			break;
		}
	}
}

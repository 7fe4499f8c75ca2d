/*
 * Shows a merchant's menu as two linked lists, categories on the left and dishes grouped under
 * sticky category headers, with a shopping-cart bar at the bottom. init reads a dish id from the
 * host activity's intent, wires the cart bar and list listeners, and requests the merchant data. A
 * successful response goes to bindData, which syncs dishes to the local database, fills the
 * promotion banner and both adapters, and sets the cart's minimum price and closed state. Choosing
 * a category scrolls the dishes, and scrolling the dishes highlights the category, so both
 * adapters map category ids to rows. A placed-order event reloads everything, and teardown clears
 * zero-quantity rows.
 */
package com.raltedex.dc.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.raltedex.dc.StoreDetailActivity_dc;
import com.raltedex.dc.SubmitOrderActivity_dc;
import com.raltedex.dc.adapter.MenuCateAdapter_dc;
import com.raltedex.dc.adapter.MenuFoodAdapter_dc;
import com.raltedex.dc.adapter.StoreYouhuiInfoAdapter_dc;
import com.raltedex.dc.config.AppConfig_dc;
import com.raltedex.dc.customview.DcShopcartBottomView;
import com.raltedex.dc.dao.MerchantFoodModelDao;
import com.raltedex.dc.model.Dcbuy_indexActModel;
import com.raltedex.dc.model.MerchantFoodModel;
import com.raltedex.dc.model.MerchantInfoDcModel;
import com.raltedex.dc.model.MerchantMenuCateModel;
import com.raltedex.dc.model.Promote_infoItemModel;
import com.raltedex.event.EnumEventTag;
import com.raltedex.http.InterfaceServer;
import com.raltedex.http.listener.SDRequestCallBack;
import com.raltedex.library.dialog.SDDialogListView;
import com.raltedex.library.dialog.SDDialogManager;
import com.raltedex.library.utils.SDCollectionUtil;
import com.raltedex.library.utils.SDViewBinder;
import com.raltedex.library.utils.SDViewUtil;
import com.raltedex.model.RequestModel;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.sunday.eventbus.SDBaseEvent;
import com.tque.www.R;

import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * 餐饮外卖模块
 *
 */
public class StoreTakeawayFragment_dc extends StoreBaseFragment
{
	// 区分是点菜还是外卖
	private boolean mIsDishes = false;

	/**
	 * Must be called before init, because the cart bar and bindData both read this flag.
	 */
	public void setmIsDishes(boolean mIsDishes)
	{
		this.mIsDishes = mIsDishes;
	}

	private int mFoodId; // 点击的菜品id

	private double mStartPrice; // 点菜界面的起送价

	/**
	 * Null until the first response with status 1; the banner click handler and synchronizedDbData
	 * read it.
	 */
	private Dcbuy_indexActModel mActModel;
	private List<MerchantFoodModel> mListFoodModel;

	@ViewInject(R.id.ll_top)
	private View mLl_top;
	@ViewInject(R.id.tv_youhui_info_content)
	private TextView mTv_youhui_info_content;
	@ViewInject(R.id.iv_youhui_info_image)
	private ImageView mIv_youhui_info_image;
	// 商家分类
	@ViewInject(R.id.lv_cate)
	private ListView mLvCate;
	// 商家菜单
	@ViewInject(R.id.lv_food)
	private StickyListHeadersListView mLvFood;
	// 购物车
	@ViewInject(R.id.dsbv_shopcart)
	private DcShopcartBottomView mDsbv_shopcart;

	private MenuCateAdapter_dc mAdapterCate;
	private MenuFoodAdapter_dc mAdapterFood;

	public void setmStartPrice(double mStartPrice)
	{
		this.mStartPrice = mStartPrice;
	}

	@Override
	protected View onCreateContentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		return setContentView(R.layout.frag_store_takeaway_dc);
	}

	@Override
	protected void init()
	{
		// mFoodId must be read before the response reaches bindData, which uses it to pick between
		// jumping to a dish and selecting the first category.
		getIntentData();
		initDcShopcartBottomView();
		requestData();
		initListView();
		registerClick();
	}

	private void getIntentData()
	{
		mFoodId = getActivity().getIntent().getIntExtra(StoreDetailActivity_dc.EXTRA_FOOD_ID, 0);
	}

	private void initDcShopcartBottomView()
	{
		mDsbv_shopcart.setmActivity(getActivity());
		mDsbv_shopcart.setmIsDishes(mIsDishes);
		// The cart bar reports changed quantities back so the dish rows show current counts; the
		// null check covers the time before bindData has built the dish adapter from a non-empty
		// list.
		mDsbv_shopcart.setmListenerFoodChanged(new DcShopcartBottomView.OnFoodChangedListener()
		{

			@Override
			public void onFoodChanged(List<MerchantFoodModel> listModel)
			{
				if (mAdapterFood != null)
				{
					mAdapterFood.updateNumber(listModel);
				}
			}
		});
		mDsbv_shopcart.setmListenerOnClickSubmit(new DcShopcartBottomView.OnClickSubmitListener()
		{

			@Override
			public void onClick(View v)
			{
				// In dishes mode submitting only closes the host activity; otherwise the order
				// screen opens with this merchant's id.
				if (mIsDishes)
				{
					getActivity().finish();
				}
				else
				{
					Intent intent = new Intent(getActivity(), SubmitOrderActivity_dc.class);
					intent.putExtra(SubmitOrderActivity_dc.EXTRA_ID, mId);
					startActivity(intent);
				}
			}
		});
	}

	private void registerClick()
	{
		mLl_top.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// Lists every promotion of the merchant in a dialog, while the banner itself shows
				// only the first; nothing opens when merchant info is absent.
				MerchantInfoDcModel merchantModel = mActModel.getDclocation();
				if (merchantModel == null)
				{
					return;
				}

				List<Promote_infoItemModel> listYouhui = merchantModel.getListYouhuiInfo();
				StoreYouhuiInfoAdapter_dc adapter = new StoreYouhuiInfoAdapter_dc(listYouhui,
						getActivity());
				SDDialogListView dialog = new SDDialogListView(getActivity());
				dialog.setTextTitle("点菜必读");
				dialog.setTextCancel(null);
				dialog.setAdapter(adapter);
				dialog.show();
			}
		});
	}

	private void initListView()
	{
		mLvCate.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// bindData's performItemClick passes 0 as both position and id, so at start this
				// selects and scrolls to the first category.
				mAdapterCate.setmSelectedPosition((int) id, true);
				MerchantMenuCateModel model = mAdapterCate.getItem((int) id);
				// Scrolls the food list to the first row of the chosen category; a negative result
				// (no dishes in it, or no food list at all) leaves the list where it is.
				int positionCate = mAdapterFood == null ? -1 : mAdapterFood.getPositionByCateId(model.getId());
				if (positionCate >= 0)
				{
					mLvFood.setSelection(positionCate);
				}
			}
		});
		mLvFood.setDividerHeight(0);
		// As dishes scroll, the sticky header id is used as a category id and mapped back to a
		// category row; a negative result leaves the selection unchanged.
		mLvFood.setOnStickyHeaderChangedListener(new StickyListHeadersListView.OnStickyHeaderChangedListener()
		{

			@Override
			public void onStickyHeaderChanged(StickyListHeadersListView l, View header,
					int itemPosition, long headerId)
			{
				int positionCate = mAdapterCate.getPositionByCateId((int) headerId);
				if (positionCate >= 0)
				{
					mAdapterCate.setmSelectedPosition(positionCate, true);
					mLvCate.setSelection(positionCate);
				}
			}
		});
	}

	private void requestData()
	{
		// Asks the dcbuy endpoint for merchant mId, sending current longitude as xpoint and
		// latitude as ypoint.
		RequestModel model = new RequestModel();
		model.putCtl("dcbuy");
		model.put("lid", mId);
		model.put("xpoint", AppConfig_dc.getLngCurrentDc());
		model.put("ypoint", AppConfig_dc.getLatCurrentDc());
		InterfaceServer.getInstance().requestInterface(model,
				new SDRequestCallBack<Dcbuy_indexActModel>()
				{

					@Override
					public void onStart()
					{
						SDDialogManager.showProgressDialog("");
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo)
					{
						// Only status 1 replaces mActModel and rebinds; any other status leaves
						// the screen as it was.
						if (actModel.getStatus() == 1)
						{
							mActModel = actModel;
							bindData();
						}
						super.onSuccess(responseInfo);
					}

					@Override
					public void onFinish()
					{
						SDDialogManager.dismissProgressDialog();
					}
				});
	}

	/**
	 * 同步菜品数据库
	 */
	protected void synchronizedDbData()
	{
		// Hands the freshly fetched dish list, keyed by merchant id, to the DAO for syncing with
		// the stored copy.
		List<MerchantFoodModel> listModel = mActModel.getDclocation().getListMenuFood();
		MerchantFoodModelDao.synchronizedDbData(mId, listModel);
	}

	protected void bindData()
	{
		MerchantInfoDcModel model = mActModel.getDclocation();
		// Nothing is bound when toggleFragmentView reports the model should not be shown.
		boolean isShow = toggleFragmentView(model);
		if (isShow)
		{
			synchronizedDbData();
			model.updateListYouhuiInfo();
			List<Promote_infoItemModel> listYouhuiEvent = model.getListYouhuiInfo();
			// With no promotions the banner is hidden; otherwise it shows the first one's image
			// and description.
			if (isEmpty(listYouhuiEvent))
			{
				SDViewUtil.hide(mLl_top);
			}
			else
			{
				Promote_infoItemModel youhuiModel = listYouhuiEvent.get(0);
				mIv_youhui_info_image.setImageResource(youhuiModel.getImageResId());
				SDViewBinder.setTextView(mTv_youhui_info_content, youhuiModel.getDescription());
				SDViewUtil.show(mLl_top);
			}

			// Server value 1 lets dishes be added and keeps the cart open; any other value closes
			// it.
			int isAllowAddCart = mActModel.getIs_allow_add_cart();
			List<MerchantMenuCateModel> listCate = model.getListMenuCate();
			if (!SDCollectionUtil.isEmpty(listCate))
			{
				mAdapterCate = new MenuCateAdapter_dc(listCate, getActivity());
				mLvCate.setAdapter(mAdapterCate);
				mListFoodModel = model.getListMenuFood();
				if (!SDCollectionUtil.isEmpty(mListFoodModel))
				{
					if (mIsDishes)
					{
						// Dishes mode overrides the server: for example a 0 becomes 1 here, but
						// only when the dish list is non-empty, so with no dishes the cart stays
						// closed.
						isAllowAddCart = 1;
					}
					mAdapterFood = new MenuFoodAdapter_dc(mListFoodModel, getActivity(),
							isAllowAddCart);
					mAdapterFood.setmListener(mListener);
					mLvFood.setAdapter(mAdapterFood);

					// A requested dish id scrolls straight to that dish's row instead of selecting
					// the first category.
					if (mFoodId > 0)
					{
						int selection = mAdapterFood.getPositionByFoodId(mFoodId);
						mLvFood.setSelection(selection);
					}
				}
				if (mFoodId <= 0)
				{
					mLvCate.performItemClick(mLvCate, 0, 0);
				}
			}

			// A positive price set by the caller wins; with 0 the merchant's start_price from the
			// response is used.
			if (mStartPrice > 0)
			{
				mDsbv_shopcart.setmStartPrice(mStartPrice);
			}
			else
			{
				mDsbv_shopcart.setmStartPrice(model.getStart_price());
			}
			// Recomputes the cart bar from the stored quantities for this merchant.
			mDsbv_shopcart.updateShopcart(mId);

			if (isAllowAddCart == 1)
			{
				mDsbv_shopcart.setmIsClosed(false);
			}
			else
			{
				mDsbv_shopcart.setmIsClosed(true);
			}

		}
	}

	/**
	 * Both buttons refresh the cart bar, but only adding runs the add-to-cart animation hook.
	 */
	private MenuFoodAdapter_dc.MenuFoodAdapterListener mListener = new MenuFoodAdapter_dc.MenuFoodAdapterListener()
	{

		@Override
		public void onIncreseClick(MerchantFoodModel model, View v)
		{
			onNumberChange(model);
			doAddCartAnimation(v);
		}

		@Override
		public void onReduceClick(MerchantFoodModel model, View v)
		{
			onNumberChange(model);
		}
	};

	protected void onNumberChange(MerchantFoodModel model)
	{
		mDsbv_shopcart.updateShopcart(mId);
	}

	/**
	 * Empty hook; subclasses can override it to animate adding a dish.
	 */
	protected void doAddCartAnimation(View v)
	{
	}

	@Override
	public void onDestroy()
	{
		// Removes this merchant's stored dishes whose quantity is zero before the fragment is torn
		// down.
		MerchantFoodModelDao.deleteNumber0(mId);
		super.onDestroy();
	}

	@Override
	public void onEventMainThread(SDBaseEvent event)
	{
		super.onEventMainThread(event);
		// After a successful order the menu is requested again, so bindData reruns with fresh
		// data.
		EnumEventTag eventEnum = EnumEventTag.valueOf(event.getTagInt());
		switch (eventEnum)
		{
		case MAKEODER_SUCCESS_DC:
			requestData();
			break;
		default:
			break;
		}
	}

}
